/*
 * Stand-in for the in-house softlenz.web.ToInterfaceException: an error whose message is shown to the
 * user, with the HTTP code it answers with.
 */
package softlenz.web;

public class ToInterfaceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int code;

	public ToInterfaceException(String message) {
		this(HttpCode.ERRO_USUARIO, message);
	}

	public ToInterfaceException(int code) {
		this(code, null);
	}

	public ToInterfaceException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
