/*
 * Stand-in for the in-house softlenz.web.HttpCode: the HTTP codes a ToInterfaceException answers
 * with.
 */
package softlenz.web;

public class HttpCode {

	public static final int ERRO_USUARIO = 400;
	public static final int SEM_SESSAO = 401;
	public static final int SEM_PERMISSAO = 403;
	public static final int SERVICO_INDISPONIVEL_503 = 503;
}
