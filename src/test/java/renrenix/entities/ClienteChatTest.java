package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import renrenix.Banco;
import softlenz.json.JSONWrapper;
import softlenz.util.Datetime;

/** J34 to J37: Chat, ChatMensagem, customers, browsers, agents, API, Sms, parcerias, Evento, Temp, Query, Foto. */
public class ClienteChatTest {

	@Test
	public void chatCookiesDadosEPlataforma() throws Exception {
		Chat c = new Chat();
		assertFalse(c.hasCookie("x"));
		c.setCookie("a", 5).setCookie("b", 5L).setCookie("ok", true).setCookie("c", 'c');
		assertTrue(c.getString("cht_cookies"), c.getCookies().jsonObject.similar(new JSONWrapper("{\"a\":5,\"b\":5.0,\"ok\":true}").jsonObject));
		assertEquals(5, c.getIntCookie("a"));
		c.setCookie("a", null);
		assertFalse(c.hasCookie("a"));
		c.setDado("ok", true).setDado("l", new JSONWrapper[] { new JSONWrapper("{\"x\":1}") });
		assertEquals("true", c.getDado("ok"));
		assertEquals(1, c.getDadoArray("l").getJSONObject(0).getInt("x"));

		c.setTelegram().setId("123").setNome("Ana Maria");
		assertEquals("Telegram/" + Datetime.toStr_YYYY_MM_DD(new Date()) + "/123-AnaMaria", c.getFotoS3BaseKey());
		assertTrue(c.isTelegram() && !c.isZApi());
		assertTrue(c.setSms().getFotoS3BaseKey().startsWith("ChatBot-S/"));
		assertEquals(45, new Chat().setNome("n".repeat(50)).getNome().length());
		c.setEmp(1).setVd(10);
		assertTrue(c.isVenda(new Venda(1, 10)));
		assertFalse(c.isVenda(new Venda(2, 10)) || c.isVenda(null));
		assertFalse(c.fezBemvindoGulaHUB());
		assertTrue(c.setHrBenvindo().fezBemvindoGulaHUB());

		ChatMensagem m = new ChatMensagem().setOut();
		assertFalse(m.isOutDefinitivo());
		assertTrue(m.setOutDefinitivo().isOutDefinitivo());
		assertTrue(m.setErro("x").isErro());
		assertFalse(m.setErro("").isErro());
		assertFalse(m.isSent() || m.isDelivered());

		Banco.limpa("ChatMensagem");
		m = new ChatMensagem().setCht(3).setChm(1).setBody("oi\u0001");
		m.set("chm_body", "olá\u0007");
		m.insert();
		assertEquals("olá", Banco.valor("select chm_body from ChatMensagem where cht=3 and chm=1"));
	}

	@Test
	public void clientesEConsumidores() throws Exception {
		Cliente cl = new Cliente().setCpf("123.456.789-09").setCEP("01310-100").setNome("Ana\u0001");
		assertEquals("12345678909", cl.getCpf());
		assertEquals("01310100", cl.getCEP());
		assertEquals("Ana", cl.getNome());
		assertEquals(2, cl.setUF("CEX").getUF().length());
		cl.setInativo();
		Date primeira = cl.getDate("cli_dtinativo");
		Thread.sleep(5);
		assertEquals(primeira, cl.setInativo().getDate("cli_dtinativo"));
		assertTrue(cl.isInativo() && !cl.isValidouEMail());
		assertTrue(new ConsumidorEndereco().setCep("abc").isNull("cen_cep"));
		assertEquals(15, new ConsumidorEndereco().setNome("n".repeat(20)).getNome().length());

		Consumidor c = new Consumidor();
		assertFalse(c.isCadastrado() || c.hasFoto());
		assertTrue(c.setToken().getString("con_token").matches("\\d{14,45}"));
		assertTrue(new ConsumidorSessao().setToken().getToken().matches("\\d{14,45}"));

		ConsumidorSessao s = new ConsumidorSessao();
		assertNull(s.getGpsJson());
		s.setLat(-23.5).setLng(-46.6).setAccuracyM(12.7);
		assertTrue(s.getGpsJson().jsonObject.similar(new JSONWrapper("{\"lat\":-23.5,\"lng\":-46.6,\"accuracy\":12}").jsonObject));
		assertTrue(s.setMesa().setCen(5).isPresencial());
		assertFalse(new ConsumidorSessao().setCen(5).isPresencial());
		assertFalse(new ConsumidorSessao().setRetirar().isPresencial());
		assertTrue(new ConsumidorSessao().isPresencial());
		assertEquals("{ \"login-zap\":\"abc\" }", s.setDado("login-zap", "abc").getDados());
		assertTrue(s.setDado("x", "").isNull("css_dados"));

		// the loaders of RenreNixCmd for these rows
		Banco.limpa("Consumidor", "ConsumidorSessao", "ConsumidorEndereco", "Cliente");
		c = new Consumidor().setEMail("ana@x.com").setNome("Ana");
		c.insert();
		assertEquals(c.getCon(), renrenix.cmds.RenreNixCmd._getConsumidorPeloEmail("ana@x.com").getCon());
		new ConsumidorEndereco(c.getCon(), 1).setUltimaVisita().insert();
		new ConsumidorEndereco(c.getCon(), 2).insert();
		assertEquals(1, renrenix.cmds.RenreNixCmd._getConsumidorEnderecos(c.getCon()).get(0).getCen());
		new ConsumidorSessao(c.getCon(), 1).setCen(1).insert();
		assertEquals("Ana", renrenix.cmds.RenreNixCmd._getConsumidorSessaoExistente(c.getCon(), 1).getString("con_nome"));
		Banco.exec("insert into Cliente (emp, cli, cli_cpf, cli_dtultima) values (1, 1, '1', '2020-01-01'), (1, 2, '1', '2021-01-01')");
		assertEquals(2, new renrenix.cmds.RenreNixCmd()._getClientePeloCPF(1, "1").getCli());
	}

	@Test
	public void browserAgenteApiSmsParceriaEvento() throws Exception {
		Browser b = new Browser();
		b.set("brw", 27);
		b.setSenha();
		assertEquals("bBB-" + b.getSenha(), b.getCodigoWhatsapp());
		assertEquals(b.getCodigoWhatsapp(), b.getString("_zap"));
		java.util.Set<String> senhas = new java.util.HashSet<>();
		for (int i = 0; i < 200; i++) senhas.add(new Browser().setSenha().getSenha());
		assertTrue(senhas.size() > 100);

		Agente a = new Agente(3).setToken("abc");
		assertEquals("agt/3_abc", a.getTopic());
		a.setEmp(7).set("emp_token", "T");
		assertEquals("T/e7/agt/3_abc", a.getTopic());

		API api = new API();
		api.setEntities(null, new Venda(1, 10), new Cliente(2, 5), new Usuario(3));
		assertEquals("Venda", api.getString("api_classe"));
		assertEquals(1, api.getInt("emp"));
		assertEquals(10, api.getInt("vd"));
		assertEquals(5, api.getInt("cli"));
		assertTrue(api.isNull("usr"));
		Banco.limpa("API");
		api.insert();
		api = new API().setAPI(api.getApi()).retrieve();
		assertEquals(10, api.getInt("vd"));
		assertEquals(5, api.getInt("cli"));

		Sms s = new Sms();
		s.setSmsFromMnemonico("579941");
		assertEquals(57, s.getSms());
		assertEquals(57, s.setSmsFromMnemonico("1234").getSms());
		s.set("sms_hrinclusao", Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-01-01 12:34:56"));
		assertTrue(s.getMnemonico(), s.getMnemonico().startsWith("57"));
		assertEquals(57, new Sms().setSmsFromMnemonico(s.getMnemonico()).getSms());

		Date d0 = new Date();
		EmpresaParceria p = new EmpresaParceria().setEmp0(1).setEmp1(2).setConf0(true).setConf1(false).setData0(d0);
		p.troca();
		assertEquals(2, p.getEmp0());
		assertEquals(1, p.getEmp1());
		assertTrue(p.getConf1() && !p.getConf0());
		assertEquals(d0, p.getData1());
		assertNull(p.getData0());

		Banco.limpa("Empresa", "EmpresaParceria", "Compra", "CompraItem");
		Banco.exec("insert into Empresa (emp, emp_nome) values (1, 'A'), (2, 'B')");
		new EmpresaParceria().setEmp0(1).setEmp1(2).insert();
		List<EmpresaParceria> l = new EmpresaParceria().retrieveList(EmpresaParceria.SQL.PARCEIROS, 2, 2);
		assertEquals("A", l.get(0).getString("emp_nome"));
		assertEquals(1, new EmpresaParceria().retrieveList(EmpresaParceria.SQL.GET_PARCERIA2, 2, 1, 2, 1).size());
		Banco.exec("insert into Compra (emp, cmp, frn, cmp_dtnf) values (1, 1, 1, '2024-02-01'), (1, 2, 1, '2024-02-01'),"
				+ " (1, 3, 2, '2024-02-01'), (1, 4, 2, '2023-01-01')");
		EmpresaParceria n = new EmpresaParceria().retrieveOne(EmpresaParceria.SQL.CONTAGEM_FRN_CMP, 1, "2024-01-01");
		assertEquals(2, n.getInt("frn"));
		assertEquals(3, n.getInt("cmp"));

		Evento e = new Evento().setFechado();
		assertTrue(e.isFechado());
		assertFalse(e.setFechadoNull().isFechado());
		assertTrue(e.setRandom(3).getInt("_random") < 3);
		assertTrue(new Temp().setExpire(new Date(System.currentTimeMillis() - 1000)).isExpired());
		assertFalse(new Temp().setExpire(Datetime.sumHours(new Date(), 1)).isExpired());

		Query.Parametro q = Query.Parametro.get("?cliente", new Empresa(1), new Usuario(3), 2);
		assertEquals("cliente", q.getLabel());
		assertEquals("text", q.getTipo());
		assertEquals("", q.getDefault());
		q = Query.Parametro.get("?limit", new Empresa(1), new Usuario(3), 3);
		assertEquals("1000", q.getDefault());
		assertEquals(7, q.getValor("7"));
		assertEquals("1", Query.Parametro.get("?emp", new Empresa(1), new Usuario(3), 4).getDefault());
		q = Query.Parametro.get("?d0", new Empresa(1), new Usuario(3), 5);
		assertEquals(Datetime.firstDayOfMonth(new Date()), q.getValor((String) q.getDefault()));
	}

	@Test
	public void fotos() throws Exception {
		Foto f = new Foto(3, 42).setId("x-n-7").setHrPeso(Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-05-01 10:20:30"))
				.setHrFoto(Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-05-01 10:20:25"));
		assertEquals("emp-3/2024/05/01/HrP-10_20_30-HrF-10_20_25-n-7-fot-42", f.getFileS3key());
		assertEquals("emp-3/produtos/p-f-42", new Foto(3, 42).setId("p").setPrd(9).getFileS3key());
		assertEquals("emp-1/x", new Foto(3, 42).setId("emp-1/x").getFileS3key());
		assertEquals("emp-3/grupos/a/g-1-f-42", new Foto(3, 42).setId("a/g-1").getFileS3key());
		assertEquals("AQID", new Foto().setBytes(new byte[] { 1, 2, 3 }).getBytes64());
		assertTrue(new Foto().setBytes(new byte[0]).isNull("fot_bytes64"));
		assertEquals("image/jpeg", new Foto().setType(".Jpg").getType());

		Banco.limpa("Foto", "VendaItem", "Produto", "GrupoProduto");
		Banco.exec("insert into GrupoProduto (emp, grp, grp_desc) values (1, 2, 'Doces')");
		Banco.exec("insert into Produto (emp, prd, grp, prd_desc) values (1, 5, 2, 'Bolo')");
		Banco.exec("insert into VendaItem (emp, vd, itm, prd) values (1, 7, 1, 5)");
		new Foto(1, 0).setId("x").setHrPeso(new Date()).set("vd", 7).set("itm", 1).insert();
		Foto lida = new Foto().retrieveOne(Foto.SQL.COMPLETO_FILTRADO_POR_HORA);
		assertEquals("Bolo", lida.getString("prd_desc"));
		assertEquals("Doces", lida.getString("grp_desc"));

		Metric m = new Metric().setSeq(5_000_000_000L);
		assertEquals(5_000_000_000L, m.getSeq());
		Banco.limpa("Metric");
		m.insert();
		assertEquals(5_000_000_000L, new Metric().retrieveOne("select * from Metric").getSeq());
	}
}
