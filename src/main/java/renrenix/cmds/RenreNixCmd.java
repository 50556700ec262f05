/*
 * Resolves the request's empresa and usuario from the HTTP session and loads business records from
 * the database, as the shared base for the application's command classes. Most static _getX
 * helpers run one parameterized query and return null when no row matches. Their _getXExistente,
 * Ativo, Aberto and similar wrappers call them and throw instead, so callers can chain the checks.
 * The instance helpers read the session through request and keep the resolved Empresa and a table
 * of CC rows in per-instance fields. Turno and Venda lookups that miss on a readonly connection
 * retry once on the master and then flag the replication as late.
 */
package renrenix.cmds;

import renrenix.Constantes;
import renrenix.entities.Agente;
import renrenix.entities.Arquivo;
import renrenix.entities.Balanca;
import renrenix.entities.Browser;
import renrenix.entities.CC;
import renrenix.entities.CEP;
import renrenix.entities.Chat;
import renrenix.entities.Cliente;
import renrenix.entities.Compra;
import renrenix.entities.CompraDuplicata;
import renrenix.entities.CompraItem;
import renrenix.entities.Config;
import renrenix.entities.Consumidor;
import renrenix.entities.ConsumidorEndereco;
import renrenix.entities.ConsumidorSessao;
import renrenix.entities.Cupom;
import renrenix.entities.Device;
import renrenix.entities.Documento;
import renrenix.entities.Empresa;
import renrenix.entities.EmpresaUsuario;
import renrenix.entities.Festa;
import renrenix.entities.FormaPagamento;
import renrenix.entities.Fornecedor;
import renrenix.entities.FornecedorProduto;
import renrenix.entities.Foto;
import renrenix.entities.Funcionario;
import renrenix.entities.GrupoProduto;
import renrenix.entities.Impressora;
import renrenix.entities.Integracao;
import renrenix.entities.Lancamento;
import renrenix.entities.Local;
import renrenix.entities.Log;
import renrenix.entities.Mesa;
import renrenix.entities.Municipio;
import renrenix.entities.NF;
import renrenix.entities.NFeEmpresa;
import renrenix.entities.POS;
import renrenix.entities.Produto;
import renrenix.entities.ProdutoItem;
import renrenix.entities.ProdutoRequisicao;
import renrenix.entities.RFID;
import renrenix.entities.Rotina;
import renrenix.entities.Sessao;
import renrenix.entities.Turno;
import renrenix.entities.TurnoUsuario;
import renrenix.entities.Usuario;
import renrenix.entities.Venda;
import renrenix.entities.VendaItem;
import renrenix.entities.VendaPagamento;
import renrenix.exception.TurnoNaoAbertoException;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import nfe.webservices.enums.UF;

import softlenz.db.DB;
import softlenz.db2.Entity;
import softlenz.db2.RecordList;
import softlenz.json.Json;
import softlenz.json.Jsonnable;
import softlenz.util.Datetime;
import softlenz.util.Logger;
import softlenz.util.Str;
import softlenz.web.Cmd;
import softlenz.web.HttpCode;
import softlenz.web.ToInterfaceException;

public class RenreNixCmd extends Cmd {

	/**
	 * Names of request parameters shared by the actions; getTabelas reads its space-separated
	 * class list from CLASSE.
	 */
	public static class _P {

		public static final String FILTRO = "_filtro";
		public static final String BUSCA = "_busca";

		public static final String CLASSE = "_class";
		
		public static final String COLUNA = "_coluna";

		public static final String VALOR = "_valor";

		public static final String ANTERIOR = "_anterior";

		public static final String ROWINDEX = "_rowindex";

		public static final String TAB = "_tab";

		public static final String ANO = "_ano";

		public static final String MES = "_mes";

		public static final String ANDROID_ID = "_androidId";
		
		public static final String X = "_x";
		
		public static final String POS_ESPELHADO = "_posEspelhado";
	}

	/**
	 * Shares the application's logger, so this class's debug and warning lines go to the same sink
	 * as the rest of the program.
	 */
	public static final Logger LOGGER = Constantes.LOGGER;

	/**
	 * Static cache for _getHostname, shared by every instance; it stays null until the first call.
	 */
	private static String hostname;

	/**
	 * Swallows an SQLException only when its message contains "read-only", so a write attempted on
	 * a readonly connection can be ignored by the caller. An exception with a null message, or any
	 * other message, is rethrown unchanged.
	 */
	public static void throwIfNotReadonly(SQLException ee) throws SQLException {
		String ss = ee.getMessage();
		if (ss == null) {
			throw ee;
		}
		if (ss.contains("read-only")) {

			return;
		}
		throw ee;
	}

	/**
	 * Computes the host name once and reuses it. The name is passed through
	 * Str.onlyLettersAndNumbers, and when the lookup fails the exception message is stored in its
	 * place. A null message leaves the cache empty, so the lookup is tried again on the next call.
	 */
	public static String _getHostname() {
		if (hostname != null) {
			return hostname;
		}
		try {
			InetAddress ip = InetAddress.getLocalHost();
			hostname = ip.getHostName();
			hostname = Str.onlyLettersAndNumbers(hostname);
		} catch (Exception e) {
			hostname = e.getMessage();
		}
		return hostname;
	}

	public static void _validaUsuarioTurno(int emp, int trn, int usr) throws SQLException {
		// usr 0 skips the check entirely. A user without a row of this turno's empresa, or a row
		// that lacks access, raises an error.
		if (usr == 0) {
			System.out.println("TODO:  ----------------- porque ZERO    ");
			return;
		}
		// The placeholders bind in order usr, emp, trn: the first belongs to the join on Usuario
		// and the other two to the where clause. EmpresaUsuario is an inner join, so a user with
		// no row for the turno's empresa gets null. TurnoUsuario is a left join, so temAcesso
		// decides for users without a row of their own.
		String sql = //
				"select  u.*, tu.*, eu.*, t.*\n" + //
						" from Turno t  join Usuario u on u.usr=?  join EmpresaUsuario eu on eu.emp=t.emp and eu.usr=u.usr  left join TurnoUsuario tu on" +
						" tu.emp=t.emp and tu.trn=t.trn and tu.usr=u.usr where t.emp=? and t.trn=?";
		TurnoUsuario tu = new TurnoUsuario().setLogSQL(false).retrieveOne(sql, new Object[] { usr, emp, trn });
		if (tu == null || !tu.temAcesso()) {
			throw new ToInterfaceException("Usuário não tem acesso a este turno");
		}
	}

	/**
	 * Runs the base access check first, then rejects a request whose emp parameter names an
	 * empresa other than the one in the session. A missing or zero emp parameter skips the extra
	 * check.
	 */
	@Override
	public void verifyAccess() {
		super.verifyAccess();
		int emp = getIntParam("emp");
		if (emp != 0) {
			checkEmp2(emp);
		}
	}

	/**
	 * Rebuilds a lost HTTP session from the SESSION_RECOVER cookie. The newest Sessao row holding
	 * that token is used; a row older than 12 hours is deleted instead. Any exception is printed
	 * and swallowed, so the caller only sees false. Example: a row stamped 13 hours ago is removed
	 * and the method returns false.
	 */
	public boolean recoverSession() {
		boolean restaurou = false;
		String token = getCookie("SESSION_RECOVER");
		try {
			if (token == null || token.isEmpty())
				return false;

			Sessao s = new Sessao().retrieveOne( //
					"select  s.* from Sessao s where ses_token=? order by ses desc", //
					new Object[] { token });

			if (s != null) {
				// sessoes com mais de 12 horas sao descartadas
				if (Datetime.untilNowInHours(s.getHora()) > 12) {
					s.delete();
				} else {
					// Loads the EmpresaUsuario with its NFe, timezone and DDD data for the stored
					// emp and usr, merges it into the Usuario, and creates a new session before
					// UsuarioCmd.setDadosSessao fills it.
					EmpresaUsuario eu = new EmpresaUsuario().retrieveOne(//
							EmpresaUsuario.SQL.EMPRESAUSUARIO_COM_DADOS_NFE_TIMEZONE_DDD(), new Object[] { s.getEmp(), s.getUsr()//
							});
					Usuario u = new Usuario(s.getUsr());
					u = u.retrieve();
					u.setAll(eu);
					request.getSession(true);
					UsuarioCmd.setDadosSessao(u, eu, request, response);
					restaurou = true;
					LOGGER.debug("Recovery de Sessao:" + token);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return restaurou;
	}

	/**
	 * An empresa of 0 in the session means none is chosen yet, so any emp passes. Otherwise a
	 * different emp throws, which is what happens when two tabs are logged into different
	 * empresas.
	 */
	protected void checkEmp2(int emp) {
		int empSessao = getEmp();
		if (empSessao != 0 && emp != empSessao) {
			throw new ToInterfaceException("Verifique se você possui 2 sessões abertas. Empresa errada: " + emp + " != " + empSessao);
		}
	}

	/**
	 * The inner joins also require the matching EmpresaUsuario and Usuario rows. If any of the
	 * three is absent, the lookup throws a RuntimeException.
	 */
	public static Funcionario _getFuncionarioExistente(int emp, int usr) throws SQLException {
		Funcionario f = new Funcionario().retrieveOne(//
				"select f.*, eu.*, u.* from Funcionario f" + //
						"   join EmpresaUsuario eu on eu.emp=f.emp and eu.usr=f.usr" + //
						"   join Usuario u on u.usr=f.usr" + //
						" where f.emp=? and f.usr=? ", //
				new Object[] { emp, usr });
		if (f == null) {
			throw new RuntimeException("Funcionario inexistente");
		}
		return f;
	}

	/**
	 * Tenta mais uma vez, forçando o retrieve na master.
	 * 
	 * @param emp
	 * @param trn
	 * @return
	 * @throws SQLException
	 */
	public static Turno _getTurnoExistente(int emp, int trn) throws SQLException {
		// First lookup runs on whatever connection the thread holds. Only a miss on a readonly
		// connection triggers the retry: the thread connection is closed and readonly switched
		// off, so the second query reaches the master. Readonly is not switched back afterwards.
		Turno t = _getTurno(emp, trn);
		if (t == null) {
			if (DB.isReadonly()) {
				DB.closeThreadConnection();
				DB.setReadonly(false);
				t = _getTurno(emp, trn);
				if (t != null) {
					// pegou no master, mas no site estava inexistente...
					DB.setReplicationLate();
				}
			}
			if (t == null) {
				throw new RuntimeException("Turno inexistente [" + emp + "-" + trn + "]");
			}
		}
		return t;
	}

	/**
	 * Allows only turnos that exist and are not open, for operations that must run on a closed or
	 * paused turno.
	 */
	public static Turno _getTurnoNaoAberto(int emp, int trn) throws SQLException {
		Turno t = _getTurnoExistente(emp, trn);
		if (t.isAberto()) {

			throw new RuntimeException("Turno aberto");
		}
		return t;
	}

	/**
	 * Returns the turno whose number is stored on the Empresa row (e.trn). The result is null when
	 * the empresa has none or the number matches no turno.
	 */
	public static Turno _getTurnoCorrente(int emp) throws SQLException {
		return new Turno().setLogSQL(false).retrieveOne(//
				"select t.* from Empresa e join Turno t on e.emp=t.emp and e.trn=t.trn" + //
						" where e.emp=?" //
				, new Object[] { emp });
	}

	/**
	 * Adds the manager's name as usr_nome_gerente. It is null when the turno has no manager or the
	 * user row is gone, since the join is a left join.
	 */
	public static Turno _getTurno(int emp, int trn) throws SQLException {
		String sql = //
				"select t.*, u.usr_nome as usr_nome_gerente " + //
						" from Turno t  " + //
						" left join Usuario u on u.usr=t.usr_gerente " + //
						" where t.emp=? and t.trn=?";
		return new Turno().setLogSQL(false).retrieveOne(sql, new Object[] { emp, trn });
	}

	/**
	 * Falha se o turno nao existe, esta pausado ou encerrado.
	 */
	public static Turno _getTurnoAberto(int emp) throws SQLException {
		// Status is compared ignoring case; any status other than paused or closed counts as open
		// and is returned.
		Turno t = _getTurnoCorrente(emp);
		if (t == null) {
			throw new TurnoNaoAbertoException();
		}
		if (t.getStatus().equalsIgnoreCase(Turno.STATUSES.PAUSADO)) {
			throw new ToInterfaceException("Turno " + t.getTrn() + " pausado");
		}
		if (t.getStatus().equalsIgnoreCase(Turno.STATUSES.ENCERRADO)) {
			throw new ToInterfaceException("Turno " + t.getTrn() + " encerrado");
		}
		return t;
	}

	/**
	 * Supplies values for action parameters declared with autofill. usr comes from the logged user
	 * and imp from the session printer. A failure or a zero value gives an empty string, and any
	 * other name also gives "".
	 */
	protected String getParamAutoFill(String parName) {

		switch (parName) {
		case "usr":
			int usr = 0;
			try {
				usr = _getUsrLogado();
			} catch (Exception e) {
				// sem usuario logado, fica vazio
			}
			if (usr == 0) {
				return "";
			}
			return "" + usr;
		case "imp":
			int imp = 0;
			try {
				imp = getImp();
			} catch (Exception e) {
				// sem impressora na sessao, fica vazio
			}
			if (imp == 0) {
				return "";
			}
			return "" + imp;
		}
		return "";
	}

	/**
	 * Returns 0 when no empresa can be resolved, so callers can use 0 as "no empresa".
	 */
	protected int getEmp() {
		Empresa e = _getEmpresa();
		if (e == null) {
			return 0;
		} else {
			return e.getEmp();
		}
	}

	/**
	 * Per-instance cache of the resolved empresa; it is filled only after a successful database
	 * reload.
	 */
	private Empresa e;

	/**
	 * Tries the session attribute "emp" (a number or an Empresa), then the attribute keyed by the
	 * Empresa class, then defineEmpresaPelaURL. Whatever is found is reloaded from the database,
	 * so the cached copy has current turno, timezone and DDD columns. The local variable e shadows
	 * the field; only the reloaded value is written back. A database miss yields null and nothing
	 * is cached.
	 */
	protected Empresa _getEmpresa() {
		if (e != null) {
			return e;
		}
		Empresa e = null;
		Object emp;
		try {
			emp = getSessionAttribute("emp");
			if (emp == null) {
				emp = getSessionAttribute(Empresa.class);
			}
			if (emp == null) {
				e = defineEmpresaPelaURL();
			}
			if (emp != null) {
				if (emp instanceof Number) {
					e = new Empresa((Integer) emp);
				} else {
					if (emp instanceof Empresa) {
						e = (Empresa) emp;
					}
				}
			}
			if (e != null) {
				// sempre recarrega a empresa do banco
				e = _getEmpresaDoDB(e.getEmp());
				this.e = e;
			}
			return e;
		} catch (SQLException ee) {
			throw new RuntimeException(ee);
		}
	}

	/**
	 * Uses the Empresa template that adds turno, timezone and DDD columns; null when no row
	 * matches.
	 */
	public static Empresa _getEmpresaDoDB(int emp) throws SQLException {
		Empresa result = new Empresa().setLogSQL(false) //
				.retrieveOne(Empresa.SQL.EMPRESA_COM_TURNO_TIMEZONE_DDD_WHERE_EMP(), new Object[] { emp });
		return result;
	}

	/**
	 * Empresas cujo emp_master e o emp informado.
	 * 
	 * @param emp
	 * @return
	 * @throws SQLException
	 */
	public static List<Empresa> _getEmpresasDeMaster(int emp) throws SQLException {
		// Returns the empresas whose emp_master is the given emp; the list is empty when there are
		// none.
		return new Empresa().retrieveList(//
				"select e.* from Empresa e where e.emp_master=?", //
				new Object[] { emp });
	}

	/**
	 * Pega dados da empresa e tb seta o timezone.
	 * 
	 * @param emp
	 * @return
	 * @throws SQLException
	 */
	public static Empresa _getEmpresaDoDBeSetaTimezone(int emp) throws SQLException {
		// Fails with a user-facing message when the empresa is missing. Otherwise EmpresaCmd sets
		// the database and thread timezone from it before it is returned.
		Empresa e = _getEmpresaDoDB(emp);
		if (e == null) {
			throw new ToInterfaceException("Empresa inexistente:" + emp);
		}
		EmpresaCmd.setDBandThreadTimezone(e);
		return e;
	}

	public static NFeEmpresa _getNFeEmpresa(int emp) throws SQLException {
		System.out.println("\n\n****** TODO: controlar NFE\n\n");
		return _getNFeEmpresa(emp, 1);
	}

	/**
	 * NFeEmpresa is keyed by emp and nfe. Joining Empresa adds uf and mun plus all empresa
	 * columns; null when no configuration row exists.
	 */
	public static NFeEmpresa _getNFeEmpresa(int emp, int nfe) throws SQLException {
		NFeEmpresa result = new NFeEmpresa().setLogSQL(false).retrieveOne(//
				"select  e.uf, e.mun, ne.*, e.* from NFeEmpresa ne join Empresa e on e.emp=ne.emp where ne.emp=? and ne.nfe=?", //
				new Object[] { emp, nfe });

		return result;
	}

	/**
	 * Looks up the attribute stored under the class's full name. When it is absent and the session
	 * holds an Integer "emp", the Empresa is loaded and stored in the session. It is returned only
	 * if the requested class accepts an Empresa; asking for any other class still stores the
	 * Empresa and returns null. SQL errors are printed and also end in null.
	 */
	protected Object getSessionAttribute(Class<?> c) {
		HttpSession session = request.getSession();
		if (session == null) {
			return null;
		}
		Object result = session.getAttribute(c.getName());
		if (result == null) {
			Integer emp = (Integer) session.getAttribute("emp");
			if (emp != null) {
				try {
					Empresa e = new Empresa(emp).setLogSQL(false).retrieve();
					setSessionAttribute(e);
					if (c.isInstance(e)) {
						result = e;
					} else {
						System.out.println(c);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public Empresa defineEmpresaPelaURL() throws SQLException {
		return null;
	}

	/**
	 * Prefers the plain "usr" session attribute and falls back to the session Usuario; 0 means
	 * nobody is logged in.
	 */
	protected int _getUsrLogado() throws SQLException {
		Integer usr = (Integer) getSessionAttribute("usr");
		if (usr != null && usr != 0) {
			return usr;
		}
		Usuario u = _getUsuario();
		if (u == null) {
			return 0;
		}
		return u.getUsr();
	}

	/**
	 * 0 stands for no printer, whether the attribute is missing or stored as 0.
	 */
	protected int getImp() throws SQLException {
		Integer imp = (Integer) getSessionAttribute("imp");
		if (imp != null && imp != 0) {
			return imp;
		}
		return 0;
	}

	/**
	 * When no Usuario object is in the session, one is rebuilt from the separate usr, usr_nome,
	 * usr_email, emp, emp_nome and eus_papeis attributes. Its rotinas are loaded with
	 * UsuarioCmd.getDireitos, and it is stored under Usuario.class for the next call. Without a
	 * "usr" attribute the result is null.
	 */
	protected Usuario _getUsuario() throws SQLException {
		Usuario u = (Usuario) getSessionAttribute(Usuario.class);
		if (u != null) {
			return u;
		}
		// tentar com o outro jeito
		Integer usr = (Integer) getSessionAttribute("usr");
		Integer emp = (Integer) getSessionAttribute("emp");
		if (usr == null) {
			return null;
		}
		u = new Usuario(usr) //
				.set("usr_nome", getSessionAttribute("usr_nome")) //
				.set("usr_email", getSessionAttribute("usr_email")) //
				.set("emp", emp) //
				.set("emp_nome", getSessionAttribute("emp_nome")) //
				.set("eus_papeis", getSessionAttribute("eus_papeis")) //
		;
		RecordList<Rotina> rotinas = UsuarioCmd.getDireitos(emp, usr);
		// Copies each Rotina's rtn code into a plain array in list order; this array is what
		// _getUserRoles later returns.
		String[] rtns = new String[rotinas.size()];
		int i = 0;
		for (Rotina r : rotinas) {
			rtns[i++] = r.getRtn();
		}
		u.setRotinas(rtns);
		setSessionAttribute(Usuario.class, u);
		return u;
	}

	/**
	 * Adds an inactive check on top of _getUsuarioExistente; the message shows the user's name.
	 */
	public static Usuario _getUsuarioAtivo(int emp, int usr) throws SQLException {
		Usuario u = _getUsuarioExistente(emp, usr);
		if (u.isInativo()) {
			throw new ToInterfaceException("Usuário inativo [" + u.getNome() + "]");
		}
		return u;
	}

	/**
	 * Usuario com os dados de EmpresaUsuario desse emp.
	 * 
	 * @param emp
	 * @param usr
	 * @return
	 * @throws SQLException
	 */
	public static Usuario _getUsuarioExistente(int emp, int usr) throws SQLException {
		Usuario u = _getUsuario(emp, usr);
		return u;
	}

	/**
	 * Needs an EmpresaUsuario row for this emp. A user with no link to the empresa throws even
	 * when the Usuario row exists. Only four Usuario columns are selected, plus every
	 * EmpresaUsuario column.
	 */
	public static Usuario _getUsuario(int emp, int usr) throws SQLException {
		String sql = //
				"select u.usr, u.usr_nome, u.usr_email, u.usr_hrultimoacesso " + //
						", eu.*  " + //
						"from EmpresaUsuario eu  " + //
						"join Usuario u on u.usr=eu.usr" + //
						" where eu.emp=? and eu.usr=?";
		Usuario u = new Usuario().retrieveOne(sql, new Object[] { emp, usr });
		if (u == null) {
			throw new RuntimeException("Usuário inexistente [" + usr + "]");
		}
		return u;
	}

	/**
	 * SQL logging is off for this lookup; a missing consumidor throws a RuntimeException that
	 * shows its number.
	 */
	public static Consumidor _getConsumidorExistente(int con) throws SQLException {
		Consumidor c = new Consumidor().setLogSQL(false).retrieveOne(//
				"select c.* from Consumidor c where con=?", //
				new Object[] { con });
		if (c == null) {
			throw new RuntimeException("Consumidor inexistente [" + con + "]");
		}
		return c;
	}

	/**
	 * Keyed by consumidor and session number; the join adds the consumidor's columns.
	 */
	public static ConsumidorSessao _getConsumidorSessaoExistente(int con, int css) throws SQLException {
		String sql = //
				"select  cs.*, c.* from ConsumidorSessao cs join Consumidor c on c.con=cs.con" + //
						" where cs.con=? and cs.css=?";
		ConsumidorSessao c = new ConsumidorSessao().retrieveOne(sql, new Object[] { con, css });
		if (c == null) {
			throw new RuntimeException("Sessao inexistente [" + con + "-" + css + "]");
		}
		return c;
	}

	/**
	 * Returns null when no consumidor has that email.
	 */
	public static Consumidor _getConsumidorPeloEmail(String email) throws SQLException {
		Consumidor result = new Consumidor().retrieveOne(//
				"select * from Consumidor where con_email=?", //
				new Object[] { email });

		return result;
	}

	public static ConsumidorEndereco _getConsumidorEnderecoExistente(int con, int cen) throws SQLException {
		String sql = //
				"select  ce.* from ConsumidorEndereco ce where ce.con=? and ce.cen=?";
		ConsumidorEndereco ce = new ConsumidorEndereco().retrieveOne(sql, new Object[] { con, cen });
		if (ce == null) {
			throw new RuntimeException("Endereco inexistente [" + con + "-" + cen + "]");
		}
		return ce;
	}

	/**
	 * Addresses come most recently visited first; ties go to the higher cen.
	 */
	public static List<ConsumidorEndereco> _getConsumidorEnderecos(int con) throws SQLException {
		String sql = //
				"select  ce.* from ConsumidorEndereco ce where ce.con=? order by ce.cen_ultimavisita desc, ce.cen desc";
		return new ConsumidorEndereco().retrieveList(sql, new Object[] { con });
	}

	/**
	 * Every join is a left join, so a session with no address, venda or empresa is still listed,
	 * with those columns null. Newest activity (css_hrultima) comes first.
	 */
	public static List<ConsumidorSessao> _getConsumidorSessoes(int con) throws SQLException {
		String sql = //
				"select   cs.*, ce.*, v.*, e.emp_nome" + //
						" from ConsumidorSessao cs" + //
						" left join ConsumidorEndereco ce on ce.con=cs.con and ce.cen=cs.cen" + //
						" left join Venda v on cs.emp=v.emp and cs.vd=v.vd" + //
						" left join Empresa e on e.emp=cs.emp" + //
						" where cs.con=? order by cs.css_hrultima desc";
		return new ConsumidorSessao().retrieveList(sql, new Object[] { con });
	}

	/**
	 * Converts "nobody logged in" into the SEM_SESSAO code so the interface can send the user back
	 * to login.
	 */
	protected Usuario _getUsuarioLogado() throws SQLException {
		Usuario u = _getUsuario();
		if (u == null) {
			throw new ToInterfaceException(HttpCode.SEM_SESSAO);
		}

		return u;
	}

	/**
	 * Fails with a 503-coded error when neither the session nor the URL gives an empresa.
	 */
	protected Empresa _getEmpresaLogado() {
		Empresa e = _getEmpresa();
		if (e == null) {
			throw new ToInterfaceException(HttpCode.SERVICO_INDISPONIVEL_503, "Usuário não está em nenhum estabelecimento");
		}

		return e;
	}

	/**
	 * Returns null when nobody is logged in but an empty array when the user has no rotinas, so
	 * callers can tell the two apart. Lookup errors are wrapped in RuntimeException.
	 */
	protected String[] _getUserRoles() {
		Usuario u;
		try {
			u = _getUsuario();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (u == null) {
			return null;
		}
		String[] rotinas = u.getRotinas();
		if (rotinas == null) {
			return new String[] {};
		}
		return rotinas;
	}

	/**
	 * The Festa join is a left join, so a cupom without a festa still loads, with the festa
	 * columns null.
	 */
	public static Cupom _getCupom(int emp, int cup) throws SQLException {
		String sql = //
				"select c.*, f.* from Cupom c" + //
						" left join Festa f on f.emp=c.emp and f.fes=c.fes" + //
						" where c.emp=? and c.cup=?";
		Cupom result = new Cupom().retrieveOne(sql, new Object[] { emp, cup });
		return result;
	}

	public static Festa _getFesta(int emp, int fes) throws SQLException {
		String sql = //
				"select f.* from Festa f where f.emp=? and f.fes=?";
		Festa result = new Festa().retrieveOne(sql, new Object[] { emp, fes });
		return result;
	}

	public static Cupom _getCupomExistente(int emp, int cup) throws SQLException {
		Cupom result = _getCupom(emp, cup);
		if (result == null) {
			throw new RuntimeException("Cupom inexistente [" + cup + "]");
		}
		return result;
	}

	/**
	 * Existence wrapper over _getCliente.
	 */
	public static Cliente _getClienteExistente(int emp, int cli) throws SQLException {
		Cliente result = _getCliente(emp, cli);
		if (result == null) {
			throw new RuntimeException("Cliente inexistente [" + cli + "]");
		}
		return result;
	}
	
	/**
	 * Matches cli_cpf, so the text must be stored in the same form it is passed, either as a CPF
	 * or as a CNPJ.
	 */
	public static Cliente _getClientePeloCPFouCNPJ(int emp, String cpfCnpj) throws SQLException {
		Cliente result = new Cliente().retrieveOne(//
				"select  c.* from Cliente c where emp=? and cli_cpf=?", //
				new Object[] { emp, cpfCnpj });
		return result;
	}

	
	/**
	 * Also exposed as an action; it returns null when no cliente matches, and the null goes back
	 * to the caller as is.
	 */
	@Action
	public static Cliente _getCliente(int emp, int cli) throws SQLException {
		String sql = //
				"select c.* from Cliente c where emp=? and cli=?";
		Cliente result = new Cliente().retrieveOne(sql, new Object[] { emp, cli });
		return result;
	}
	
	// pega pelo cpf o cliente com cli_dtultima mais recente
	public Cliente _getClientePeloCPF(int emp, String cpf) throws SQLException {
		// Several rows may share the CPF; the order puts the most recent cli_dtultima first.
		String sql = //
				"select c.* from Cliente c where emp=? and cli_cpf=? order by cli_dtultima desc";
		Cliente result = new Cliente().retrieveOne(sql, new Object[] { emp, cpf });
		return result;
	}

	public static Arquivo _getArquivoExistente(int emp, int arq) throws SQLException {
		Arquivo result = _getArquivo(emp, arq);
		if (result == null) {
			throw new RuntimeException("Arquivo inexistente [" + arq + "]");
		}

		return result;
	}

	public static Chat _getChat(int cht) throws SQLException {
		Chat result = new Chat().retrieveOne( //
				"select * from Chat where cht=?", //
				new Object[] { cht });
		return result;
	}

	/**
	 * Exposed as an action restricted to the estoque role. The left join on Compra adds cmp and
	 * cmp_dtestoque when a compra was created from this arquivo; both are null otherwise.
	 */
	@Action
	@Security(roles = { "estoque" })
	public static Arquivo _getArquivo(@Param(name = "emp") int emp, @Param(name = "arq") int arq) throws SQLException {
		String sql = //
				"select a.*, c.cmp, c.cmp_dtestoque" + //
						" from Arquivo a" + //
						" left join Compra c on c.emp=a.emp and c.arq=a.arq" + //
						" where a.emp=? and a.arq=?";
		Arquivo result = new Arquivo().retrieveOne(sql, new Object[] { emp, arq });
		return result;
	}

	/**
	 * The lookup runs in _getGrupoProduto; this only turns a null into a RuntimeException.
	 */
	public static GrupoProduto _getGrupoExistente(int emp, int grp) throws SQLException {
		GrupoProduto result = _getGrupoProduto(emp, grp);
		if (result == null) {
			throw new RuntimeException("Grupo inexistente [" + grp + "]");
		}
		return result;
	}

	public static Local _getLocalExistente(int emp, int loc) throws SQLException {
		Local result = _getLocal(emp, loc);
		if (result == null) {
			throw new RuntimeException("Local inexistente [" + loc + "]");
		}
		return result;
	}

	/**
	 * 
	 * @deprecated Usar emp explicito.
	 * @param prd
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public Produto _getProdutoExistente(int prd) throws SQLException {
		// Resolves the empresa from the session through _getProduto(int), so it breaks when no
		// empresa is in the session.
		Produto result = _getProduto(prd);
		if (result == null) {
			throw new RuntimeException("Produto inexistente [" + prd + "]");
		}
		return result;
	}

	/**
	 * Chain of checks: exists (RuntimeException), active, for sale, then available online
	 * (ToInterfaceException with the prd).
	 */
	public static Produto _getProdutoAVendaOnline(int emp, int prd) throws SQLException {
		Produto result = _getProdutoAVenda(emp, prd);
		if (!result.isDisponivelOnline()) {
			throw new ToInterfaceException("Produto não está a venda online [" + prd + "]");
		}
		return result;
	}

	public static Produto _getProdutoAVenda(int emp, int prd) throws SQLException {
		Produto result = _getProdutoAtivo(emp, prd);
		if (!result.isVenda()) {
			throw new ToInterfaceException("Produto não está a venda [" + prd + "]");
		}
		return result;
	}

	public static Produto _getProdutoAtivo(int emp, int prd) throws SQLException {
		Produto result = _getProdutoExistente(emp, prd);
		if (!result.isAtivo()) {
			throw new ToInterfaceException("Produto inativo [" + prd + "]");
		}
		return result;
	}

	public static Produto _getProdutoExistente(int emp, int prd) throws SQLException {
		Produto result = _getProduto(emp, prd);
		if (result == null) {
			throw new RuntimeException("Produto inexistente [" + prd + "]");
		}
		return result;
	}

	/**
	 * Inner join on Produto, so a requisicao whose product row is gone is reported as missing. The
	 * user name comes from a left join and may be null.
	 */
	public ProdutoRequisicao _getProdutoRequisicaoExistente(int emp, int prd, int prq) throws SQLException {
		String sql = //
				"select  pr.*, p.*, u.usr_nome" + //
						" from ProdutoRequisicao pr" + //
						" join Produto p on p.emp=pr.emp and p.prd=pr.prd" + //
						" left join Usuario u on u.usr=pr.usr" + //
						" where pr.emp=? and pr.prd=? and pr.prq=?";
		ProdutoRequisicao pr = new ProdutoRequisicao().retrieveOne(sql, new Object[] { emp, prd, prq });
		if (pr == null) {
			throw new ToInterfaceException("Requisicao inexistente");
		}
		return pr;
	}

	/**
	 * Usa o emp da sessao.
	 * 
	 * @param prd
	 * @return
	 * @throws SQLException
	 * @deprecated
	 */
	@Deprecated
	public Produto _getProduto(int prd) throws SQLException {
		// getEmp gives 0 when the session has no empresa, and the query then uses emp 0.
		return _getProduto(getEmp(), prd);
	}

	public static Produto _getProdutoPeloCodigo(String codigo) {
		return null;
	}

	/**
	 * Pega o produto do banco com as colunas do cadastro.
	 */
	public static Produto _getProduto(int emp, int prd) throws SQLException {
		// prd 0 returns null without a query. The cadastro template filters on the empresa only,
		// so each p.emp=? condition is rewritten to also filter by prd. Only two parameters (emp,
		// prd) are bound, so the template must contain exactly one such condition.
		if (prd == 0) {
			return null;
		}
		String sql = Produto.SQL.PARA_CADASTRO();
		// restringe a consulta do cadastro a um unico produto
		sql = sql.replaceAll("p.emp\\=\\?", "\np.emp=? and p.prd=?");
		return new Produto().setLogSQL(true).retrieveOne(sql, new Object[] { emp, prd });
	}

	public static Device _getDeviceExistente(int emp, int dev) throws SQLException {
		Device result = _getDevice(emp, dev);
		if (result == null) {
			throw new RuntimeException("Device inexistente [" + dev + "]");
		}
		return result;
	}
	
	/**
	 * Looks up a device within one empresa.
	 */
	public static Device _getDevice(int emp, int dev) throws SQLException {
		String sql = //
				"select  d.*" + //
						" from Device d" + //
						" where d.emp=? and d.dev=?";
		return new Device().setLogSQL(true).retrieveOne(sql, new Object[] { emp, dev });
	}

	/**
	 * Looks up a device by number alone, without an empresa filter, and adds the columns of its
	 * DeviceTipo when one is linked.
	 */
	public static Device _getDevice(int dev) throws SQLException {
		String sql = //
				"select  d.*, di.*" + //
						" from Device d" + //
						" left join DeviceTipo di on di.dti=d.dti" + //
						" where d.dev=?";
		return new Device().setLogSQL(true).retrieveOne(sql, new Object[] { dev });
	}

	/**
	 * Reverse lookup: lists the items of every product that uses prdComponente as a component. p
	 * is the parent product and pc the component, read only for its unit. STRAIGHT_JOIN makes
	 * MySQL join the tables in the written order.
	 */
	public static RecordList<ProdutoItem> _getProdutoInsumoDe(int emp, int prdComponente) throws SQLException {
		String sql = //
				"select STRAIGHT_JOIN pi.*, pc.prd_unid," + // 
						" p.*" + //
						"       , g.grp_desc FROM ProdutoItem pi" + //
						"     left outer join Produto p on p.emp=pi.emp and p.prd=pi.prd" + //
						"    left outer join Produto pc on pc.emp=pi.emp and pc.prd=pi.prd_componente" + //
						"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" + //
						" where pi.emp=? and pi.prd_componente=?" +//
						" order by p.prd_desc, p.prd";
		RecordList<ProdutoItem> result = new ProdutoItem().retrieveList(sql, new Object[] { emp, prdComponente });
		return result;
	}

	/**
	 * Lists the components of prd; here p is joined on the component, not the parent.
	 * _prd_precocusto is quantity times component cost. Example: pit_qtd 2 and prd_precocusto 3.50
	 * give 7.00. Rows group by pit_opcao, then by description.
	 */
	public static RecordList<ProdutoItem> _getProdutoItens(int emp, int prd) throws SQLException {
		String sql = //
				"select STRAIGHT_JOIN pi.prd_componente as prd_componente2, pi.*," + //
						" p.*, pi.pit_qtd*p.prd_precocusto as _prd_precocusto" + //
						"       , g.grp_desc FROM ProdutoItem pi" + //
						"     left outer join Produto p on p.emp=pi.emp and p.prd=pi.prd_componente" + //
						"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" + //
						" where pi.emp=? and pi.prd=?" +//
						" order by pi.pit_opcao, p.prd_desc, p.prd";
		RecordList<ProdutoItem> list = new ProdutoItem().retrieveList(sql, new Object[] { emp, prd });
		return list;
	}

	/**
	 * Key is emp, parent prd and item number; the columns of the component product come along.
	 */
	public static ProdutoItem _getProdutoItem(int emp, int prd, int pit) throws SQLException {
		String sql = //
				"select STRAIGHT_JOIN  pi.*, p.* from ProdutoItem pi" + //
						" left join Produto p on p.emp=pi.emp and p.prd=pi.prd_componente " + //
						" where pi.emp=? and pi.prd=? and pi.pit=?";
		return new ProdutoItem().retrieveOne(sql, new Object[] { emp, prd, pit });
	}

	public static GrupoProduto _getGrupoProduto(int emp, int grp) throws SQLException {
		String sql = //
				"select   g.* from GrupoProduto g" + //
						" where g.emp=? and g.grp=?";
		GrupoProduto result = new GrupoProduto().retrieveOne(sql, new Object[] { emp, grp });
		return result;
	}
	
	/**
	 * grp_codigo*1 makes MySQL compare the code as a number, so a stored "007" matches 7.
	 */
	public static GrupoProduto _getGrupoPeloCodigo(int emp, int codigoNumerico) throws SQLException {
		String sql = //
				"select   g.* from GrupoProduto g" + //
						" where g.emp=? and g.grp_codigo*1=?";
		GrupoProduto result = new GrupoProduto().retrieveOne(sql, new Object[] { emp, codigoNumerico });
		return result;
	}

	public static Local _getLocal(int emp, int loc) throws SQLException {
		String sql = //
				"select   l.* from Local l" + //
						" where l.emp=? and l.loc=?";
		Local result = new Local().retrieveOne(sql, new Object[] { emp, loc });
		return result;
	}

	public static Fornecedor _getFornecedorExistente(int emp, int frn) throws SQLException {
		Fornecedor result = _getFornecedor(emp, frn);
		if (result == null) {
			throw new RuntimeException("Fornecedor inexistente [" + frn + "]");
		}
		return result;
	}

	public static FormaPagamento _getFormaPagamentoExistente(int emp, int fpg) throws SQLException {
		FormaPagamento result = _getFormaPagamento(emp, fpg);
		if (result == null) {
			throw new RuntimeException("Forma de Pagamento inexistente [" + fpg + "]");
		}
		return result;
	}

	/**
	 * Picks the lowest fpg whose fpg_nfetpag is "01"; it throws when the empresa has none.
	 */
	public static FormaPagamento _getFormaPagamentoDinheiro(int emp) throws SQLException {
		FormaPagamento result = new FormaPagamento().retrieveOne(//
				"select   f.* from FormaPagamento f" + //
						" where emp=? and fpg_nfetpag=?" + //
						" order by fpg limit 1", //
				new Object[] { emp, "01" });

		if (result == null) {
			throw new RuntimeException("Forma de Pagamento em dinheiro inexistente");
		}
		return result;
	}

	/**
	 * Only active fiado forms count; a null fpg_inativo counts as 'N'. ifnull(fpg_gerencial,'N')
	 * sorts 'N' before 'S', so a non-gerencial form wins. Example: fpg 4 gerencial and fpg 7 not
	 * gerencial gives fpg 7; the lowest fpg breaks ties.
	 */
	public static FormaPagamento _getFormaPagamentoFiado(int emp) throws SQLException {
		FormaPagamento result = new FormaPagamento().retrieveOne(//
				"select fp.* from FormaPagamento fp" + //
						" where emp=? and fpg_fiado='S' and ifnull(fpg_inativo,'N')<>'S'" + //
						" order by ifnull(fpg_gerencial,'N'), fpg limit 1", //
				new Object[] { emp });

		if (result == null) {
			throw new RuntimeException("Forma de Pagamento para fiado inexistente");
		}
		return result;
	}

	public static FormaPagamento _getFormaPagamento(int emp, int fpg) throws SQLException {
		return new FormaPagamento().setLogSQL(false).retrieveOne(//
				"select   f.* from FormaPagamento f" + //
						" where emp=? and fpg=?", //
				new Object[] { emp, fpg });
	}

	public static Fornecedor _getFornecedor(int emp, int frn) throws SQLException {
		return new Fornecedor().setLogSQL(false).retrieveOne(//
				"select   f.* from Fornecedor f" + //
						" where emp=? and frn=?", //
				new Object[] { emp, frn });
	}

	/**
	 * @deprecated Usar emp explicito.
	 * @param vd
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public Venda _getVendaExistente(int vd) throws SQLException {
		// Uses the session empresa through the deprecated _getVenda(int).
		Venda result = _getVenda(vd);
		if (result == null) {
			throw new RuntimeException("Venda inexistente [" + vd + "]");
		}
		return result;
	}

	/**
	 * @deprecated Usar emp explicito.
	 * @param vd
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public Venda _getVenda(int vd) throws SQLException {
		return _getVenda(getEmp(), vd);
	}

	/**
	 * Same master retry as _getTurnoExistente: a miss on a readonly connection is repeated on the
	 * master. A hit there logs a warning and flags the replication as late. Readonly stays off
	 * afterwards, and a second miss throws with emp and vd.
	 */
	public static Venda _getVendaExistente(int emp, int vd) throws SQLException {
		Venda v = _getVenda(emp, vd);
		if (v == null) {
			if (DB.isReadonly()) {
				DB.closeThreadConnection();
				DB.setReadonly(false);
				v = _getVenda(emp, vd);
				if (v != null) {
					// pegou no master, mas no site estava inexistente...
					LOGGER.warn("*** REPLICACAO nao estava late", v);
					DB.setReplicationLate();
				}
			}
			if (v == null) {
				throw new RuntimeException("Venda inexistente [" + emp + "-" + vd + "]");
			}
		}
		return v;
	}

	/**
	 * Wraps the keys in a new Venda; the list is attached to that temporary object, so only the
	 * return value matters to the caller.
	 */
	public static List<VendaPagamento> _getVendaPagamentos(int emp, int vd) throws SQLException {
		return _getVendaPagamentos(new Venda(emp, vd));
	}
	
	public static List<VendaPagamento> _getVendaPagamentosNaoCancelados(int emp, int vd) throws SQLException {
		return _getVendaPagamentosNaoCancelados(new Venda(emp, vd));
	}

	/**
	 * FormaPagamento is an inner join, so a payment whose fpg has no matching row is left out. POS
	 * and the user who entered the payment are optional. Rows come in pag order and are also
	 * stored on v.
	 */
	public static List<VendaPagamento> _getVendaPagamentos(Venda v) throws SQLException {
		String sql = //
				"select  vp.*, fp.*, u.usr_nome, p.*" + //
						" from VendaPagamento vp " + //
						"  join FormaPagamento fp on (fp.Emp=vp.Emp and fp.Fpg=vp.Fpg) " + //
						"  left join POS p on (p.Emp=vp.Emp and p.pos=vp.pos)" + // 
						"    left join Usuario u on u.usr=vp.usr_lancou" + //
						" where vp.Emp=? and vp.Vd=? " + //
						" order by vp.Pag";
		RecordList<VendaPagamento> list = new VendaPagamento().setLogSQL(false).retrieveList(sql, new Object[] { v.getEmp(), v.getVd() });
		v.setPagamentos(list);
		return list;
	}

	/**
	 * Same columns and joins as _getVendaPagamentos, limited to rows whose pag_cancelado is null.
	 * emp and vd are ints written straight into the SQL text, so the parameter array is empty. The
	 * list replaces v's pagamentos.
	 */
	public static List<VendaPagamento> _getVendaPagamentosNaoCancelados(Venda v) throws SQLException {
		String sql = //
				"select  vp.*, fp.*, u.usr_nome, p.*" + //
						" from VendaPagamento vp " + //
						"  join FormaPagamento fp on (fp.Emp=vp.Emp and fp.Fpg=vp.Fpg) " + //
						"  left join POS p on (p.Emp=vp.Emp and p.pos=vp.pos)" + // 
						"    left join Usuario u on u.usr=vp.usr_lancou" + //
						" where vp.Emp="+v.getEmp()+" and vp.Vd="+v.getVd() + // 
						" and vp.pag_cancelado is null"+ //
						" order by vp.Pag";
		RecordList<VendaPagamento> pp = new VendaPagamento().setLogSQL(false).retrieveList(sql, new Object[] {  });
		v.setPagamentos(pp);
		return pp;
	}
	
	/**
	 * Returns null when the code is unknown; _getMunicipioExistente runs the same query and throws
	 * instead.
	 */
	public static Municipio _getMunicipio(String mun) throws SQLException {
		Municipio result = new Municipio().retrieveOne(//
				"select  m.*, u.* from Municipio m join Uf u on u.uf=m.uf where m.mun=?", //
				new Object[] { mun });

		return result;
	}

	public static Municipio _getMunicipioExistente(String mun) throws SQLException {
		Municipio result = new Municipio().retrieveOne(//
				"select  m.*, u.* from Municipio m join Uf u on u.uf=m.uf where m.mun=?", //
				new Object[] { mun });

		if (result == null) {
			throw new ToInterfaceException("Municipio [" + mun + "] inexistente.");
		}
		return result;
	}

	/**
	 * Finds the municipio by state abbreviation and exact name as stored in mun_nome.
	 */
	public static Municipio _getMunicipioExistente(String uf, String cidade) throws SQLException {
		Municipio result = new Municipio().retrieveOne(//
				"select m.*, u.* from Municipio m join Uf u on u.uf=m.uf where m.uf_sigla=? and m.mun_nome=?", //
				new Object[] { uf, cidade });

		if (result == null) {
			throw new ToInterfaceException("Municipio [" + cidade + "/" + uf + "] inexistente.");
		}
		return result;
	}

	public static VendaPagamento _getVendaPagamentoExistente(int emp, int vd, int pag) throws Exception {
		VendaPagamento result = _getVendaPagamento(emp, vd, pag);
		if (result == null) {
			throw new ToInterfaceException("VendaPagamento inexistente [" + emp + "," + vd + "," + pag + "]");
		}
		return result;
	}

	/**
	 * Unlike the list query, FormaPagamento is a left join here and Venda is an inner join. A
	 * payment therefore loads even if its form is gone, but not if its venda is.
	 */
	public static VendaPagamento _getVendaPagamento(int emp, int vd, int pag) throws Exception {
		String sql = //
				"select  vp.* " + //
						"  , fp.* " + //
						"  , u.usr_nome " + //
						"  , v.* " + //
						"  , p.*\n" + //
						" from VendaPagamento vp\n" + //
						"    join Venda v on v.emp=vp.emp and v.vd=vp.vd" + //
						"    left join Usuario u on u.usr=vp.usr_lancou" + //
						"    left join FormaPagamento fp on (fp.Emp=vp.Emp and fp.Fpg=vp.Fpg)" + //
						"    left join POS p on (p.Emp=vp.Emp and p.pos=vp.pos)\n" + //
						" where vp.Emp=? and vp.Vd=? and vp.pag=?";
		return new VendaPagamento().retrieveOne(sql, new Object[] { emp, vd, pag });
	}

	/**
	 * Itens da venda ordenados por itm. Se a venda ja tem os itens carregados, usa esses.
	 * 
	 * @param v
	 * @return
	 * @throws SQLException
	 */
	public static List<VendaItem> _getVendaItensOrdemItm(Venda v) throws SQLException {
		// Items already on v are returned as they are, whatever their order, so a list loaded by
		// _getVendaItensOrdemPrd is reused unsorted. _vr is quantity times unit price minus
		// discount, with a null discount taken as 0. Example: 3 × 10.00 − 2.00 = 28.00. itm_desc
		// falls back to the product description.
		List<VendaItem> list = v.getItens();
		if (list == null) {
			String sql =//
					"select   ifNull(vi.itm_desc,p.prd_desc) as itm_desc" + //
							"         ,vi.*" + //
							"         ,vi.itm_qtd*vi.itm_vrunitario-ifnull(vi.itm_vrdesconto,0) as _vr" + //
							"         ,p.*" + //
							"         ,u.usr_nome " + //
							"         ,uE.usr_nome as usr_nome_entregou " + //
							"         ,uP.usr_nome as usr_nome_produziu " + //
							"         ,uT.usr_nome as usr_nome_transferiucancelou " + //
							"         ,v2.vd_mesadesc as _origem" + //
							"         ,vi2.itm_desc as _itemorigem" + //
							"         ,v3.vd_mesadesc as _destino" + //
							" from VendaItem vi" + //
							"   left join Usuario u on u.usr=vi.usr_lancou" + //
							"   left join Usuario uE on uE.usr=vi.usr_entregou" + //
							"   left join Usuario uP on uP.usr=vi.usr_produziu" + //
							"   left join Usuario uT on uT.usr=vi.usr_transferiucancelou" + //
							"   left join Produto p on p.emp=vi.emp and p.prd=vi.prd" + //
							"   left join Venda v2 on v2.emp=vi.emp and v2.vd=vi.vd_origem" + //
							"   left join VendaItem vi2 on vi2.emp=vi.emp and vi2.vd=vi.vd_origem and vi2.itm=vi.itm_origem" + //
							"   left join Venda v3 on v3.emp=vi.emp and v3.vd=vi.vd_destino" + //
							" where vi.Emp=? and vi.Vd=?" + //
							" order by vi.Itm";
			list = new VendaItem().setLogSQL(false).retrieveList(sql, new Object[] { v.getEmp(), v.getVd() });
			v.setItens(list);
		}
		return list;
	}

	/**
	 * Itens da venda ordenados pela descricao do produto.
	 * 
	 * @param v
	 * @return
	 * @throws Exception
	 */
	public static List<VendaItem> _getVendaItensOrdemPrd(Venda v) throws Exception {
		// Always queries and replaces v's items, even when some are cached. Items without a
		// product row have a null Prd_Desc, which MySQL sorts first.
		String sql =//
				"select   ifNull(vi.itm_desc,p.prd_desc) as itm_desc" + //
						"         ,vi.*" + //
						"         ,vi.itm_qtd*vi.itm_vrunitario-ifnull(vi.itm_vrdesconto,0) as _vr" + //
						"         ,p.*" + //
						"         ,u.usr_nome " + //
						"         ,uE.usr_nome as usr_nome_entregou " + //
						"         ,uP.usr_nome as usr_nome_produziu " + //
						"         ,uT.usr_nome as usr_nome_transferiucancelou " + //
						"         ,v2.vd_mesadesc as _origem" + //
						"         ,vi2.itm_desc as _itemorigem" + //
						"         ,v3.vd_mesadesc as _destino" + //
						" from VendaItem vi" + //
						"   left join Usuario u on u.usr=vi.usr_lancou" + //
						"   left join Usuario uE on uE.usr=vi.usr_entregou" + //
						"   left join Usuario uP on uP.usr=vi.usr_produziu" + //
						"   left join Usuario uT on uT.usr=vi.usr_transferiucancelou" + //
						"   left join Produto p on p.emp=vi.emp and p.prd=vi.prd" + //
						"   left join Venda v2 on v2.emp=vi.emp and v2.vd=vi.vd_origem" + //
						"   left join VendaItem vi2 on vi2.emp=vi.emp and vi2.vd=vi.vd_origem and vi2.itm=vi.itm_origem" + //
						"   left join Venda v3 on v3.emp=vi.emp and v3.vd=vi.vd_destino" + //
						" where vi.Emp=? and vi.Vd=?" + //
						" order by p.Prd_Desc,vi.Itm";
		RecordList<VendaItem> list = new VendaItem().setLogSQL(false).retrieveList(sql, new Object[] { v.getEmp(), v.getVd() });
		v.setItens(list);
		return list;
	}

	public static Venda _getVendaCompleta(int emp, int vd) throws Exception {
		return _getVendaCompleta(emp, vd, false);
	}

	/**
	 * Items follow the requested order, or the cached ones are reused when sorting by itm.
	 * Pagamentos are always queried again. Both helpers already store their lists on v, so the two
	 * setters repeat that.
	 */
	public static Venda _getVendaCompleta(int emp, int vd, boolean itensOrdemPrd) throws Exception {
		Venda v = _getVendaExistente(emp, vd);
		List<VendaItem> itens = itensOrdemPrd ? _getVendaItensOrdemPrd(v) : _getVendaItensOrdemItm(v);
		List<VendaPagamento> pags = _getVendaPagamentos(v);
		v.setItens(itens);
		v.setPagamentos(pags);
		return v;
	}

	/**
	 * Needs a venda that is neither closed nor encerrada. The closed check runs first, so a closed
	 * venda reports "Venda fechada".
	 */
	public static Venda _getVendaAceitandoPedidos(int emp, int vd) throws SQLException {
		Venda result = _getVendaNaoFechada(emp, vd);
		if (result.isEncerrada()) {
			throw new ToInterfaceException("Venda encerrada para pedidos [" + vd + "]");
		}
		return result;
	}

	/**
	 * Used where a mesa must be free; an open mesa reports the vd of its venda.
	 */
	public static Mesa _getMesaFechada(int emp, int mes) throws SQLException {
		Mesa result = _getMesaExistente(emp, mes);
		if (result.isAberta()) {
			throw new ToInterfaceException("Mesa aberta [vd=" + result.getVd() + "]");
		}
		return result;
	}

	public static Mesa _getMesaExistente(int emp, int mes) throws SQLException {
		Mesa result = _getMesa(emp, mes);
		if (result == null) {
			throw new RuntimeException("Mesa inexistente [" + mes + "]");
		}
		return result;
	}

	/**
	 * Loads by primary key through Mesa(emp, mes).retrieve; null when the mesa does not exist.
	 */
	public static Mesa _getMesa(int emp, int mes) throws SQLException {
		Mesa result = new Mesa(emp, mes).setLogSQL(false).retrieve();
		return result;
	}

	public static Venda _getVendaNaoFechada(int emp, int vd) throws SQLException {
		Venda result = _getVendaExistente(emp, vd);
		if (result.isFechada()) {
			throw new ToInterfaceException("Venda fechada [" + vd + "]");
		}
		return result;
	}

	/**
	 * For operations on closed vendas only; the message is written for the disaggregation case.
	 */
	public static Venda _getVendaFechada(int emp, int vd) throws SQLException {
		Venda result = _getVendaExistente(emp, vd);
		if (!result.isFechada()) {
			throw new ToInterfaceException("Venda aberta não pode ser desagregada [" + vd + "]");
		}
		return result;
	}

	/**
	 * The template expects the parameters emp then vd and adds turno, mesa, consumidor and nNF
	 * columns.
	 */
	public static Venda _getVenda(int emp, int vd) throws SQLException {
		Venda v = new Venda().setLogSQL(false).retrieveOne(//
				Venda.SQL.COM_TURNO_MESA_CONSUMIDOR_E_NNF(), new Object[] { emp, vd });
		return v;
	}

	public static VendaItem _getVendaItemExistente(int emp, int vd, int itm) throws SQLException {
		VendaItem result = _getVendaItem(emp, vd, itm);
		if (result == null) {
			throw new RuntimeException("VendaItem inexistente [" + emp + "," + vd + "," + itm + "]");
		}
		return result;
	}

	/**
	 * Venda is an inner join, so an item whose venda is gone is reported as missing.
	 */
	private static VendaItem _getVendaItem(int emp, int vd, int itm) throws SQLException {
		String sql = //
				"select   vi.*, v.*, p.* from VendaItem vi " + //
						"   join Venda v on v.emp=vi.emp and v.vd=vi.vd" + //
						"   left join Produto p on p.emp=vi.emp and p.prd=vi.prd" + //
						" where vi.emp=? and vi.vd=? and vi.itm=?";
		return new VendaItem().setLogSQL(false).retrieveOne(sql, new Object[] { emp, vd, itm });
	}

	public static Compra _getCompraExistente(int emp, int cmp) throws SQLException {
		Compra c = _getCompra(emp, cmp);
		if (c == null) {
			throw new RuntimeException("Compra inexistente [" + emp + "," + cmp + "]");
		}
		return c;
	}

	/**
	 * Existence is checked before the inactive flag, so a missing POS and an inactive POS give
	 * different messages.
	 */
	public static POS _getPOSAtivo(int emp, int pos) throws SQLException {
		POS result = _getPOSExistente(emp, pos);
		if (result.isInativo()) {
			throw new RuntimeException("POS inativo [" + emp + "," + pos + "]");
		}
		return result;
	}

	public static POS _getPOSExistente(int emp, int pos) throws SQLException {
		POS result = _getPOS(emp, pos);
		if (result == null) {
			throw new RuntimeException("POS inexistente [" + emp + "," + pos + "]");
		}
		return result;
	}

	public static POS _getPOS(int emp, int pos) throws SQLException {
		return new POS().setLogSQL(false).retrieveOne("select p.* from POS p where emp=? and pos=?", new Object[] { emp, pos });
	}

	public static Lancamento _getLancamentoExistente(int emp, int lan) throws SQLException {
		Lancamento l = _getLancamento(emp, lan);
		if (l == null) {
			throw new RuntimeException("Lancamento inexistente [" + emp + "," + lan + "]");
		}
		return l;
	}

	public static CompraItem _getCompraItemExistente(int emp, int cmp, int cit) throws SQLException {
		CompraItem c = _getCompraItem(emp, cmp, cit);
		if (c == null) {
			throw new RuntimeException("Compra Item inexistente [" + emp + "," + cmp + "," + cit + "]");
		}
		return c;
	}

	public static CompraDuplicata _getCompraDuplicataExistente(int emp, int cmp, int dup) throws SQLException {
		CompraDuplicata c = _getCompraDuplicata(emp, cmp, dup);
		if (c == null) {
			throw new RuntimeException("Compra Duplicata inexistente [" + emp + "," + cmp + "," + dup + "]");
		}
		return c;
	}

	/**
	 * Adds the fornecedor columns and the arquivo key. Both joins are left joins, so a compra with
	 * neither still loads.
	 */
	public static Compra _getCompra(int emp, int cmp) throws SQLException {
		String sql = //
				"select   c.*, f.*, a.arq, a.arq_chave from Compra c" + //
						" left join Fornecedor f on f.emp=c.emp and f.frn=c.frn" + //
						" left join Arquivo a on a.emp=c.emp and a.arq=c.arq" + //
						" where c.emp=? and c.cmp=?";
		return new Compra().setLogSQL(false).retrieveOne(sql, new Object[] { emp, cmp });
	}

	/**
	 * Same compra and fornecedor columns as _getCompra but without the arquivo, and with the
	 * default SQL logging.
	 */
	public static Compra _getCompraComFornecedor(int emp, int cmp) throws SQLException {
		String sql = //
				"select   c.*, f.* from Compra c" + //
						" left join Fornecedor f on f.emp=c.emp and f.frn=c.frn" + //
						" where c.emp=? and c.cmp=?";
		return new Compra().retrieveOne(sql, new Object[] { emp, cmp });
	}

	/**
	 * The template is completed by appending the where clause, so it must end where a where clause
	 * can follow.
	 */
	public static Lancamento _getLancamento(int emp, int lan) throws SQLException {
		return new Lancamento().retrieveOne(//
				Lancamento.SQL.COM_CC_CODIGO() + " where l.emp=? and l.lan=?", //
				new Object[] { emp, lan });
	}

	/**
	 * Starts from the Compra, so the header columns come along with the item. Only the alias and
	 * razao of the fornecedor are read. FornecedorProduto is matched by the item's own frn and
	 * fpr.
	 */
	public static CompraItem _getCompraItem(int emp, int cmp, int cit) throws SQLException {
		return new CompraItem().setLogSQL(false).retrieveOne(//
				"select c.*" + //
						"      ,ci.*" + //
						"      ,f.frn_alias,f.frn_razao" + //
						"      ,p.*" + //
						"      ,fp.*" + //
						" from Compra c" + //
						"   join CompraItem ci on c.emp=ci.emp and c.cmp=ci.cmp" + //
						"   left join Produto p on p.emp=ci.emp and p.prd=ci.prd" + //
						"   left join Fornecedor f on c.emp=f.emp and c.frn=f.frn" + //
						"   left join FornecedorProduto fp on ci.emp=fp.emp and ci.frn=fp.frn and ci.fpr=fp.fpr" + //
						" where ci.emp=? and ci.cmp=? and ci.cit=?", //
				new Object[] { emp, cmp, cit });
	}

	public static CompraDuplicata _getCompraDuplicata(int emp, int cmp, int dup) throws SQLException {

		return new CompraDuplicata().setLogSQL(false).retrieveOne(//
				"select cd.* from CompraDuplicata cd where emp=? and cmp=? and dup=?", //
				new Object[] { emp, cmp, dup });
	}

	public static FornecedorProduto _getFornecedorProdutoExistente(int emp, int frn, String fpr) throws SQLException {
		FornecedorProduto result = _getFornecedorProduto(emp, frn, fpr);
		if (result == null) {
			throw new RuntimeException("FornecedorProduto inexistente [" + emp + "-" + frn + "-" + fpr + "]");
		}
		return result;
	}

	/**
	 * fpr is the supplier's text code; the linked product columns come from a left join and may be
	 * null.
	 */
	public static FornecedorProduto _getFornecedorProduto(int emp, int frn, String fpr) throws SQLException {
		String sql = //
				"select   fp.*, p.* from FornecedorProduto fp" + //
						"   left join Produto p on p.emp=fp.emp and p.prd=fp.prd" + //
						" where fp.emp=? and fp.frn=? and fp.fpr=?";
		return new FornecedorProduto().retrieveOne(sql, new Object[] { emp, frn, fpr });
	}

	/**
	 * Resolves by code with the CC template, which binds emp then codigo.
	 */
	public static CC _getCCExistente(int emp, String codigo) throws SQLException {
		CC result = _getCCPeloCodigo(emp, codigo);
		if (result == null) {
			throw new RuntimeException("CC inexistente [" + codigo + "]");
		}

		return result;
	}

	public static CC _getCCPeloCodigo(int emp, String codigo) throws SQLException {
		return new CC().retrieveOne(CC.SQL.PELO_CODIGO(), new Object[] { emp, codigo });
	}

	/**
	 * Takes a space-separated list of class names. Each class is loaded without running its static
	 * initializer, checked to be an Entity and created with its no-arg constructor. The emp filter
	 * goes before the last group by or order by, or at the end. Example: "select * from X order by
	 * x_desc" with empresa 5 becomes "select * from X where emp=5 order by x_desc". The lookup SQL
	 * must therefore have no where clause of its own.
	 */
	@Action
	public Jsonnable getTabelas(@Param(name = _P.CLASSE) String classes) throws Exception {
		Json result = new Json();

		String[] ss = classes.split(" ");
		for (String c : ss) {
			Class<?> cls = Class.forName(c, false, RenreNixCmd.class.getClassLoader());
			if (!Entity.class.isAssignableFrom(cls)) {
				throw new ToInterfaceException("Classe inválida [" + c + "]");
			}
			Entity e = (Entity) cls.newInstance();
			String sql = e.getSqlForLookup();
			// o filtro por emp entra antes do group by / order by
			if (sql.contains("group by")) {
				String s1 = Str.leftOfLast(sql, "group by");
				String s2 = Str.rightOfLast(sql, "group by");
				sql = s1 + " where emp=" + getEmp() + " " + //
						" group by " + s2;
			} else if (sql.contains("order by")) {
				String s1 = Str.leftOfLast(sql, "order by");
				String s2 = Str.rightOfLast(sql, "order by");
				sql = s1 + " where emp=" + getEmp() + " " + //
						" order by " + s2;
			} else {
				sql += " where emp=" + getEmp();
			}

			RecordList r = e.retrieveList(sql, new Object[] {});
			// Each entry is keyed by the class name as it was passed and holds the rows plus their
			// metadata.
			result.set(c, new Json().set("list", r).set("meta", r.getMeta()));
		}
		return result;
	}

	/**
	 * Cache de CC pelo codigo (em minusculas).
	 */
	private Hashtable<String, CC> ccsCache = null;

	/**
	 * Clearing the reference makes the next cached lookup reload every CC from the database.
	 */
	public synchronized void limpaCache() {
		ccsCache = null;
	}

	/**
	 * The cache is filled for the emp of the first call. Later calls reuse it, whatever emp they
	 * pass, until limpaCache clears it. Lookups ignore case because keys and the searched code are
	 * both lowercased.
	 */
	public CC _getCCExistentePeloCodigo_comCache(int emp, String ccCodigo) throws SQLException {
		if (ccsCache == null) {
			fillCCs(emp);
		}
		CC c2 = ccsCache.get(ccCodigo.toLowerCase());
		if (c2 == null) {
			throw new ToInterfaceException("CC inexistente [" + ccCodigo + "].");
		}
		return c2;
	}

	/**
	 * Uncached variant: queries one CC per call and fails with a user-facing message when the code
	 * is unknown.
	 */
	public CC _getCCExistentePeloCodigo(int emp, String ccCodigo) throws SQLException {
		CC result = new CC().setLogSQL(false).retrieveOne("select c.* from CC c where emp=? and cc_codigo=?", new Object[] { emp, ccCodigo });
		if (result == null) {
			throw new ToInterfaceException("CC inexistente [" + ccCodigo + "].");
		}
		return result;
	}

	/**
	 * Synchronized and checked again inside, so two concurrent first calls build the table only
	 * once.
	 */
	private synchronized void fillCCs(int emp) throws SQLException {
		if (ccsCache == null) {
			// carrega a referencia pro cache
			RecordList<CC> list = new CC().retrieveList("select   c.* from CC c" + //
					" where emp=" + emp, new Object[] {});
			ccsCache = new Hashtable<>();
			for (CC c : list) {
				addCache(c);
			}
		}
	}

	/**
	 * Needs the table to exist already, so fillCCs must have run first; the code is stored
	 * lowercased so cached lookups ignore case.
	 */
	public void addCache(CC c) {
		ccsCache.put(c.getCodigo().toLowerCase(), c);
	}

	/**
	 * Builds the log text from the parameter names of the LogIt annotation, joined by spaces. For
	 * an Entity result each name takes the entity's column value, then the request parameter, then
	 * the name itself. Example: params {"vd", "cancelar"}, entity vd=42 and no "cancelar"
	 * parameter give "42 cancelar". Other results use only request parameters and are logged
	 * against the logged-in user.
	 */
	@Override
	public void log(Object result, String methodName, LogIt logIt) {
		String[] params = logIt.params();
		try {
			if (result instanceof Entity) {
				Entity e = (Entity) result;
				String s = "";
				String delim = "";
				for (String p : params) {
					if (!e.isNull(p)) {
						s += delim + e.getString(p);
					} else if (request.getParameter(p) != null) {
						s += delim + request.getParameter(p);
					} else {
						s += delim + p;
					}
					delim = " ";
				}
				LogCmd.logAteProximoAno(_getUsrLogado(), methodName, s, e);
				return;
			}
			String s = "";
			String delim = "";
			for (String p : params) {
				if (request.getParameter(p) != null) {
					s += delim + request.getParameter(p);
				} else {
					s += delim + p;
				}
				delim = " ";
			}
			LogCmd.logAteProximoAno(_getUsrLogado(), methodName, s, _getUsuarioLogado());
		} catch (Exception e) {
			super.log(result, methodName, logIt);
		}
	}

	/**
	 * Starts from the Venda with a left join on NF, so a venda with no NF yet still returns a row
	 * with empty NF columns. The most recent nf_hrenvio comes first. NFeEmpresa is an inner join,
	 * so an empresa without NFe configuration gives null.
	 */
	public static NF _getVendaNFComUsuarioUF(int emp, int vd) throws SQLException {
		String sql = //
				"select   v.*,n.*,u.usr_nome" + //
						", ne.nfe_ambiente, ne.nfe_justcontingencia, ne.nfe_hrcontingencia, ne.uf" + //
						" from Venda v " + //
						"   left join NF n on (n.Emp=v.Emp and n.Vd=v.Vd)" + //
						"    left join Usuario u on (u.Usr=n.Usr)" + //
						"    join NFeEmpresa ne on (v.emp=ne.emp)" + //
						" where v.Emp=? and v.Vd=?" + //
						" order by n.nf_hrenvio desc";

		NF n = new NF().retrieveOne(sql, new Object[] { emp, vd });
		if (n != null) {
			// The numeric uf from NFeEmpresa is turned into the UF enum; _CE is "S" only for
			// Ceará.
			UF uf = UF.fromCUF(n.getInt("uf"));
			n.set("_CE", uf == UF.CE ? "S" : "N");
			if (n.getTipo().isEmpty()) {
				boolean cfe = uf == UF.CE && !ConfigCmd.getBoooleanConfig(emp, Config.V.FISCAL_NFCe_CONTINGENCIA);
				cfe = false;// CFe desativado: o tipo fica sempre NFCe
				if (cfe) {
					n.setTipo(NF.TIPO.CFe);
				} else {
					n.setTipo(NF.TIPO.NFCe);
				}
			}
		}
		return n;
	}

	/**
	 * Summarizes changed columns as "name=value|…". The name loses everything up to its first
	 * underscore and the value is cut to 10 characters. Example: vd_obs="entregar no portao" gives
	 * "obs=entregar n".
	 */
	public String _getLogAlteracao(Entity e) {
		String logTxt = "";
		String delim = "";
		int c = 0;
		Set cc = e.getChangedColumns();
		for (Object key : cc) {

			// The check runs before each column, so the text can go somewhat past 220 characters.
			// Example: 30 changed columns and 18 written gives " +12 colunas".
			if (logTxt.length() > 220) {
				logTxt += " +" + (e.getChangedColumns().size() - c) + " colunas";
				break;
			}
			c++;
			String s = key.toString();
			if (s.indexOf('_') != -1) {
				// se tem '_' , tira o prefixo
				s = s.substring(s.indexOf('_') + 1);
			}
			logTxt += delim + s + "=" + Str.left(e.getString(key.toString()), 10);
			delim = "|";
		}
		return logTxt;
	}

	public static Impressora _getImpressoraExistente(int emp, int imp) throws SQLException {
		Impressora result = _getImpressora(emp, imp);
		if (result == null) {
			throw new RuntimeException("Impressora inexistente [" + imp + "]");
		}
		return result;
	}

	/**
	 * Returns null when the printer does not exist; SQL logging is off for this lookup.
	 */
	public static Impressora _getImpressora(int emp, int imp) throws SQLException {
		Impressora result = new Impressora().setLogSQL(false).retrieveOne("select i.* from Impressora i where emp=? and imp=?", new Object[] { emp, imp });
		return result;
	}

	/**
	 * Integracao global, nao tem empresa.
	 * 
	 * @param itg
	 * @return
	 * @throws SQLException
	 */
	public static Integracao _getIntegracaoExistente(int itg) throws SQLException {
		// Looked up by itg alone, with no empresa filter.
		Integracao i = _getIntegracao(itg);
		if (i == null) {
			throw new RuntimeException("Integração inexistente");
		}

		return i;
	}

	public static Integracao _getIntegracao(int itg) throws SQLException {
		Integracao i = new Integracao().setLogSQL(false).retrieveOne("select i.* from Integracao i where itg=?", new Object[] { itg });
		return i;
	}

	public static Balanca _getBalancaExistente(int emp, int bal) throws SQLException {
		Balanca result = _getBalanca(emp, bal);
		if (result == null) {
			throw new RuntimeException("Balanca inexistente [" + bal + "]");
		}
		return result;
	}

	public static Balanca _getBalanca(int emp, int bal) throws SQLException {
		Balanca result = new Balanca().setLogSQL(false).retrieveOne("select b.* from Balanca b where emp=? and bal=?", new Object[] { emp, bal });
		return result;
	}

	public static Foto _getFotoExistente(int emp, int fot) throws SQLException {
		Foto result = _getFoto(emp, fot);
		if (result == null) {
			throw new RuntimeException("Foto inexistente [" + fot + "]");
		}
		return result;
	}

	/**
	 * Loads by primary key through Foto(emp, fot).retrieve; null when absent.
	 */
	public static Foto _getFoto(int emp, int fot) throws SQLException {
		Foto result = new Foto(emp, fot).setLogSQL(false).retrieve();
		return result;
	}

	/**
	 * Looks up a CEP row by its code; null when the code is unknown.
	 */
	public static CEP _getCEO(String cep) throws SQLException {
		CEP c = new CEP().retrieveOne("select   c.* from CEP c where cep=?", new Object[] { cep });
		return c;
	}

	/**
	 * Breaks long XML for display. Text under 100 characters, or with no '>' at or after index 80,
	 * is appended whole. Otherwise the text is cut just after that '>' and a newline is added.
	 * Example: a 150-character string with its first '>' from index 80 at index 85 gives 86
	 * characters, a newline, then the remaining 64 characters.
	 */
	public static String quebraLinhaDeXml(String html) {
		String result = "";
		int i;
		// quebra a linha no primeiro '>' a partir da coluna 80
		while (!html.isEmpty()) {
			if (html.length() < 100) {
				result += html;
				break;
			}
			i = html.indexOf('>', 80);
			if (i == -1) {
				result += html;
				break;
			}
			result += html.substring(0, i + 1) + "\n";
			html = html.substring(i + 1);
		}
		return result;

	}

	public static Agente _getAgenteExistente(int agt) throws SQLException {
		Agente a = _getAgente(agt);
		if (a == null) {
			throw new ToInterfaceException("Agente inexistente [" + agt + "]");
		}
		return a;
	}

	/**
	 * Also checks ownership: an agente linked to another empresa is rejected even though it
	 * exists.
	 */
	public static Agente _getAgenteExistente(int emp, int agt) throws SQLException {
		Agente a = _getAgenteExistente(agt);
		if (a.getEmp() != emp) {
			throw new ToInterfaceException("Agente atrelado a outra empresa [" + emp + "]");
		}
		return a;
	}

	/**
	 * Finds the browser by its udid. The chat may be absent, and then the venda columns are null
	 * too, since the venda is reached through the chat.
	 */
	public static Browser _getBrowser(String udid) throws SQLException {
		String sql = "select b.* , ch.* , v.* from Browser b " + //
				"left join Chat ch on ch.cht=b.cht " + // mas pode ser nulo!
				" left join Venda v on v.emp=ch.emp and v.vd=ch.vd " + //
				" where b.brw_udid=?";
		Browser b = new Browser().retrieveOne(sql, new Object[] { udid });
		return b;
	}

	public static Browser _getBrowser(int brw) throws SQLException {
		String sql = "select b.* from Browser b " + //
				" where b.brw=? ";
		Browser b = new Browser().retrieveOne(sql, new Object[] { brw });
		return b;
	}

	/**
	 * The left join adds the empresa's name and token; both are null for an agente without an
	 * empresa.
	 */
	public static Agente _getAgente(int agt) throws SQLException {
		String sql = "select a.*, e.emp_nome, e.emp_token from Agente a " + //
				" left join Empresa e on e.emp=a.emp" + //
				" where a.agt=?";
		Agente a = new Agente().retrieveOne(sql, new Object[] { agt });
		return a;
	}

	/**
	 * Each join goes through the documento's compra, so a documento without a compra has null
	 * compra and fornecedor columns. The Turno join adds no selected columns.
	 */
	public static Documento _getDocumento(int emp, int doc) throws SQLException {
		String sql = "select d.*,c.*,f.* from Documento d" + //
				" left join Compra c on c.emp=d.emp and c.cmp=d.cmp" + //
				" left join Turno t on t.emp=c.emp and t.trn=c.trn" + //
				" left join Fornecedor f on f.emp=c.emp and f.frn=c.frn" + //
				" where d.emp=? and d.doc=?";
		Documento d = new Documento().retrieveOne(sql, new Object[] { emp, doc });
		return d;
	}

	/**
	 * Left joins on Empresa and Usuario; the result is null only when the EmpresaUsuario row
	 * itself is missing.
	 */
	public static EmpresaUsuario _getEmpresaUsuario(int emp, int usr) throws SQLException {
		String sql = "select eu.*, e.*, u.* from EmpresaUsuario eu" + //
				" left join Empresa e on e.emp=eu.emp" + //
				" left join Usuario u on u.usr=eu.usr" + //
				" where eu.emp=? and eu.usr=?";
		EmpresaUsuario eu = new EmpresaUsuario().retrieveOne(sql, new Object[] { emp, usr });
		return eu;
	}

	/**
	 * Forces the XLogEmpLog index to find the highest log number for the empresa;
	 * setNewConnection(false) keeps the query on the thread's current connection.
	 */
	public static int _getUltimoLog(int emp) throws SQLException {
		Log result = new Log().setLogSQL(false).setNewConnection(false)
				.retrieveOne("select log as log from Log FORCE INDEX (XLogEmpLog) " + " where emp=? order by log desc limit 1", new Object[] { emp });

		if (result == null) {
			// não achou nenhum log anterior
			return 0;
		} else {
			return result.getLog();
		}
	}

	/**
	 * Busca pela chave n.emp, n.nfe, n.nf_tipo, n.nf_ambiente, n.nf_serie, n.nf_nnf
	 */
	public static NF _getNF(NF n) throws SQLException {
		// Binds the six key fields read from the given NF and returns retrieveOne's result, null
		// when no row matches. The chat and cliente names come through the venda and may be null.
		n = n.retrieveOne("select n.*, ch.cht_nome, c.cli_nome" + 
				" from NF n " + // 
				" left join Venda v on v.emp=n.emp and v.vd=n.vd " + //
				" left join Chat ch on ch.cht=v.cht " + // pode ser null
				" left join Cliente c on v.emp=c.emp and v.cli=c.cli" + //
				" where n.emp=? and n.nfe=? and n.nf_tipo=? and n.nf_ambiente=? and n.nf_serie=? and n.nf_nnf=?",//
				new Object[] { n.getEmp(), n.getNFe(), n.getTipo(), n.getAmbiente(), n.getSerie(), n.getNnf() }//
		);
		return n;
	}

	/**
	 * Null-safe: a null venda gives null. A venda that already has items is returned without a
	 * query; otherwise the items are loaded in itm order.
	 */
	public static Venda _getVendaComItens(Venda v) throws SQLException {
		if (v == null) {
			return null;
		}
		List<VendaItem> vii = v.getItens();
		if (vii != null) {
			return v; // ja tem
		}
		_getVendaItensOrdemItm(v);
		return v;
	}

	/**
	 * Finds the tag by its hex text and adds the empresa's name; null when the tag is not
	 * registered.
	 */
	public static RFID _getRFID(String hex) throws SQLException {
		RFID rfid = new RFID().retrieveOne("select r.*, e.emp_nome from RFID r left join Empresa e on e.emp=r.emp where rfi_hex=?", new Object[] { hex });
		return rfid;
	}

	public String getUDID() {
		String udid = getCookie("udid");
		return udid;
	}

	/**
	 * A known tag gets its last-read time set and saved. An unknown tag fails, and the message
	 * includes the next free rfi, computed as max(rfi)+1, with any negative result replaced by 1.
	 */
	@Action
	public RFID rfid(@Param(name = "emp") int emp, //
			@Param(name = "nfe") int nfe, //
			@Param(name = "rfi_hex") String hex, //
			@Param(name = "usr", autofill = true) int usr //
	) throws SQLException {
		RFID r = _getRFID(hex);
		if (r == null) {
			// proximo rfi livre, informado na mensagem
			int rfi = new RFID().retrieveOne("select max(rfi) as rfi from RFID", new Object[] {}).getRfi() + 1;
			if (rfi < 0) {
				rfi = 1;
			}

			throw new ToInterfaceException("TAG RFID não registrada " + hex + "\n" + rfi);
		}
		r.getEmp();
		r.setHrUltimaLeitura();
		r.update();
		return r;
	}
}
