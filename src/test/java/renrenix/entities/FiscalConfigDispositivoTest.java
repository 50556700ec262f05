/*
 * Exercises the fiscal configuration, invoice, issuing-company, integration, POS and device
 * entities through their setters, derived getters and database round trips. Most checks build an
 * entity in memory and assert how setters normalise or clear columns. Database checks first empty
 * their tables with Banco.limpa, so each one sees only the rows it inserts. Two private helpers
 * build inputs: a gzip-and-Base64 wrapper in the NFeZip form that NF decodes, and a PKCS12
 * certificate made by keytool with a chosen start date and lifetime.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;

import renrenix.Banco;
import renrenix.cmds.RenreNixCmd;
import softlenz.json.Json;
import softlenz.util.Datetime;
import softlenz.util.FileUtil;

/** J29 to J33: Config, NF, NFeEmpresa, Integracao, POS and the devices. */
public class FiscalConfigDispositivoTest {

	@Test
	public void configValoresBooleanosEnumEChaves() throws Exception {
		// Non-digits are dropped before parsing. "R$ 1.250" gives 1250, and "-5" loses its minus
		// sign and gives 5.
		assertEquals(1250, new Config().setValorString("R$ 1.250").getValorInt());
		assertEquals(5, new Config().setValorString("-5").getValorInt());
		// The later string value wins over the earlier int value.
		assertEquals(7, new Config().setValorInt(5).setValorString("7").getValorInt());
		assertEquals(5, new Config().setValorInt(5).getValor());
		// When cfg_string is empty, getValorString falls back to the text column.
		assertEquals("abc", new Config().setValorString("").setValorText("abc").getValorString());
		assertTrue(new Config().setValorString("sim").getValorBoolean());
		// "sim" counts as true, but "SI" does not.
		assertFalse(new Config().setValorString("SI").getValorBoolean());
		assertEquals("S", new Config().setValorBoolean(true).getValorString());
		Config c = new Config().setValorString("x").setValorJson(new softlenz.json.JSONWrapper("{\"a\":1}"));
		// Setting a JSON value clears the string column set just before it.
		assertTrue(c.isNull("cfg_string"));
		assertEquals(1, c.getValorJson().getInt("a"));

		c = new Config().setVariavel(Config.V.NFCe_REPIQUE).setValorString("ITEM");
		assertEquals(Config.ADICIONAIS.ITEM, c.getEnum());
		// The enum lookup matches the constant name exactly, so lower-case "item" yields null.
		assertNull(c.setValorString("item").getEnum());
		try {
			// CC_ATIVO has no enum class attached, so getEnum throws.
			new Config().setVariavel(Config.V.CC_ATIVO).getEnum();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("não possui classe"));
		}
		assertEquals("S", Config.V.NAVEGACAO_REPIQUE.getDefault());
		assertEquals("NFe_ULTIMA_SINCRONIZACAO", Config.V.NFe_ULTIMA_SINCRONIZACAO.desc());
		// Every variable's toJson output carries the same desc as desc().
		for (Config.V v : Config.V.values()) {
			assertEquals(v.desc(), new JSONObject(v.toJson()).getString("desc"));
		}

		Banco.limpa("Config");
		new Config(1, Config.V.FISCAL_NFCe_CONTINGENCIA).setValorBoolean(true).insert();
		assertEquals("S", new Config().retrieveOne("select * from Config where emp=1").getValorString());
	}

	/**
	 * Gzips the UTF-8 bytes, Base64-encodes them and adds the "NFeZip:" prefix, the stored form
	 * that the NF response getters unpack.
	 */
	private static String zip(String s) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(b)) {
			z.write(s.getBytes("UTF-8"));
		}
		return "NFeZip:" + FileUtil.toBase64(b.toByteArray());
	}

	@Test
	public void notaFiscal() throws Exception {
		NF n = new NF().setTpEmis("9");
		// tpEmis "9" counts as offline contingency and as contingency, but not as EPEC.
		assertTrue(n.isContingenciaOffLine() && n.isContingencia() && !n.isEPEC());
		assertTrue(n.getBoolean("nf_contingencia"));
		// The nf_contingencia column stays true after tpEmis goes back to "1", while
		// isContingencia follows the new tpEmis.
		assertTrue(n.setTpEmis("1").getBoolean("nf_contingencia"));
		assertFalse(n.isContingencia());
		// Marking the note authorised clears an earlier rejected flag.
		assertTrue(n.setRejeitada(true).setAutorizada(true).isNull("nf_rejeitada"));
		// A non-numeric cStat is stored as null.
		assertTrue(n.setConsultaRespostaCStat("abc").isNull("nf_consultarespostacstat"));

		// A "?" is put in front of a stored query URL.
		assertEquals("?nf=132", new NF().setUrlConsulta("nf=132").getUrlConsulta());
		n = new NF().setXml("<qrCode><![CDATA[https://x?p=1&amp;b=2]]></qrCode>");
		// The URL comes from the qrCode CDATA section, with "&amp;" turned back into "&". XML
		// without a qrCode gives "".
		assertEquals("https://x?p=1&b=2", n.getUrlConsulta());
		assertEquals("", new NF().setXml("<a/>").getUrlConsulta());
		// Only the digits of nProt are kept, so "ID135" gives "135".
		assertEquals("135", new NF().setXml("<nProt>ID135</nProt>").getNProt());

		n = new NF().setEnvioRespostaXml(zip("<retorno/>"));
		// nf_consultarespostaxml holds the name of the envio column instead of XML. After
		// clearChanged, reading it must resolve that reference and unzip the envio response
		// without marking the column changed again.
		n.set("nf_consultarespostaxml", "nf_enviorespostaxml").clearChanged();
		assertEquals("<retorno/>", n.getConsultaRespostaXml());
		assertFalse(n.getChangedColumns().contains("nf_consultarespostaxml"));

		String nfe = "<enviNFe><NFe><infNFe/></NFe></enviNFe>";
		String retorno = "<retEnviNFe versao=\"3.10\"><protNFe versao=\"4.00\"><infProt/></protNFe></retEnviNFe>";
		n = new NF().setXml(nfe).setEnvioRespostaXml(zip(retorno)).setAutorizada(true);
		// Wraps the NFe and protNFe in an nfeProc whose version, 4.00, comes from protNFe and not
		// from the 3.10 retEnviNFe.
		assertTrue(n.geraNFeProc());
		assertTrue(n.getXml(), n.getXml().startsWith("<?xml version=\"1.0\"?>\n<nfeProc versao=\"4.00\""));
		assertTrue(n.getXml().contains("<NFe><infNFe/></NFe>\n\n<protNFe versao=\"4.00\"><infProt/></protNFe>"));
		// With an unzipped response and no authorised flag, no nfeProc is built.
		assertFalse(new NF().setXml(nfe).setEnvioRespostaXml(retorno).geraNFeProc());

		Banco.limpa("NF");
		// The key is rebuilt in the same order to read the row back. Its "2" field gives a
		// homologation NFCe note.
		new NF(1, 1, "NFCe", "2", 1, 9).setVd(3).insert();
		NF lida = new NF(1, 1, "NFCe", "2", 1, 9).retrieve();
		assertTrue(lida.isHomologacao() && lida.isNFCe());
		assertEquals(3, lida.getVd());
	}

	/**
	 * keytool writes a PKCS12 keystore that starts at the relative date in inicio and lasts dias
	 * days. The temp file is deleted first so keytool creates a new keystore instead of reading
	 * the empty file, and deleted again once its bytes are read.
	 */
	private static byte[] certificado(String inicio, int dias) throws Exception {
		File f = File.createTempFile("cert", ".p12");
		f.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "a", "-keyalg",
				"RSA", "-keystore", f.getPath(), "-storetype", "PKCS12", "-storepass", "senha1", "-dname", "CN=teste", "-startdate",
				inicio, "-validity", "" + dias).inheritIO().start();
		// A non-zero exit means no keystore was written, so the test stops here.
		assertEquals(0, p.waitFor());
		byte[] b = Files.readAllBytes(f.toPath());
		f.delete();
		return b;
	}

	@Test
	public void empresaEmissora() throws Exception {
		NFeEmpresa e = new NFeEmpresa(1, 1);
		// nfe_endereco holds pipe-separated key=value pairs. Setting a key that is already there
		// replaces its value in place, and a new key is appended.
		e.setEndereco("nro", 10);
		assertEquals("nro=10", e.getString("nfe_endereco"));
		assertEquals("xlgr=Rua Monroe|nro=5", new NFeEmpresa(1, 1).setEndereco("xlgr=Rua Monroe").setEndereco("nro", "5").getEndereco());
		e.setEndereco("cep", "1").setEndereco("nro", "12");
		assertEquals("nro=12|cep=1", e.getString("nfe_endereco"));
		// The key lookup ignores case.
		assertEquals("12", e.getEndereco("NRO"));
		Map<String, Object> m = new HashMap<>();
		m.put("nfe_endereco", "nro=99|xlgr=Rua B|xcpl=Ap 1|cep=");
		e.setEndereco("cep", "");
		// nro and cep keep their current values, including the empty cep. xlgr is added, and xcpl
		// from the map does not appear in the result.
		assertTrue(e.setAllIfAbsent(m));
		assertEquals("nro=12|cep=|xlgr=Rua B", e.getString("nfe_endereco"));

		e.set("nfe_csc", "A").set("nfe_csch", "");
		// For environment "2", nfe_csch is used when it is non-empty; otherwise nfe_csc is used.
		// Environment "1" always uses nfe_csc.
		assertEquals("A", e.getCSCDoAmbiente("2"));
		e.set("nfe_csch", "B");
		assertEquals("B", e.getCSCDoAmbiente("2"));
		assertEquals("A", e.getCSCDoAmbiente("1"));
		// CRT "-1" is MEI and also counts as Simples, while "-9" does not count as Simples.
		assertTrue(e.setCRT("-1").isMEI() && e.isSimples());
		assertFalse(e.setCRT("-9").isSimples());
		assertEquals("1234567", e.setIE("123.456-7").getIE());

		e.setPossiveisValores();
		List<?> crts = (List<?>) e.get("_nfe_crt");
		for (Object o : crts) {
			Json<?> j = (Json<?>) o;
			// Every CRT option's description begins with its own code followed by ": ".
			assertTrue(j.getString("nfe_crt_desc").startsWith(j.getString("nfe_crt") + ": "));
		}
		assertEquals(27, ((List<?>) e.get("_uf")).size());

		Banco.limpa("NFeEmpresa", "Empresa");
		Banco.exec("insert into Empresa (emp) values (1)");
		// The certificate began three days ago and lasted one day, so it has already expired once
		// stored.
		new NFeEmpresa(1, 1).setEndereco("nro", "10").setCSC("BBB").setIE("061234567").setCertificado(certificado("-3d", 1))
				.setPass("senha1").insert();
		e = RenreNixCmd._getNFeEmpresa(1, 1);
		assertEquals("10", e.getEndereco("nro"));
		assertEquals("BBB", e.getCSCDoAmbiente());
		assertEquals("061234567", e.getIE());
		assertTrue(e.isCertificadoExpirado());
		assertTrue(RenreNixCmd._getNFeEmpresa(1, 1).getCertificadoExpiracao().before(new Date()));
		// This certificate began a day ago and lasts three days, so it is still valid.
		e = new NFeEmpresa(1, 2).setCertificado(certificado("-1d", 3)).setPass("senha1");
		e.insert();
		assertFalse(e.isCertificadoExpirado());
		// Bytes that are not a keystore are not reported as expired.
		assertFalse(new NFeEmpresa(1, 3).setCertificado(new byte[] { 1 }).isCertificadoExpirado());
	}

	@Test
	public void integracao() throws Exception {
		Integracao i = new Integracao().setProcessado(true);
		// Marking the row processed also fills in the processing time.
		Date h = i.getHrProcessamento();
		assertTrue(h != null && i.isProcessado());
		assertTrue(i.setProcessado(false).isProcessado());
		assertEquals("N", i.get("itg_processado"));
		assertEquals("Venda", new Integracao().setTipo(Venda.class).getTipo());
		assertEquals("Venda", new Integracao().setTipo(new Venda()).getTipo());
		// The id is built from the type name and the key fields of the entity, giving "Venda-1-7".
		assertEquals("Venda-1-7", new Integracao().setId(new Venda(1, 7)).getId());
		// A zero value is stored as null.
		assertTrue(new Integracao().setValor(0).isNull("itg_valor"));
		assertEquals("CE-CFeCanc", Integracao.TIPO.CE.CFe.CANCELA);

		Banco.limpa("Integracao");
		Timestamp agora = new Timestamp(System.currentTimeMillis());
		for (double v : new double[] { 105, 100, 300 }) {
			// Three processed Cielo rows with ids t105, t100 and t300. Each insert fills in
			// hrinclusao.
			Integracao x = new Integracao().setEmp(1).setValor(v).setTipo("Cielo-Transaction").setProcessado(true).setId("t" + (int) v);
			x.insert();
			assertTrue(x.getHrInclusao() != null);
		}
		// A window of one minute on each side of now covers the rows just inserted.
		Timestamp h0 = new Timestamp(agora.getTime() - 60000), h1 = new Timestamp(agora.getTime() + 60000);
		List<Integracao> l = new Integracao().retrieveList(Integracao.SQL.PARA_INCLUSAO_DE_PAGAMENTO, 100, 50, h0, h1, 1, h0);
		// With 100 and 50 as the first parameters, the row valued 100 comes first. The second row
		// carries a computed valorOK of 15.
		assertEquals(100.0, l.get(0).getValor(), 0);
		assertEquals(15, l.get(1).getInt("valorOK"));
		// Links the t105 row to sale 7. Exactly one row is updated.
		assertEquals(1, Banco.exec(Integracao.SQL.SETA_VENDA_PAGAMENTO, 7, 1, 1, 105, "t105", agora));
		// After t105 is linked, the day's unconsolidated query returns two of the three rows.
		assertEquals(2, new Integracao().retrieveList(Integracao.SQL.NAO_CONSOLIDADOS_DO_DIA, 1, h0, h1).size());
		assertEquals(1, Banco.exec(Integracao.SQL.UNSETA_VENDA_PAGAMENTO, 1, 7, 1));
	}

	@Test
	public void posEDispositivos() throws Exception {
		POS p = new POS(1, 2).setUsr(5).setTransacaoString("x");
		p.set("pos_hrusr", Datetime.sumMinutes(new Date(), -5));
		// A user timestamp five minutes old makes the POS old. That check also clears usr, the
		// transaction and pos_hrusr, as the next line shows.
		assertTrue(p.isOld());
		assertTrue(p.isNull("usr") && !p.hasTransacao() && p.isNull("pos_hrusr"));
		p.setHrUsr();
		assertFalse(p.isOld());
		// A POS that has no user timestamp is never old.
		assertFalse(new POS().isOld());
		assertEquals("{\"a\":1}", new POS().setTransacao(new Json().set("a", 1)).getTransacao());
		assertEquals("12345678000190", new POS().setCNPJ("12.345.678/0001-90").getCNPJ());
		Banco.limpa("POS");
		new POS(1, 2).insert();
		new POS(1, 1).insert();
		// Inserted as 2 then 1, the garçom list still starts with POS 1.
		assertEquals(1, new POS().retrieveList(POS.SQL.PARA_GARCOM_ESCOLHER(), 1).get(0).getPos());

		// Setting a description trims it, and the printer reads as active.
		assertTrue(new Impressora().setDesc(" x ").isAtiva());
		assertEquals("x", new Impressora().setDesc(" x ").getDesc());
		// A zero minimum weight is stored as null.
		assertTrue(new Balanca().setMinimoKg(0.0).isNull("bal_minimokg"));
		assertEquals("Gas Sniffer", Device.TIPO.getDesc(101));
		// A type code with no entry gives "Desconhecido".
		assertEquals("Desconhecido", Device.TIPO.getDesc(7));
		// The generated token is one to five upper-case letters.
		assertTrue(new Device().setToken().getString("dev_token").matches("[A-Z]{1,5}"));
		assertEquals("a1", new Totem().setAndroidId("a1").getDesc());

		Banco.limpa("Locker");
		new Locker("x", 5).insert();
		Locker l = new Locker().setLck("x").retrieve();
		// The lock was inserted on this thread, and its expiry is five minutes after its hora,
		// within a one-second tolerance.
		assertTrue(l.isThisThread());
		assertFalse(l.isExpirado());
		assertEquals(5 * 60000, l.getExpira().getTime() - l.getHora().getTime(), 1000);
		// A negative minute count makes the lock expired at once.
		assertTrue(new Locker("y", -1).isExpirado());

		RFID r = new RFID().setRfi(123);
		// The QR command is the RFID number followed by one letter from A to V, and it is also
		// stored in the _qr column.
		assertTrue(r.getQRComando().matches("123[A-V]"));
		assertEquals(r.getQRComando(), r.getString("_qr"));
	}
}
