package renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Date;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import renrenix.cmds.RenreNixCmd;
import renrenix.entities.Cliente;
import renrenix.entities.Log;
import renrenix.entities.RFID;
import softlenz.util.Datetime;
import softlenz.web.CmdServlet;

/** J01 to J06: the started server, its actions over HTTP and the session hooks. */
public class HttpTest {

	/** An action marked @LogIt, as the other commands that extend RenreNixCmd have. */
	public static class ComLogCmd extends RenreNixCmd {
		/**
		 * Reached as /x/ComLogCmd/cliente; the test below expects the Log row's parametro "5 xyz"
		 * from these params.
		 */
		@Action
		@LogIt(params = { "cli", "xyz" })
		public Cliente cliente(@Param(name = "emp") int emp, @Param(name = "cli") int cli) throws Exception {
			return _getCliente(emp, cli);
		}
	}

	private static Server server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// A system property wins over renrenix.properties, and port 0 lets Jetty choose a free
		// one; it must be set before Main.start reads it.
		System.setProperty("http.port", "0");
		server = Main.start();
		((ServletContextHandler) server.getHandler()).addServlet(new ServletHolder(new CmdServlet(ComLogCmd.class)), "/x/*");
		// The port that was actually chosen is read from the first connector after start.
		url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Stopping the server also closes the MQTT subscription through Main's listener.
		server.stop();
	}

	@Before
	public void dados() throws Exception {
		Banco.limpa("Empresa", "Usuario", "EmpresaUsuario", "PapelRotina", "Sessao", "Mesa", "Local", "Turno", "RFID",
				"Cliente", "Arquivo", "Compra", "Log");
		Banco.exec("insert into Empresa (emp, emp_nome) values (1, 'Bar'), (2, 'Outro')");
		Banco.exec("insert into Usuario (usr, usr_nome) values (10, 'Ana'), (11, 'Bia')");
		Banco.exec("insert into EmpresaUsuario (emp, usr, eus_papeis) values (1, 10, '3,6'), (1, 11, '3')");
		Banco.exec("insert into PapelRotina (emp, pap, rtn) values (1, 6, 'estoque'), (1, 3, 'vendas')");
		// Sessions created now are well inside the 12-hour limit.
		sessao("ana", 10, new Date());
		sessao("bia", 11, new Date());
	}

	private static void sessao(String token, int usr, Date hora) throws Exception {
		Banco.exec("insert into Sessao (emp, usr, ses_token, ses_hrcriacao) values (1, ?, ?, ?)", usr, token,
				new java.sql.Timestamp(hora.getTime()));
	}

	private static HttpResponse<String> get(String token, String path) throws Exception {
		HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(url + path));
		if (token != null) {
			// Each call uses a new HttpClient, so no cookie carries over and the session comes
			// only from this token.
			r.header("Cookie", "SESSION_RECOVER=" + token);
		}
		return HttpClient.newHttpClient().send(r.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	public void getTabelasDaEmpresaDaSessao() throws Exception {
		Banco.exec("insert into Mesa (emp, mes, mes_desc) values (1, 1, 'M1'), (2, 1, 'M2')");
		Banco.exec("insert into Local (emp, loc, loc_desc) values (1, 1, 'Salão'), (2, 1, 'Outro')");
		Banco.exec("insert into Turno (emp, trn, trn_desc) values (1, 1, 'Seg'), (2, 1, 'Outro')");
		String classes = "renrenix.entities.Mesa+renrenix.entities.Local+renrenix.entities.Turno";
		// _class names several entity classes joined by '+'; empresa 2's rows are absent, so Local
		// has one entry.
		HttpResponse<String> r = get("ana", "/RenreNixCmd/getTabelas?_class=" + classes);
		assertEquals(r.body(), 200, r.statusCode());
		JSONObject j = new JSONObject(r.body());
		assertEquals("M1", j.getJSONObject("renrenix.entities.Mesa").getJSONArray("list").getJSONObject(0).get("mes_desc"));
		assertEquals(1, j.getJSONObject("renrenix.entities.Local").getJSONArray("list").length());
		assertEquals("Seg", j.getJSONObject("renrenix.entities.Turno").getJSONArray("list").getJSONObject(0).get("trn_desc"));

		r = get("ana", "/RenreNixCmd/getTabelas?_class=java.lang.String");
		// A class that is not an entity is refused with 400.
		assertEquals(400, r.statusCode());
		assertTrue(r.body().contains("Classe inválida [java.lang.String]"));
	}

	@Test
	public void rfidCarimbaTagConhecidaERecusaDesconhecida() throws Exception {
		HttpResponse<String> r = get("ana", "/RenreNixCmd/rfid?emp=1&rfi_hex=FF01");
		assertEquals(400, r.statusCode());
		// The body is JSON, so the message's line break arrives escaped as \n.
		assertTrue(r.body(), r.body().contains("TAG RFID não registrada FF01\\n1"));

		Banco.exec("insert into RFID (rfi, rfi_hex, emp) values (41, 'AB12', 1)");
		r = get("ana", "/RenreNixCmd/rfid?emp=1&rfi_hex=AB12");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(41, new JSONObject(r.body()).getInt("rfi"));
		// A known tag is returned and its HR_ULTIMA is stamped.
		assertNotNull(new RFID().setRfi(41).retrieve().getDate(RFID.F.HR_ULTIMA));

		r = get("ana", "/RenreNixCmd/rfid?emp=1&rfi_hex=FF01");
		// Once row 41 exists, the number after the break is 42 instead of 1.
		assertTrue(r.body(), r.body().contains("FF01\\n42"));
	}

	@Test
	public void getClienteEArquivoSoComRotinaEstoque() throws Exception {
		Banco.exec("insert into Cliente (emp, cli, cli_nome) values (1, 5, 'Caio')");
		Banco.exec("insert into Arquivo (emp, arq) values (1, 8)");
		Banco.exec("insert into Compra (emp, cmp, arq) values (1, 3, 8)");
		HttpResponse<String> r = get("ana", "/RenreNixCmd/_getCliente?emp=1&cli=5");
		assertEquals("Caio", new JSONObject(r.body()).get("cli_nome"));
		// A missing cliente gives the body "null" with no error.
		assertEquals("null", get("ana", "/RenreNixCmd/_getCliente?emp=1&cli=6").body());

		r = get("ana", "/RenreNixCmd/_getArquivo?emp=1&arq=8");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(3, new JSONObject(r.body()).getInt("cmp"));
		// Bia's papel 3 grants only vendas, so _getArquivo answers 403; Ana gets the arquivo along
		// with cmp 3 of the compra that refers to it.
		assertEquals(403, get("bia", "/RenreNixCmd/_getArquivo?emp=1&arq=8").statusCode());
	}

	@Test
	public void sessaoEAcesso() throws Exception {
		assertEquals(401, get(null, "/RenreNixCmd/_getCliente?emp=1&cli=5").statusCode());
		// No cookie and an unknown token both answer 401.
		assertEquals(401, get("nenhum", "/RenreNixCmd/_getCliente?emp=1&cli=5").statusCode());

		// a session older than 12 hours is deleted instead of restored
		sessao("velha", 10, Datetime.sumHours(new Date(), -14));
		assertEquals(401, get("velha", "/RenreNixCmd/_getCliente?emp=1&cli=5").statusCode());
		// The stale row is gone after the request.
		assertNull(Banco.valor("select ses from Sessao where ses_token='velha'"));

		HttpResponse<String> r = get("ana", "/RenreNixCmd/_getCliente?emp=2&cli=5");
		assertEquals(400, r.statusCode());
		// The session belongs to empresa 1, so emp=2 is refused with 400.
		assertTrue(r.body().contains("Empresa errada: 2 != 1"));
		// An unknown action answers 404.
		assertEquals(404, get("ana", "/RenreNixCmd/naoExiste").statusCode());
	}

	@Test
	public void acaoComLogItGravaLog() throws Exception {
		Banco.exec("insert into Cliente (emp, cli, cli_nome) values (1, 5, 'Caio')");
		// The Log row holds the action name as texto, user 10 from the session and the cli
		// parameter as its own column.
		assertEquals(200, get("ana", "/x/ComLogCmd/cliente?emp=1&cli=5").statusCode());
		Log l = new Log().retrieveOne("select * from Log");
		assertEquals("cliente", l.getTexto());
		assertEquals("5 xyz", l.getParametro());
		assertEquals(10, l.getInt(Log.F.USUARIO));
		assertEquals(5, l.getInt("cli"));
	}
}
