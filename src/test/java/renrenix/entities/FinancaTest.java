/*
 * Builds one small shift of company 1 once, in turno: accounts, a product group, two products, a
 * sale with a discount, a card payment, a purchase with its invoice duplicate and items, and stock
 * counts. The tests run the Lancamento ledger generators on this data, passing the company with
 * the shift or purchase id, and check the accounts, values and descriptions each row derives. The
 * remaining tests check the in-memory rules of ledger entries, purchases, suppliers, documents and
 * payment methods, then list payment methods from SQL. formasDePagamento clears FormaPagamento, so
 * it ends by calling turno again to restore the fixture.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import renrenix.Banco;
import renrenix.cmds.RenreNixCmd;
import softlenz.json.JSONWrapper;
import softlenz.util.Datetime;

/** J24 to J28: the ledger generators on a small shift, ledger rules, purchases, documents, payment methods. */
public class FinancaTest {

	/**
	 * Runs once before the tests and is static, so formasDePagamento can call it to rebuild the
	 * data.
	 */
	@BeforeClass
	public static void turno() throws Exception {
		// Clearing every table first lets the fixed ids below be inserted without clashing with
		// earlier runs.
		Banco.limpa("CC", "GrupoProduto", "Produto", "Local", "Mesa", "Venda", "VendaItem", "FormaPagamento", "VendaPagamento",
				"Fornecedor", "Compra", "CompraItem", "CompraDuplicata", "ProdutoIO", "ProdutoItem", "Lancamento", "Usuario");
		Banco.exec("insert into CC (emp, cc, cc_codigo) values (1, 10, 'venda.prod'), (1, 11, 'venda.grp'), (1, 20, 'compra'),"
				+ " (1, 21, 'gasto'), (1, 22, 'compra.suco'), (1, 30, 'receb.cartao'), (1, 31, 'deposito'), (1, 40, 'desconto')");
		// Group 1 sends sales to account 11, purchases to 20 and expenses to 21, with both grouped
		// flags set.
		Banco.exec("insert into GrupoProduto (emp, grp, grp_desc, cc_venda, cc_compra, cc_gasto, grp_ccvendaagrupado,"
				+ " grp_cccompraagrupado) values (1, 1, 'Bebidas', 11, 20, 21, 'S', 'S')");
		Banco.exec("insert into Local (emp, loc, loc_desc) values (1, 1, 'Bar')");
		// Suco has its own sale and purchase accounts (10, 22) and a cost price of 2. Agua has
		// neither, so it falls back to the group's accounts.
		Banco.exec("insert into Produto (emp, prd, grp, loc, prd_desc, cc_venda, cc_compra, prd_precocusto, prd_ultimocustounitario)"
				+ " values (1, 1, 1, 1, 'Suco', 10, 22, 2, null), (1, 2, 1, 1, 'Agua', null, null, null, 1)");
		Banco.exec("insert into Mesa (emp, mes, cc_desconto) values (1, 1, 40)");
		// Shift 2 on table 1: full value 30, discount 6, tip 3.
		Banco.exec("insert into Venda (emp, vd, trn, mes, vd_mesadesc, vd_dtgerencial, vd_vrdescontos, vd_vrcheio, vd_vrrepique,"
				+ " vd_vrprodutos, vd_motivodesconto) values (1, 1, 2, 1, 'Mesa 1', '2024-05-10', 6, 30, 3, 30, 'Cortesia')");
		// Two Agua items are inserted, one with status 'Y'. The generators below are expected to
		// count only one of them.
		Banco.exec("insert into VendaItem (emp, vd, itm, prd, itm_qtd, itm_vrunitario, itm_vrdesconto, itm_vrcheio, itm_status) values"
				+ " (1, 1, 1, 1, 3, 10, 6, 30, 'K'), (1, 1, 2, 2, 1, 5, null, 5, 'K'), (1, 1, 3, 2, 1, 5, null, 5, 'Y')");
		Banco.exec("insert into FormaPagamento (emp, fpg, fpg_desc, cc_recebivel, cc_deposito, fpg_percentualcomissao, fpg_dias)"
				+ " values (1, 1, 'Cartão', 30, 31, 2.5, 30)");
		// A card payment of 100, credited on 2024-06-10.
		Banco.exec("insert into VendaPagamento (emp, vd, pag, fpg, pag_valor, pag_dtcredito, pag_hrlancamento) values"
				+ " (1, 1, 1, 1, 100, '2024-06-10', '2024-05-10 21:00:00')");
		Banco.exec("insert into Fornecedor (emp, frn, frn_alias) values (1, 3, 'Acme')");
		Banco.exec("insert into Compra (emp, cmp, frn, cmp_dtnf, cmp_prazo) values (1, 5, 3, '2020-01-31', '30')");
		Banco.exec("insert into CompraDuplicata (emp, cmp, dup, dup_vrface, dup_dtvencimento) values (1, 5, 1, 50, '2020-03-01')");
		Banco.exec("insert into CompraItem (emp, cmp, cit, prd, cit_qtd, cit_vrtotal) values (1, 5, 1, 1, 10, 20), (1, 5, 2, 2, 5, 5)");
		// Only product 1 is marked as a count (pio_contagem 'S').
		Banco.exec("insert into ProdutoIO (emp, pio, prd, pio_data, pio_contagem) values (1, 1, 1, '2024-05-10', 'S'),"
				+ " (1, 2, 2, '2024-05-10', 'N')");
	}

	private static List<Lancamento> lancamentos(String sql, Object... params) throws Exception {
		return new Lancamento().retrieveList(sql, params);
	}

	@Test
	public void geradoresDoFechamentoDoTurno() throws Exception {
		// Parameters are company 1 and shift 2. Row order is not fixed, so the rows are told apart
		// by prd.
		List<Lancamento> l = lancamentos(Lancamento.SQL.VENDAITEM(), 1, 2);
		assertEquals(2, l.size());
		Lancamento suco = l.get(0).getInt("prd") == 1 ? l.get(0) : l.get(1);
		Lancamento agua = suco == l.get(0) ? l.get(1) : l.get(0);
		assertEquals(10, suco.getInt("cc_debito"));
		// Net unit value: (full 30 − discount 6) / quantity 3 = 8.
		assertEquals(8.0, suco.getDouble("itm_vrunitario"), 0);
		assertEquals("Bebidas | Suco", suco.getString("lan_desc"));
		assertEquals("Venda | Produto", suco.getString("lan_tipo"));
		// Agua has no sale account of its own and is posted to the group account 11.
		assertEquals(11, agua.getInt("cc_debito"));
		// Only one of the two Agua items is counted.
		assertEquals(1.0, agua.getDouble("itm_qtd"), 0);

		l = lancamentos(Lancamento.SQL.VENDAITEM_GASTO(), 1, 2);
		suco = l.get(0).getInt("prd") == 1 ? l.get(0) : l.get(1);
		// Debit goes to Suco's purchase account 22 and credit to the group's expense account 21.
		assertEquals(22, suco.getInt("cc_debito"));
		assertEquals(21, suco.getInt("cc_credito"));
		assertEquals(6.0, suco.getDouble("lan_valor"), 0);
		assertEquals("Estoque | Grupo", suco.getString("lan_tipo"));

		Lancamento soma = lancamentos(Lancamento.SQL.REPIQUE_COUVERT_ETC(), 1, 2).get(0);
		assertEquals(3.0, soma.getDouble("vd_vrrepique"), 0);
		// A shift with no sales still returns a row, with a null sum.
		assertTrue(lancamentos(Lancamento.SQL.REPIQUE_COUVERT_ETC(), 1, 9).get(0).isNull("vd_vrrepique"));

		Lancamento d = lancamentos(Lancamento.SQL.DESCONTO_VALOR(), 1, 2).get(0);
		// The percentage comes from the discount over the full value: 6 / 30 = 20%.
		assertEquals("Mesa 1 - Cortesia - 20% de R$30", d.getString("lan_desc"));
		assertEquals("Desconto | Parcial", d.getString("lan_tipo"));
		// The credit account comes from the table's cc_desconto.
		assertEquals(40, d.getInt("cc_credito"));

		Lancamento r = lancamentos(Lancamento.SQL.PAG_RECEBIMENTO(), 1, 2).get(0);
		assertEquals(100.0, r.getDouble("lan_valor"), 0);
		// Credited to the payment method's receivable account, and the description carries the
		// method name and the payment date.
		assertEquals(30, r.getInt("cc_credito"));
		assertEquals("Cartão - 2024-05-10", r.getString("lan_desc"));
		// the older form keeps apart the payments of tables with different payment accounts
		Banco.exec("insert into CC (emp, cc) values (2, 30), (2, 50), (2, 51)");
		Banco.exec("insert into Mesa (emp, mes, cc_pagamento) values (2, 1, 50), (2, 2, 51)");
		Banco.exec("insert into FormaPagamento (emp, fpg, cc_recebivel) values (2, 1, 30)");
		Banco.exec("insert into Venda (emp, vd, trn, mes) values (2, 1, 3, 1), (2, 2, 3, 2)");
		Banco.exec("insert into VendaPagamento (emp, vd, pag, fpg, pag_valor) values (2, 1, 1, 1, 10), (2, 2, 1, 1, 20)");
		// order by is appended so that the two rows arrive in a fixed order.
		l = lancamentos(Lancamento.SQL.PAG_RECEBIMENTO_OLD() + " order by cc_credito", 2, 3);
		assertEquals(2, l.size());
		assertEquals(50, l.get(0).getInt("cc_credito"));
		assertEquals(10.0, l.get(0).getDouble("lan_valor"), 0);
		assertEquals(51, l.get(1).getInt("cc_credito"));

		Lancamento t = lancamentos(Lancamento.SQL.PAG_TAXA(), 1, 2).get(0);
		// Fee: 2.5% of 100 = 2.5.
		assertEquals(2.5, t.getDouble("lan_valor"), 0);
		assertTrue(t.getString("lan_desc"), t.getString("lan_desc").contains("2.50% x R$100"));

		Lancamento dep = lancamentos(Lancamento.SQL.PAG_DEPOSITO(), 1, 2, "receb%").get(0);
		// Deposit: 100 − 2.5 fee = 97.5, credited to cc_deposito 31 and dated on pag_dtcredito.
		assertEquals(97.5, dep.getDouble("lan_valor"), 0);
		assertEquals(31, dep.getInt("cc_credito"));
		assertEquals("2024-06-10", Datetime.toStr_YYYY_MM_DD(dep.getDate("lan_data")));
	}

	@Test
	public void geradoresDeCompraEContagem() throws Exception {
		Lancamento dup = lancamentos(Lancamento.SQL.COMPRADUPLICATA(), 1, 5).get(0);
		// The description combines the purchase id, the supplier alias, the invoice date and the
		// prazo.
		assertEquals("Duplicata Cmp#5 Acme DtNF:2020-01-31 (30d) ", dup.getString("lan_desc"));
		assertEquals(50.0, dup.getDouble("lan_valor"), 0);

		List<Lancamento> l = lancamentos(Lancamento.SQL.COMPRAITEM(), 1, 5, 1, 5);
		assertEquals(2, l.size());
		// The grouped row has prd 0. Its value 5 is Agua's item total, credited to the group
		// purchase account 20, while Suco keeps its own account 22.
		Lancamento grupo = l.get(0).getInt("prd") == 0 ? l.get(0) : l.get(1);
		Lancamento produto = grupo == l.get(0) ? l.get(1) : l.get(0);
		assertEquals("Compra | Grupo", grupo.getString("lan_tipo"));
		assertEquals(5.0, grupo.getDouble("lan_valor"), 0);
		assertEquals(20, grupo.getInt("cc_credito"));
		assertEquals("Compra | Produto", produto.getString("lan_tipo"));
		assertEquals(22, produto.getInt("cc_credito"));

		l = lancamentos(Lancamento.SQL.CONTAGEM(), 1, "2024-05-10");
		// Only the product marked as a count yields a row.
		assertEquals(1, l.size());
		assertEquals(2.0, l.get(0).getDouble("lan_valor"), 0);
		assertEquals("Contagem", l.get(0).getString("lan_tipo"));
	}

	@Test
	public void extratoERegrasDoLancamento() throws Exception {
		// A credit account of 0 is stored as null, and the value is rounded to two places: 1.239
		// becomes 1.24.
		Lancamento l = new Lancamento(1, 7).setCCDebito(30).setCCCredito(0).setValor(1.239).setCmp(5).setDesc("x");
		assertTrue(l.isNull("cc_credito"));
		assertEquals(1.24, l.getDouble("lan_valor"), 0);
		l.insert();
		new Lancamento(1, 8).setValor(10).insert();
		// The loader joins CC and the purchase's supplier, so the debit code of account 30 and the
		// alias "Acme" come back with the entry.
		Lancamento lido = RenreNixCmd._getLancamentoExistente(1, 7);
		assertEquals("receb.cartao", lido.getString(Lancamento.F.CC_CODIGO_DEB));
		assertEquals("Acme", lido.getString("frn_alias"));
		assertEquals(2, lancamentos(Lancamento.SQL.EXTRATO() + " where l.emp=?" + Lancamento.SQL.ORDER_DATA_ORDER, 1).size());
		// Expected lan is 8, the higher id, and the value is 1.24 + 10 = 11.24.
		Lancamento saldo = lancamentos(Lancamento.SQL.SALDO_INICIAL() + " where l.emp=?", 1).get(0);
		assertEquals(8, saldo.getInt("lan"));
		assertEquals(11.24, saldo.getDouble("lan_valor"), 0.001);

		// Notes are appended with " | ". Adding "b" to "abc" leaves it unchanged, and insertObs
		// puts the new note first.
		assertEquals("a | b", new Lancamento().addObs("a").addObs("b").getString("lan_obs"));
		assertEquals("abc", new Lancamento().addObs("abc").addObs("b").getString("lan_obs"));
		assertEquals("b | a", new Lancamento().addObs("a").insertObs("b").getString("lan_obs"));
		// Truncated to 100 characters.
		assertEquals(100, new Lancamento().setDocCredito("d".repeat(120)).getString("lan_doccredito").length());

		CCSaldo s = new CCSaldo().setCreditos(150).setDebitos(40);
		// Balance = credits − debits = 150 − 40 = 110.
		assertEquals(110.0, s.getBalanco(), 0);
		// The parser column stores the class name of the argument, and null clears it.
		assertEquals("java.lang.String", new Extrato().setParser("x").getString("ext_parser"));
		assertTrue(new Extrato().setParser(null).isNull("ext_parser"));
	}

	@Test
	public void comprasFornecedoresDocumentos() throws Exception {
		// A 50-character prazo is stored as 43 characters, 44 characters are kept whole, and an
		// empty prazo becomes null.
		assertEquals(43, new Compra().setPrazo("p".repeat(50)).getString("cmp_prazo").length());
		assertEquals(44, new Compra().setPrazo("p".repeat(44)).getString("cmp_prazo").length());
		assertTrue(new Compra().setPrazo("").isNull("cmp_prazo"));
		assertTrue(new Compra().setTipo("f").isTransformacao());
		assertFalse(new Compra().isTransformacao());
		assertFalse(new Compra().isRecebida());

		CompraItem ci = new CompraItem().setQtd(3).setVrTotal(10);
		// 10 / 3 is rounded to three places and also stored in _vrunitario, while a quantity of 0
		// gives 0.
		assertEquals(3.333, ci.getVrUnitarioReal(), 0);
		assertEquals(3.333, ci.getDouble("_vrunitario"), 0);
		assertEquals(0.0, new CompraItem().getVrUnitarioReal(), 0);
		// Leading zeros are stripped, so an all-zero EAN becomes an empty string.
		assertEquals("78912", new CompraItem().setNFEAN("0078912").getEANLimpo("cit_nfean"));
		assertEquals("", new CompraItem().setNFEAN("000").getEANLimpo("cit_nfean"));
		// A second EAN equal to the first is stored as null.
		assertTrue(new CompraItem().setNFEAN("1").setNFEAN2("1").isNull("cit_nfean2"));
		assertEquals("2", new CompraItem().setNFEAN("1").setNFEAN2("2").getString("cit_nfean2"));
		// CSOSN "60" counts as tax substitution, but "600" does not.
		assertTrue(new CompraItem().setNFCSOSN("60").isSubstituicaoTributaria());
		assertFalse(new CompraItem().setNFCSOSN("600").isSubstituicaoTributaria());

		Fornecedor f = new Fornecedor().setCNPJ("12.345.678/0001-90").setCEP("60.000-000").setInativo(true).setAlias("Acme");
		// CNPJ and CEP keep only their digits, inactive is stored as "S", and getDesc returns the
		// alias.
		assertEquals("12345678000190", f.getString("frn_cnpj"));
		assertEquals("60000000", f.getString("frn_cep"));
		assertEquals("S", f.get("frn_inativo"));
		assertEquals("Acme", f.getDesc());
		FornecedorProduto fp = new FornecedorProduto().setNCM("2106.90.90").setConversao(0).setProduto(null);
		assertEquals("21069090", fp.getString("fpr_ncm"));
		// A conversion of 0 and a null product are both stored as null.
		assertTrue(fp.isNull("fpr_conversao") && fp.isNull("prd"));
		assertEquals(4, new FornecedorProduto().setProduto(new Produto(1, 4)).getPrd());
		// The CSOSN is trimmed before it is checked.
		assertTrue(fp.setCSOSN(" 500 ").isSubstituicaoTributaria());
		assertFalse(fp.setCSOSN("").isSubstituicaoTributaria());

		Documento d = new Documento().setEmp(7).setCmp(12).setPrd(3).setFilename("nota.pdf")
				.setHora(Datetime.toDate_YYYY_MM_DD_HH_MM_SS("2021-03-04 10:00:00"));
		String chave = d.getFileS3key();
		// The key holds the document's date, the current time to the millisecond, the purchase,
		// the product and the file name.
		assertTrue(chave, chave.matches("emp-7/docs/2021-03-04/\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d{3}-cmp12-prd3-nota\\.pdf"));
		// After a 2 ms pause the clock part differs, so each call yields a new key.
		Thread.sleep(2);
		assertNotEquals(chave, d.getFileS3key());
		// The content type is chosen from the extension regardless of case.
		assertEquals("image/jpeg", d.setContentType(".JPG").getString("doc_contenttype"));
		assertEquals("AQID", d.setBytes(new byte[] { 1, 2, 3 }).getString("_bytes64"));
		// The path is cut to 200 characters.
		assertEquals(200, new Arquivo().setPath("a".repeat(210)).getString("arq_path").length());
		assertTrue(new Arquivo().setProcessado(true).isProcessado());
	}

	@Test
	public void formasDePagamento() throws Exception {
		FormaPagamento f = new FormaPagamento().setNFeTPAG("01");
		// The NFe payment type decides the kind: "01" is cash, "11" is voucher and "04" is
		// credit/debit.
		assertTrue(f.isDinheiro() && !f.isCredito());
		assertTrue(f.setNFeTPAG("11").isVoucher());
		assertTrue(f.setNFeTPAG("04").isCreditoDebito());
		// A JSON with PIX and Chave keys makes the method a PIX QR code but not integrated, and
		// empty JSON stores null.
		assertTrue(f.setIntegracao("{\"PIX\": 1, \"Chave\": 2}").isPixQRCode());
		assertFalse(f.isPixIntegrado());
		assertTrue(f.setIntegracao(new JSONWrapper("")).isNull("fpg_integracao"));

		f.set("fpg_tef", "1,2:abc 3:def");
		// Position 3 reads "def", position 2 reads "abc", and a position that is not listed reads
		// "".
		assertEquals("def", f.getTefPos(3));
		assertEquals("abc", f.getTefPos(2));
		assertEquals("", f.getTefPos(4));
		f.set("fpg_tef", "1:abc");
		// addTef appends the new entry after a comma.
		assertEquals("1:abc,2:def", f.addTef("2:def").getString("fpg_tef"));
		assertEquals("def", f.getTefPos(2));

		Banco.limpa("FormaPagamento");
		// Method 1 is active, method 2 is inactive and method 3 is managerial.
		Banco.exec("insert into FormaPagamento (emp, fpg, fpg_desc, fpg_order, fpg_inativo, fpg_gerencial, fpg_nfetpag) values"
				+ " (1, 1, 'B', 2, null, null, '03'), (1, 2, 'A', 1, 'S', null, '04'), (1, 3, 'C', null, null, 'S', '01')");
		// TODAS also returns the inactive method.
		assertEquals(3, new FormaPagamento().retrieveList(FormaPagamento.SQL.TODAS(), 1).size());
		assertEquals(2, new FormaPagamento().retrieveList(FormaPagamento.SQL.GERENCIAIS(), 1, 0).size());
		assertEquals(1, new FormaPagamento().retrieveList(FormaPagamento.SQL.PARA_GARCOM_ESCOLHER(), 1, 0).size());
		// The second parameter changes the result: 0 gives one method and 2 gives two.
		assertEquals(2, new FormaPagamento().retrieveList(FormaPagamento.SQL.PARA_GARCOM_ESCOLHER(), 1, 2).size());
		assertEquals(2, new FormaPagamento().retrieveList(FormaPagamento.SQL.PARA_REGISTRO_LIO(), 1, 2).size());
		// The limpa above removed the card method the other tests rely on, so the whole fixture is
		// rebuilt.
		turno();
	}
}
