/*
 * Checks the sale-line, payment and smaller sale entities. Most assertions build entities in
 * memory and read back how their setters store values: zero or blank becomes NULL, true becomes
 * "S", and long texts are cut to a fixed length. consultasDePagamento and the Transacao part of
 * mesaCupomFestaTransacao work differently: they first empty their tables through Banco.limpa and
 * then go through the database. Those two need a reachable test database and depend only on the
 * rows they insert themselves.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

import renrenix.Banco;
import softlenz.json.JSONWrapper;
import softlenz.util.Datetime;

/** J16 to J18: VendaItem, VendaPagamento, Mesa, Cupom, CupomUso, Festa and Transacao. */
public class VendaItemPagamentoTest {

	@Test
	public void vendaItemValorStatusTextos() {
		// Worked value: quantity times unit price less the discount, 2 × 12.5 − 3 = 22.
		VendaItem vi = new VendaItem(1, 7).setQtd(2).setVrUnitario(12.5).setVrDesconto(3);
		assertEquals(22.0, vi.getValor(), 0);
		// With no unit price set, getValor is expected to fall back to the transient "_vr" value.
		VendaItem semUnitario = new VendaItem(1, 7);
		semUnitario.set("_vr", 7.5);
		assertEquals(7.5, semUnitario.getValor(), 0);
		// The full value ignores the discount: 2 × 12.5 = 25.
		assertEquals(25.0, vi.setVrCheio().getVrCheio(), 0);
		assertTrue(vi.setVrDesconto(0).isNull("itm_vrdesconto"));

		// A new item reports a single space as its status, not null or empty text.
		assertEquals(" ", vi.getStatus());
		assertEquals("Aguardando Produção", VendaItem.getStatusDesc("C"));
		assertEquals("Em Produção", VendaItem.getStatusDesc("F"));
		// Any status code without a description, such as "A", yields the error marker text.
		assertEquals("*** ERRO ***", VendaItem.getStatusDesc("A"));
		assertEquals("('X','Y')", VendaItem.STATUSES.SQL.IN_CANCELADO_OU_TRANSFERIDO);
		// Each of three conditions marks an item as transferred or cancelled on its own: a
		// negative quantity, status "Y", or a destination sale. The last case shows that status
		// "K" with a positive quantity counts as neither.
		assertTrue(new VendaItem(1, 7).setQtd(-1).isTransferidoOuCancelado());
		assertTrue(new VendaItem(1, 7).setStatus("Y").isTransferidoOuCancelado());
		assertTrue(new VendaItem(1, 7).set("itm_destino", 3).isTransferidoOuCancelado());
		assertFalse(new VendaItem(1, 7).setQtd(1).setStatus("K").isTransferidoOuCancelado());

		// Notes are joined with " | ". "A" is dropped as a case-insensitive repeat of "a", and a
		// blank note is dropped too.
		assertEquals("a | b", vi.addObs("a").addObs("A").addObs(" ").addObs("b").getObs());
		// Notes are cut to 250 characters, and the cut text ends in "..."; descriptions are only
		// cut to 200.
		assertEquals(250, vi.setObs("o".repeat(300)).getObs().length());
		assertTrue(vi.getObs().endsWith("..."));
		assertEquals(200, vi.setDesc("d".repeat(210)).getDesc().length());

		// "MG" counts as pizza. "B" is not pizza but is a crust (borda), and an empty type is
		// neither.
		assertTrue(vi.set("prd_tipo", "MG").isPizza());
		assertFalse(vi.set("prd_tipo", "B").isPizza());
		assertTrue(vi.isBorda());
		assertFalse(vi.set("prd_tipo", "").isPizza());
		assertFalse(vi.isNaoImprimeFicha());
		assertFalse(vi.isRepiqueParticular());
		// A zero priority is stored as NULL, but setVdItmOrig(0, 0) keeps vd_origem as the number
		// 0.
		assertTrue(vi.setPrioridade(0).isNull("itm_prioridade"));
		assertEquals(0, vi.setVdItmOrig(0, 0).get("vd_origem"));
		assertFalse(vi.isImpressoFicha());
		assertTrue(vi.setImpressoFicha().isImpressoFicha());
	}

	@Test
	public void vendaPagamentoCartaoTiposEstado() {
		// A masked card matches any number ending in the same four digits, spaces included. Blank
		// input, different final digits or no stored card give no match.
		VendaPagamento p = new VendaPagamento(1, 7, 1).setCartao("****1234");
		assertTrue(p.bateCartao("5555 0000 1111 1234"));
		assertFalse(p.bateCartao(" "));
		assertFalse(new VendaPagamento(1, 7, 1).setCartao("1234").bateCartao("4321"));
		assertFalse(new VendaPagamento(1, 7, 1).bateCartao("1234"));

		// NF-e payment code "03" reads as credit. It also counts as credit-or-debit, but not as
		// debit or Pix.
		p.set("fpg_nfetpag", "03");
		assertTrue(p.isCredito() && p.isCreditoDebito() && !p.isDebito() && !p.isPix());
		assertEquals("Cartão de Crédito", p.getFpgNFeTPagDesc());
		// isDinheiro follows the payment form number, not the NF-e code: fpg 1 is cash even while
		// fpg_nfetpag still holds "03".
		assertFalse(p.setFpg(2).isDinheiro());
		assertTrue(p.setFpg(1).isDinheiro());
		// Any integration name set marks the payment as Pix-integrated, even though isPix was
		// false for code "03".
		p.set("fpg_integracao", "Efí Bank");
		assertTrue(p.isPixIntegrado());

		// Status texts: unset reads as no status, "Sim" as confirmed, "?" as pending and "N" as
		// denied.
		assertTrue(p.isSemStatus());
		assertTrue(p.setStatus("Sim").isStatusConfirmado());
		assertTrue(p.setStatus("?").isStatusPendente());
		assertTrue(p.setStatus("N").isStatusNegado());
		assertFalse(p.isConciliado());
		// With no credit date the text form is empty, not null.
		assertEquals("", p.getDtCreditoAsString());
		assertTrue(p.setComissao(0).isNull("pag_comissao"));
		assertEquals(45, p.setAutorizacao("a".repeat(50)).getAutorizacao().length());
		assertTrue(p.setCancelado().isCancelado());
	}

	@Test
	public void consultasDePagamento() throws Exception {
		// The tables are emptied first so that the counts below see only these three payments, one
		// of them cancelled.
		Banco.limpa("Venda", "VendaPagamento", "FormaPagamento", "Usuario");
		Banco.exec("insert into Venda (emp, vd, trn) values (1, 7, 2)");
		Banco.exec("insert into FormaPagamento (emp, fpg, fpg_desc, fpg_nfetpag) values (1, 1, 'Dinheiro', '01'), (1, 2, 'Pix', '17')");
		Banco.exec("insert into Usuario (usr, usr_nome) values (5, 'Ana')");
		new VendaPagamento(1, 7, 1).setFpg(1).setValor(10).setUsrLancou(5).insert();
		new VendaPagamento(1, 7, 2).setFpg(2).setValor(30).setUsrLancou(5).insert();
		new VendaPagamento(1, 7, 3).setFpg(2).setValor(5).setUsrLancou(5).setCancelado().insert();

		// PARA_ALTERACAO also brings the launching user's name in the transient
		// "_usr_nome_lancou".
		VendaPagamento p = new VendaPagamento().retrieveOne(VendaPagamento.SQL.PARA_ALTERACAO(), 1, 7, 1);
		assertEquals("Ana", p.getString("_usr_nome_lancou"));
		// The plain per-user, per-shift list (company 1, shift 2, user 5) includes the cancelled
		// payment, so it returns 3.
		assertEquals(3, new VendaPagamento().retrieveList(VendaPagamento.SQL.PAGAMENTOS_DO_USUARIO_NO_TURNO(), 1, 2, 5).size());
		// In the grouped list the fpg 2 group comes first and sums to 30, so the cancelled 5 is
		// left out. Its pag column reads 1 although that group's payments are numbered 2 and 3.
		List<VendaPagamento> l = new VendaPagamento().retrieveList(VendaPagamento.SQL.PAGAMENTOS_DO_USUARIO_NO_TURNO_AGRUPADO_FPG(), 1, 2, 5);
		assertEquals(2, l.get(0).getFpg());
		assertEquals(30.0, l.get(0).getValor(), 0);
		assertEquals(1, l.get(0).getInt("pag"));
		assertEquals(1, l.get(1).getFpg());
	}

	@Test
	public void mesaCupomFestaTransacao() throws Exception {
		// true is stored as "S" and a sale number of 0 as NULL.
		Mesa m = new Mesa(1, 3).setInativa(true).setAberta(true).setVd(0);
		assertEquals("S", m.get("mes_inativa"));
		assertTrue(m.isAberta() && m.isNull("vd"));

		// Changing the wrapper returned by getConfig does not reach the stored config, which still
		// reads 10 afterwards.
		Cupom c = new Cupom().setConfig(new JSONWrapper("{\"d\": 10}"));
		assertEquals(10, c.getConfig().getInt("d"));
		c.getConfig().put("d", 5);
		assertEquals(10, c.getConfig().getInt("d"));
		assertTrue(c.setConfig(null).isNull("cup_config"));
		assertEquals(3, new Festa().setConfig(new JSONWrapper("{\"x\": 3}")).getConfig().getInt("x"));

		CupomUso u = new CupomUso();
		// Without a redemption time getHH gives empty text.
		assertEquals("", u.getHH());
		u.set("uso_hrresgate", Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2024-01-01 14:37:52"));
		assertEquals("752", u.getHH());

		Banco.limpa("Transacao");
		// The empty key is filled by insert, and the value reads back rounded to two places
		// (10.456 to 10.46) while the rate keeps three (0.123).
		Transacao t = new Transacao().setValor(10.456).setTaxa(0.123);
		t.set("trs_hrinclusao", new Timestamp(0));
		t.insert();
		assertTrue(t.getTrs() > 0);
		Transacao lida = new Transacao().setTrs(t.getTrs()).retrieve();
		assertEquals(10.46, lida.getValor(), 0);
		assertEquals(0.123, lida.getTaxa(), 0);
		// The inclusion time read back is expected to be later than the epoch value set before the
		// insert.
		assertTrue(lida.getDate("trs_hrinclusao").getTime() > 0);
		assertFalse(lida.isProcessado());
	}
}
