/*
 * Checks Venda. First it covers in-memory behaviour: equality by company and sale number, money
 * totals, and how the description classifies a sale (counter, table, QR comanda). Next come the
 * consumer-facing order states, text fields with their caps, generated codes, and the sort key
 * with its separator. The last test empties Venda and Turno through Banco.limpa and runs the SQL
 * queries against a test database with rows it inserts itself.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import renrenix.Banco;
import renrenix.cmds.RenreNixCmd;
import softlenz.util.Datetime;

/** J13 to J15: Venda totals, states, texts, codes, sort key and SQL. */
public class VendaTest {

	/**
	 * Builds sale 7 of company 1 with the given description, the base of most cases below.
	 */
	private static Venda venda(String desc) {
		return new Venda(1, 7).setDesc(desc);
	}

	@Test
	public void totaisEClassificacao() {
		// Equality compares company and sale number together; an object of another type is never
		// equal.
		assertTrue(new Venda(1, 5).equals(new Venda(1, 5)));
		assertFalse(new Venda(1, 5).equals(new Venda(2, 5)));
		assertFalse(new Venda(1, 5).equals("x"));
		assertTrue(new Venda(1, 5).setTrn(0).isNull("trn"));

		// getValor adds products and repique as raw doubles (0.1 + 0.2 = 0.30000000000000004),
		// while getVrTotal gives the rounded 0.3. After setVrRepique(1) the total is 0.1 + 1 =
		// 1.1.
		Venda v = new Venda(1, 5).setVrProdutos(0.1);
		v.set("_vd_vrrepique", 0.2);
		assertEquals(0.30000000000000004, v.getValor(), 0);
		assertEquals(0.3, v.getVrTotal(), 0);
		v.setVrRepique(1);
		assertEquals(1.1, v.getVrTotal(), 0);

		// "BC" followed by a space and a number marks a counter sale in any letter case. "bc12"
		// without the space is not a counter sale but an individual one, and it stops being
		// individual once a table is set.
		assertTrue(venda("BC 12").isBalcao());
		assertTrue(venda("bc 7 fundos").isBalcao());
		assertFalse(venda("bc12").isBalcao());
		assertTrue(venda("bc12").isIndividual());
		assertFalse(venda("bc12").setMes(3).isIndividual());
		// "C" plus digits only is a QR comanda; a trailing letter breaks the match.
		assertTrue(venda("C12").isComandaQR());
		assertFalse(venda("C12a").isComandaQR());
		assertFalse(venda("x").isRetirar() || venda("x").isPresencial());
		// Pickup mode "M" makes the sale count as presencial.
		assertTrue(venda("x").setRetirar("M").isPresencial());
		assertTrue(venda("x").setCon(3).isGulahub());

		List<VendaItem> itens = Arrays.asList(new VendaItem(1, 7).setQtd(2), new VendaItem(1, 7).setQtd(1.5));
		// The item count is the sum of quantities, 2 + 1.5 = 3.5, and may be fractional.
		v = venda("x").setItens(itens).calculaQtdItens();
		assertEquals(3.5, v.getDouble("vd_qtditens"), 0);
		assertEquals(itens, v.getItens());
		assertNull(venda("x").getPagamentos());
	}

	@Test
	public void estadoDoPedidoDoConsumidor() {
		Venda v = venda("x");
		// The checks run from least to most advanced state. A fresh sale may be changed (null
		// message). A pending payment (negative total), a confirmed payment, acceptance (a shift
		// set) and cancellation each replace the previous message, so the later conditions take
		// precedence.
		assertNull(v.gulahubConsumidorPodeMudar());
		assertTrue(v.gulahubPronto());
		v.setVrPagamentos(-1);
		assertTrue(v.gulahubTemPagamentoPendente());
		assertEquals("A compra atual tem pagamento definido. Cancele o pagamento antes de fazer alterações.",
				v.gulahubConsumidorPodeMudar());
		v.setVrPagamentos(10);
		assertTrue(v.gulahubConsumidorPodeMudar().contains("pagamento confirmado"));
		v.setTrn(3);
		assertTrue(v.gulahubConsumidorPodeMudar().contains("foi aceita"));
		v.setTransferidoCancelado("c");
		assertTrue(v.gulahubConsumidorPodeMudar().contains("cancelada pelo estabelecimento"));

		// A sale with a comanda, products and signal "B" needs confirmation only while no user has
		// opened it.
		v = venda("x").setCht(4).setVrProdutos(5);
		v.set("vd_sinalizacao", "B");
		assertTrue(v.gulahubPrecisaConfirmarComanda());
		assertTrue(v.temSinalizacao("X", "B"));
		v.setUsrAbriu(2);
		assertFalse(v.gulahubPrecisaConfirmarComanda());
		// Signal "F" means in preparation until an exit time is set, which means in delivery, and
		// a closing time then means finished. Each later step clears the earlier state.
		v.set("vd_sinalizacao", "F");
		assertTrue(v.gulahubEmPreparacao());
		v.setHrSaida();
		assertTrue(v.gulahubEmEntrega());
		assertFalse(v.gulahubEmPreparacao());
		v.setHrEncerramento();
		assertTrue(v.gulahubFinalizada());
		assertFalse(v.gulahubEmEntrega());

		v = venda("x");
		assertFalse(v.gulahubTemItens());
		// An item with status "B" counts as an item but not as confirmed; adding one with status
		// "C" makes the sale have confirmed items.
		v.setItens(Arrays.asList(new VendaItem(1, 7).setStatus("B")));
		assertTrue(v.gulahubTemItens());
		assertFalse(v.gulahubTemItensConfirmados());
		v.setItens(Arrays.asList(new VendaItem(1, 7).setStatus("B"), new VendaItem(1, 7).setStatus("C")));
		assertTrue(v.gulahubTemItensConfirmados());
	}

	@Test
	public void textosECodigos() throws Exception {
		// Discount reasons skip case-insensitive repeats, keeping the first spelling, and join
		// with " | ".
		Venda v = venda("x").addMotivoDesconto("Cortesia").addMotivoDesconto("cortesia");
		assertEquals("Cortesia", v.getMotivoDesconto());
		assertEquals("Cortesia | Atraso", v.addMotivoDesconto("Atraso").getMotivoDesconto());
		assertEquals("a | b", v.addObs("a").addObs(" ").addObs("b").getObs());
		// Sent e-mail types join with a bare "|", and the whole field is capped at 45 characters.
		assertEquals("fim|saiu", v.addTipoEmailEnviado("fim").addTipoEmailEnviado("saiu").getTipoEmailEnviado());
		assertEquals(45, v.addTipoEmailEnviado("x".repeat(50)).getTipoEmailEnviado().length());
		// The e-mail is trimmed and lower-cased, and a blank address is stored as NULL.
		assertEquals("ana@x.com", v.setEMail(" Ana@X.com ").getEMail());
		assertTrue(v.setEMail(" ").isNull("vd_email"));
		assertEquals(50, v.setDesc("d".repeat(60)).getDesc().length());

		v = new Venda(1, 7);
		// The password code is the sale number padded to three digits plus the stored password: 7
		// gives "007123". Longer sale numbers stay whole, so 1234 gives "1234123".
		v.set("vd_senha", "123");
		assertEquals("007123", v.getVdSenha());
		assertEquals("Delivery", VendaItem.getStatusDesc("J"));
		assertEquals("1234123", new Venda(1, 1234).set("vd_senha", "123").getVdSenha());
		// The QR code ends in one letter from A to V and is also kept in the transient
		// "_codigoqr".
		String qr = v.getCodigoQR();
		assertTrue(qr, qr.matches("vH-eB-123-[A-V]"));
		assertEquals(qr, v.getString("_codigoqr"));
		// Generated passwords are one to three digits.
		assertTrue(new Venda(1, 7).setSenha().getSenha().matches("\\d{1,3}"));
		assertTrue(Venda.getQRCodigoLocalizacao(1, "3").matches("L3-eB-[A-V]"));
		assertTrue(Venda.getQRCodigoComanda(1, "3").matches("C3-eB-[A-V]"));

		// The self-payment code is the description plus one digit: 0 with no opening time, and 7
		// for an opening at 10:00:37.
		assertEquals("120", venda("12").getCodigoAutopagamento());
		v = venda("12").setHrAbertura(Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-01-01 10:00:37"));
		assertEquals("127", v.getCodigoAutopagamento());

		// Profiles are upper-cased. In both examples letters that repeat go after those seen once,
		// so "abca" becomes BCAA. Blank input gives null, and the result is capped at 20 letters.
		assertEquals("BCAA", Venda.optimizaPerfil("abca"));
		assertEquals("BAA", Venda.optimizaPerfil("aab"));
		assertEquals("A", Venda.optimizaPerfil("a"));
		assertNull(Venda.optimizaPerfil("  "));
		assertEquals(20, Venda.optimizaPerfil("abcdefghijklmnopqrstuvwxyz").length());
	}

	@Test
	public void chaveDeOrdenacao() {
		Venda v = venda("BC 7");
		// The sort key is a category letter followed by fields ten characters wide. Words are cut
		// and numbers are padded to five digits: "BC 7" becomes "bc 00007" under F, and "Varanda
		// 3" becomes "varan00003" under L. The separator is a four-character prefix of that key.
		assertEquals("F_bc 00007  _bc 00007  _          ", v.getDescParaOrdem());
		assertEquals("b0  ", v.getSeparador());
		v = venda("12").setMes(3);
		// A sale with a table sorts under Q, by its number alone.
		assertEquals("Q_00012     _00012", v.getDescParaOrdem());
		assertEquals("1   ", v.getSeparador());
		v = venda("joao");
		v.set("vd_localizacao", "Varanda 3");
		assertEquals("L_varan00003_joao      _varan00003", v.getDescParaOrdem());
		assertEquals("0   ", v.getSeparador());
		v = venda("joao");
		assertEquals("M_joao      _joao      _          ", v.getDescParaOrdem());
		assertEquals("Mjoa", v.getSeparador());
		// A value already in "_descordem" is returned as is, so the key is computed once per
		// object.
		v.set("_descordem", "cache");
		assertEquals("cache", v.getDescParaOrdem());
		// A closed sale sorts under Z and an internal one under X, after the open categories.
		assertTrue(venda("joao").setHrFechamento(new Date()).getDescParaOrdem().startsWith("Z_"));
		assertTrue(venda("joao").setInterna(true).getDescParaOrdem().startsWith("X_"));
	}

	@Test
	public void consultasDeGasto() throws Exception {
		Banco.limpa("Venda", "Turno");
		Banco.exec("insert into Turno (emp, trn) values (1, 2)");
		// The rows are: sale 1 internal and open, sale 2 internal and closed, sale 3 not internal
		// and open, all for "Cozinha" in shift 2.
		Banco.exec("insert into Venda (emp, vd, trn, vd_mesadesc, vd_interna, vd_hrfechamento) values"
				+ " (1, 1, 2, 'Cozinha', 'S', null), (1, 2, 2, 'Cozinha', 'S', now()), (1, 3, 2, 'Cozinha', null, null)");
		Timestamp agora = new Timestamp(System.currentTimeMillis());
		// While the shift is open GASTO returns one row, while the open-or-closed variant returns
		// both internal sales.
		List<Venda> l = new Venda().retrieveList(Venda.SQL.GASTO(), 1, 2, "Cozinha", agora);
		assertEquals(1, l.size());
		assertEquals(2, new Venda().retrieveList(Venda.SQL.GASTO_ABERTA_OU_FECHADA(), 1, 2, "Cozinha", agora).size());
		// Once the shift has a closing time GASTO returns two rows.
		Banco.exec("update Turno set trn_hrfechamento=now()");
		assertEquals(2, new Venda().retrieveList(Venda.SQL.GASTO(), 1, 2, "Cozinha", agora).size());
		assertEquals(1, new Venda().retrieveList(Venda.SQL.VENDAS_INTERNAS_ABERTAS_NO_TURNO(), 1, 2).size());
		Venda v = new Venda().retrieveOne(Venda.SQL.COM_TURNO_MESA_CONSUMIDOR_E_NNF(), 1, 3);
		assertEquals("Cozinha", v.getString("vd_mesadesc"));
		// The token and the generated password are written by insert and read back through the
		// command's _getVenda lookup.
		new Venda(1, 4).setSenha().setToken("tk").insert();
		v = RenreNixCmd._getVenda(1, 4);
		assertEquals("tk", v.getToken());
		assertTrue(v.getSenha().matches("\\d{1,3}"));
	}
}
