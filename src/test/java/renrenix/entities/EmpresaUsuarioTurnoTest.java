/*
 * Checks the rules of the company, user, shift, time-clock, session, log and location entities.
 * The in-memory assertions on setters, derived keys and parsed text come first. After them, each
 * test clears its tables with Banco.limpa, inserts rows with Banco.exec and runs the entity SQL
 * against those rows. Every time value comes from hora, so it falls on one fixed day.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import renrenix.Banco;
import softlenz.util.Datetime;
import softlenz.web.ToInterfaceException;

/** J38 to J40: Empresa, EmpresaUsuario, Usuario, Turno, TurnoUsuario, Ponto, Sessao, Log, Funcionario, Local. */
public class EmpresaUsuarioTurnoTest {

	/**
	 * Places a "HH:MM:SS" time on 2024-05-03, which is the day the expected keys and dates below
	 * contain.
	 */
	private static Date hora(String s) {
		return Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-05-03 " + s);
	}

	@Test
	public void empresaEUsuarios() throws Exception {
		// A null token is derived from the company name, an explicit token is uppercased, and with
		// no name the token is "00000".
		assertEquals("B4R4N", new Empresa().setNome("Bar do Zé-Ana").setToken(null).getToken());
		assertEquals("P4D4R", new Empresa().setNome("Padaria").setToken(null).getToken());
		assertEquals("AB1", new Empresa().setToken("ab1").getToken());
		assertEquals("00000", new Empresa().setToken(null).getToken());
		assertEquals("AAB", new Empresa(1).getGulahubSigla());
		assertEquals("ABC", new Empresa(28).getGulahubSigla());
		assertEquals(10.0, new Empresa().getPercRepiqueDefault(), 0);
		assertTrue(new Empresa().isMaster());
		assertFalse(new Empresa().setMaster(3).isMaster());

		EmpresaUsuario eu = new EmpresaUsuario(3, 7);
		eu.set("usr_nome", "João Silva");
		// With usr_nome set, the folder and the file suffix carry the name with the accent and the
		// space removed ("João Silva" becomes "JoaoSilva"). Without a name, the folder is "usr-7"
		// and the suffix is "u-7".
		assertEquals("emp-3/pontos/2024-05/usr-7-JoaoSilva/ponto-2024-05-03_14-22-01-JoaoSilva",
				eu.getPontoS3Key(hora("14:22:01"), hora("14:22:01")));
		assertEquals("emp-3/pontos/2024-05/usr-7/ponto-2024-05-03_14-22-01-u-7",
				new EmpresaUsuario(3, 7).getPontoS3Key(hora("14:22:01"), hora("14:22:01")));
		assertTrue(eu.getQRCodigo().matches("u7-eD-null-[A-V]"));
		// Leading spaces are skipped and only the first letter is kept, uppercased: "  bob"
		// becomes "B".
		assertEquals("B", eu.setLetra("  bob").getString("eus_letra"));
		assertEquals("D", eu.setSigla().getString("emp_gulahubsigla"));
		assertTrue(eu.setAtivo(true).getString("eus_inativo").equals("N"));
		// The timezone is loaded only through the SQL joins below, so reading it on a bare object
		// throws.
		try {
			eu.getMunicipioTimezone();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("Timezone não setada: "));
		}

		// The name is trimmed and cut to 18 characters, ending "…Silva Sau".
		Usuario u = new Usuario(5).setNome("  Maria da Silva Sauro Neto");
		assertEquals("Maria da Silva Sau", u.getNome());
		assertTrue(u.isSemPassword());
		// An empty string counts as a password being set.
		assertFalse(u.setPassword("").isSemPassword());
		assertFalse(u.hidePassword().toJson().contains("usr_password"));
		assertEquals("estoque", u.setRotinas(new String[] { "estoque" }).getRotinas()[0]);

		Banco.limpa("Empresa", "EmpresaUsuario", "Usuario", "NFeEmpresa", "Municipio", "Uf", "Funcionario");
		Banco.exec("insert into Uf (uf, uf_timezone, uf_sigla) values (23, 'America/Fortaleza', 'CE')");
		Banco.exec("insert into Municipio (mun, uf, mun_nome) values ('2304400', 23, 'Fortaleza')");
		Banco.exec("insert into Empresa (emp, emp_nome, mun) values (3, 'Bar', '2304400'), (4, 'Outro', '2304400')");
		Banco.exec("insert into Usuario (usr, usr_nome) values (7, 'Ana'), (8, 'Bia')");
		// User 7 belongs to companies 3 and 4 with different last logins, and user 8 is made
		// inactive in company 3 at the next line.
		Banco.exec("insert into EmpresaUsuario (emp, usr, eus_ultimologin) values (3, 7, '2024-01-01'), (4, 7, '2024-02-01'), (3, 8, null)");
		Banco.exec("update EmpresaUsuario set eus_inativo='S' where usr=8");
		// The timezone reaches the row through Empresa.mun, then Municipio, then Uf.uf_timezone.
		EmpresaUsuario lido = new EmpresaUsuario().retrieveOne(EmpresaUsuario.SQL.EMPRESAUSUARIO_COM_DADOS_NFE_TIMEZONE_DDD(), 3, 7);
		assertEquals("America/Fortaleza", lido.getMunicipioTimezone());
		assertEquals("Bar", lido.getEmpNome());
		// Company 4, the one with the later eus_ultimologin, is expected first.
		assertEquals(4, new EmpresaUsuario().retrieveList(EmpresaUsuario.SQL.EMPRESAS_DO_USUARIO_COM_DADOS_NFE_TIMEZONE_DDD(), 7).get(0).getEmp());
		assertEquals(1, new EmpresaUsuario().retrieveList(EmpresaUsuario.SQL.USUARIOS_ATIVOS(), 3).size());
		// Bia has an fun_ultimodia, so only Ana (usr 7) is expected from PARA_TABELA.
		Banco.exec("insert into Funcionario (emp, usr, fun_nome, fun_ultimodia) values (3, 7, 'Ana', null), (3, 8, 'Bia', '2024-01-01')");
		assertEquals(7, new Funcionario().retrieveList(Funcionario.SQL.PARA_TABELA, 3).get(0).getUsr());
		Banco.exec("update Usuario set usr_email='ana@x.com' where usr=7");
		assertEquals("Ana", new Usuario().retrieveOne(Usuario.SQL.PARA_INCLUSAO_DE_FUNCIONARIO, 3, 3, "ana@x.com").getString("fun_nome"));
		assertEquals("12345678909", new Funcionario().setCPF("123.456.789-09").getString("fun_cpf"));
	}

	@Test
	public void couvertsDoTurno() {
		// The profile letter is uppercased, and the whitespace between entries becomes one newline
		// in trn_couvert.
		Turno t = new Turno(1, 2).setCouvert("a(20:00~23:00)$15*3  $10");
		assertEquals("A(20:00~23:00)$15*3\n$10", t.getString("trn_couvert"));
		// A zero multiplier and text without a price are rejected with ToInterfaceException.
		for (String ruim : new String[] { "X$5*0", "foo" }) {
			try {
				t.setCouvert(ruim);
				fail(ruim);
			} catch (ToInterfaceException e) {
				// recusado
			}
		}
		t.setCouvert("A(18:00~20:00)$10 A(20:00~22:00)$12");
		// 21:00 falls inside the second window, so 12 is expected. Profile letters match
		// case-insensitively, and 12 is still expected at 23:00.
		assertEquals(12.0, t.getCouvert("A", hora("21:00:00")), 0);
		assertEquals(12.0, t.getCouvert("a", hora("23:00:00")), 0);
		assertEquals(0.0, t.getCouvert("B", hora("21:00:00")), 0);
		// The window crosses midnight, so 23:00 and 01:00 match but 10:00 does not.
		t.setCouvert("(22:00~02:00)$20");
		Turno.CouvertPerfil cp = t.getCouverts().get(0);
		assertTrue(cp.matchHora(hora("23:00:00")));
		assertTrue(cp.matchHora(hora("01:00:00")));
		assertFalse(cp.matchHora(hora("10:00:00")));

		t.setCouvert("A$10 B$15");
		// With A$10 and B$15, "ABB" for 3 people gives 10+15+15 = 40, "A" gives 3×10 = 30, and a
		// lone "$12" with no letters gives 3×12 = 36.
		assertEquals(40.0, t.getValorCouvert("ABB", 3), 0);
		assertEquals(30.0, t.getValorCouvert("A", 3), 0);
		assertEquals(0.0, t.getValorCouvert("", 3), 0);
		assertEquals(36.0, t.setCouvert("$12").getValorCouvert("", 3), 0);
		assertEquals(0.0, t.getValorCouvert(null, 3), 0);
		// The "*2" suffix becomes fpg 2 in the JSON and in getFpgs.
		JSONArray j = new JSONArray(t.setCouvert("A$10*2 $5").getCouverts().toJson());
		assertEquals(2, j.getJSONObject(0).getInt("fpg"));
		assertEquals("[2]", t.getCouverts().getFpgs().toString());
		assertTrue(t.setStatus("P").isAberto());
		assertFalse(t.setStatus("X").isAberto());

		TurnoUsuario tu = new TurnoUsuario(1, 2, 3);
		// Access is granted by default, withdrawn when eus_turnoespecifico is "S", and restored
		// when tus_acesso is "S".
		assertTrue(tu.temAcesso());
		tu.set("eus_turnoespecifico", "S");
		assertFalse(tu.temAcesso());
		tu.set("tus_acesso", "S");
		assertTrue(tu.temAcesso());
	}

	@Test
	public void pontoSessaoLogELocal() throws Exception {
		// Entries are kept in insertion order, joined by "|". Each entry is type/timestamp/ip with
		// an -s or -n suffix, optionally followed by /OS.
		Ponto p = new Ponto().addBatida("ENTRADA/20140716133017/127.0.0.1-s").addBatida("SAIDA/20140716180000/10.0.0.1-n/Android")
				.addBatida("*Atestado");
		assertEquals("ENTRADA/20140716133017/127.0.0.1-s|SAIDA/20140716180000/10.0.0.1-n/Android|*Atestado", p.getBatidas());
		// The "*Atestado" entry has no time of its own, so it takes this date as its hora (checked
		// at 479).
		p.setData(hora("00:00:00"));
		JSONArray jj = p.getBatidasJson();
		JSONObject e = jj.getJSONObject(0);
		assertTrue(e.getBoolean("entrada"));
		assertEquals("20140716133017", e.getString("hora"));
		assertEquals("127.0.0.1", e.getString("ip"));
		// The "-s" suffix marks the IP as valid and "-n" marks it as not valid. The JSON strips
		// the suffix, while Batida.ip keeps it (481).
		assertTrue(e.getBoolean("ipValido"));
		assertEquals("", e.getString("so"));
		JSONObject s = jj.getJSONObject(1);
		assertTrue(s.getBoolean("saida") && !s.getBoolean("ipValido"));
		assertEquals("Android", s.getString("so"));
		// An OS text that contains a hyphen does not disturb the IP field.
		assertEquals("10.0.0.2", new Ponto().addBatida("SAIDA/20240503170000/10.0.0.2-n/Win-11").getBatidasJson().getJSONObject(0)
				.getString("ip"));
		assertEquals("2024-05-03", jj.getJSONObject(2).getString("hora"));
		Ponto.Batida b = new Ponto.Batida("ENTRADA/20140716133017/127.0.0.1-s");
		assertEquals("127.0.0.1-s", b.ip);
		// Input that cannot be parsed is kept in tipo, prefixed with "MAL_FORMADO:".
		assertEquals("MAL_FORMADO:x", new Ponto.Batida("x").tipo);
		// Adding a JSON object turns the stored batidas into a JSON array that holds all 4
		// entries.
		p.addBatida(new softlenz.json.JSONWrapper("{\"x\":1}"));
		assertEquals(4, new JSONArray(p.getBatidas()).length());

		Sessao ses = new Sessao().setSes(57).setHora(hora("12:34:56"));
		assertEquals("579941", ses.getMnemonico());
		assertEquals(57, new Sessao().setSesFromMnemonico("579941").getSes());
		// A mnemonic that does not validate yields session 0.
		assertEquals(0, new Sessao().setSesFromMnemonico("1234").getSes());
		assertFalse(ses.isIdentificada());
		assertTrue(ses.setVd(3).isIdentificada());

		// emp and vd are taken from the Venda entity, and its class name is stored as the log's
		// class.
		Log l = new Log(5, "altera", "p", new softlenz.db2.Entity[] { new Venda(2, 12) });
		assertEquals(2, l.getEmp());
		assertEquals(12, l.getVd());
		assertEquals("Venda", l.getClasse());
		// Null entities are skipped, and emp is taken from the Usuario's emp field.
		assertEquals(3, new Log(5, "x", "p", new softlenz.db2.Entity[] { null, new Usuario(5).set("emp", 3) }).getEmp());
		l.set("vd_mesadesc", "Mesa 3").set("itm", 2).set("itm_qtd", 3.0).set("prd", 45).set("prd_desc", "Suco");
		// geraObjeto builds a summary from the sale, item and product fields that are set.
		l.geraObjeto();
		assertEquals("Vd:12(Mesa 3) Itm:2(3x),Prd:45(Suco)", l.getString("_objeto"));
		Banco.limpa("Log", "Usuario");
		l.insert();
		assertTrue(l.getLog() > 0);
		Log pag = new Log(5, "estorna", "p", new softlenz.db2.Entity[] { new VendaPagamento(1, 7, 2) });
		pag.insert();
		// The payment's pag is stored with the log and read back by id.
		assertEquals(2, new Log().setLog(pag.getLog()).retrieve().getPag());
		Date agora = new Date();
		// The filter is emp 2 within one hour either side of now. The payment log belongs to emp
		// 1, so only l matches.
		assertEquals(1, new Log().retrieveList(Log.SQL.COMPLETO_FILTRADO_POR_HORA, 2, Datetime.sumHours(agora, -1),
				Datetime.sumHours(agora, 1)).size());

		assertTrue(new Local().setPausa("Sem gás").isPausado());
		assertFalse(new Local().isPausado());
		assertEquals("S", new Local().setAtivo(false).get("loc_inativo"));
		Banco.limpa("Local");
		Banco.exec("insert into Local (emp, loc, loc_inativo) values (1, 1, 'S'), (1, 2, null)");
		// Only location 2, whose loc_inativo is null, is expected for expenses.
		assertEquals(1, new Local().retrieveList(Local.SQL.PARA_GASTO(), 1).size());
	}
}
