/*
 * Exercises Produto's menu and sale queries, fiscal-code normalisation, stored-value rules, stock
 * availability, time windows, location filters, suggestions, pizza halves, options and menu-based
 * pricing. Query checks empty their tables, insert a small fixed set of products and compare the
 * returned prd ids through the prds helper. The rest build products in memory. The janela helper
 * builds time windows around the current clock so that the schedule rules can be checked against
 * the present moment.
 */
package renrenix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import renrenix.Banco;
import softlenz.util.Datetime;
import softlenz.web.ToInterfaceException;

/** J19 to J21: Produto menu SQL, fiscal codes, stored values, availability and its rules. */
public class ProdutoTest {

	/**
	 * Runs the query and collects the prd column of each row, in row order.
	 */
	private static List<Integer> prds(String sql, Object... params) throws Exception {
		return Banco.coluna(new Produto().retrieveList(sql, params), "prd");
	}

	@Test
	public void consultasDeCardapio() throws Exception {
		Banco.limpa("Produto", "GrupoProduto", "Local", "VendaItem");
		Banco.exec("insert into GrupoProduto (emp, grp, grp_venda) values (1, 1, 'S'), (1, 2, 'N')");
		// Products 1 and 2 are on menus A and B and count stock. Product 3 has no menu. Product 4
		// sits in group 2, which is not for sale. Product 5 is inactive.
		Banco.exec("insert into Produto (emp, prd, grp, prd_cardapio, prd_venda, prd_ativo, prd_precovenda, prd_order,"
				+ " prd_validaestoquevenda, prd_disponibilidadeturno, prd_vendaturno) values"
				+ " (1, 1, 1, 'A', 'S', 'S', 10, 1, 'S', 5, 5), (1, 2, 1, 'B', 'S', 'S', 10, 2, 'S', 6, 5),"
				+ " (1, 3, 1, null, 'S', 'S', 10, 3, null, null, null), (1, 4, 2, 'A', 'S', 'S', 10, 4, null, null, null),"
				+ " (1, 5, 1, 'A', 'S', 'N', 10, 5, null, null, null)");
		// "+A" keeps only menu A. Plain "A" also admits products with no menu. "-A" keeps products
		// that have a menu other than A. "" keeps products with no menu. "*" keeps all sellable
		// ones.
		assertEquals(Arrays.asList(1), prds(Produto.SQL.PARA_VENDA("+A"), 1));
		assertEquals(Arrays.asList(1, 3), prds(Produto.SQL.PARA_VENDA("A"), 1));
		assertEquals(Arrays.asList(2), prds(Produto.SQL.PARA_VENDA("-A"), 1));
		assertEquals(Arrays.asList(3), prds(Produto.SQL.PARA_VENDA(""), 1));
		assertEquals(Arrays.asList(1, 2, 3), prds(Produto.SQL.PARA_VENDA("*"), 1));
		try {
			// A filter of two letters without a sign is rejected.
			Produto.SQL.PARA_VENDA("AB");
			fail();
		} catch (ToInterfaceException e) {
			assertEquals("Filtro de cardápio inválido: [AB]", e.getMessage());
		}
		List<Produto> l = new Produto().retrieveList(Produto.SQL.PARA_VENDA("*"), 1);
		// Product 1 has 5 available minus 5 sold, so it is unavailable. Product 2 has 6 minus 5,
		// so 1 is left. Product 3 does not count stock and reports 9999.
		assertEquals("S", l.get(0).getString("_indisponivel"));
		assertEquals(1, l.get(1).getInt("_disponibilidade"));
		assertEquals(9999, l.get(2).getInt("_disponibilidade"));
		// The spending query also returns product 4, whose group is not for sale, but not the
		// inactive product 5.
		assertEquals(Arrays.asList(1, 2, 3, 4), prds(Produto.SQL.PARA_GASTO(), 1));

		// the cadastro query narrowed to one product, as RenreNixCmd._getProduto does
		assertEquals(Arrays.asList(5), prds(Produto.SQL.PARA_CADASTRO().replaceAll("p.emp\\=\\?", "\np.emp=? and p.prd=?"), 1, 5));

		Banco.exec("insert into VendaItem (emp, vd, itm, prd, itm_status) values (1, 9, 1, 1, 'C'), (1, 9, 2, 2, 'Y'), (1, 9, 3, 3, 'C')");
		Banco.exec("update Produto set prd_cardapioonline='S'");
		// The online query returns products 1, 2 and 3 once the online flag is set on every row.
		assertEquals(Arrays.asList(1, 2, 3), prds(Produto.SQL.PARA_VENDA_ONLINE("AB"), 1));
		// Only products of sale 9 whose items have status C come back. A set is compared because
		// the row order is not fixed.
		assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(prds(Produto.SQL.A_REPETIR(), 1, 9)));
	}

	@Test
	public void codigosFiscaisEValoresGuardados() {
		Produto p = new Produto(1, 2);
		// Only the digits of the code are kept, and "Queijo #0406.10.10 fresco" gives 04061010. An
		// empty value is stored as null.
		assertEquals("04061010", p.setNFeNCM("Queijo #0406.10.10 fresco").getNFeNCM());
		assertEquals("21069090", p.setNFeNCM("2106.90.90").getNFeNCM());
		assertTrue(p.setNFeNCM("").isNull("prd_nfencm"));
		// CSOSN is padded to two digits. "60" means tax substitution, but "060" does not.
		assertEquals("01", p.setNFeCSOSN("1").getNFeCSOSN());
		assertFalse(p.setNFeCSOSN("060").isSubstituicaoTributaria());
		assertTrue(p.setNFeCSOSN("60").isSubstituicaoTributaria());
		assertEquals("06", p.setNFeCSTPisCofins("6").getNFeCSTPisCofins());
		// A PIS/COFINS CST of "0" is kept as it is, while "6" is padded to "06".
		assertEquals("0", p.setNFeCSTPisCofins("0").getNFeCSTPisCofins());
		assertEquals("0", p.getNFeOrigem());
		assertTrue(p.setNFeCSOSN("40").isGorjeta());
		// A value stored raw with a leading space is not recognised as 40.
		assertFalse(new Produto().set("prd_nfecsosn", " 40").isGorjeta());

		// Zero order and zero cost centre are stored as null, and the description is cut to 60
		// characters.
		assertTrue(p.setOrdem(0.0).isNull("prd_order"));
		assertTrue(p.setCCVenda(0).isNull("cc_venda"));
		assertEquals(60, p.setDesc("d".repeat(70)).getDesc().length());
		// The menu string is upper-cased and the space after ":" is removed.
		assertEquals("A:10%,B", p.setCardapio("a: 10%,b").getCardapio());
		// An empty delivery description falls back to the main description, and the delivery price
		// falls back to the sale price.
		assertEquals("x", p.setDescDelivery("").setDesc("x").getDescDeliveryOuPrincipal());
		assertEquals(25.0, p.setPrecoVenda(25.0).getPrecoDeliveryOuVenda(), 0);

		p.setValidaEstoqueNaVenda(true).setDisponibilidadeTurno(20).set("prd_vendaturno", 18);
		// 20 available minus 18 sold gives 2. A request for 2 fits and a request for 3 does not.
		assertEquals(2.0, p.getDisponibilidadeAgora(), 0);
		assertTrue(p.isDisponivel(2));
		assertFalse(p.isDisponivel(3));
		assertFalse(p.isIndisponivel());
		assertEquals("N", p.getString("_indisponivel"));
		// A product that does not count stock reports 9999.
		assertEquals(9999.0, Produto.getDisponibilidadeAgora(new Produto()), 0);
	}

	/**
	 * Builds "HH:MM~HH:MM" from two minute offsets added to the current time.
	 */
	private static String janela(int deMin, int ateMin) {
		Date agora = new Date();
		return Datetime.toStr_HH_MM_SS(Datetime.sumMinutes(agora, deMin)).substring(0, 5) + "~"
				+ Datetime.toStr_HH_MM_SS(Datetime.sumMinutes(agora, ateMin)).substring(0, 5);
	}

	@Test
	public void horariosLocalizacaoESugestoes() {
		Date hoje = new Date();
		int dia = Calendar.getInstance(Datetime.getThreadTimeZone()).get(Calendar.DAY_OF_WEEK);
		// Day of week runs 1 to 7, so this picks the next day and wraps 7 to 1.
		int outroDia = dia % 7 + 1;
		Produto p = new Produto(1, 2).setPrecoVenda(25.0);
		// Entries are day/window/discount, and "*" means any day. 10% of 25 gives 2.5.
		p.setHorarioDesconto("*/" + janela(-60, 60) + "/10%");
		assertEquals(2.5, p.descontoHorario(hoje), 0);
		// Of the two pipe-separated entries, only today's applies, and its fixed 2.75 is returned.
		p.setHorarioDesconto(outroDia + "/" + janela(-60, 60) + "/10%|" + dia + "/" + janela(-60, 60) + "/2.75");
		assertEquals(2.75, p.descontoHorario(hoje), 0);
		p.setHorarioDesconto("*/" + janela(60, 120) + "/10%");
		assertEquals(0, p.descontoHorario(hoje), 0);
		// A product with no customer schedule is always in its hours.
		assertTrue(p.isNoHorarioCliente(hoje));
		// When the start is after the end, the window wraps past midnight. The window from +60 to
		// -60 leaves out now, and the window from -60 to -90 takes it in.
		p.setHorarioCliente("*/" + janela(60, -60));
		assertFalse(p.isNoHorarioCliente(hoje));
		p.setHorarioCliente(dia + "/" + janela(-60, -90));
		assertTrue(p.isNoHorarioCliente(hoje));

		Venda v = new Venda(1, 7);
		// A product with no location rule accepts any sale.
		assertTrue(p.podeLocalizacao(v));
		p.setLocalizacao("+varanda -mesa1");
		// "+" names a required location and "-" an excluded one, and names match ignoring case. A
		// sale with no location is refused once a "+" list exists.
		assertTrue(p.podeLocalizacao(v.setLocalizacao("Varanda")));
		assertFalse(p.podeLocalizacao(v.setLocalizacao("mesa1")));
		assertFalse(p.podeLocalizacao(v.setLocalizacao("salao")));
		assertFalse(p.podeLocalizacao(new Venda(1, 7)));
		// A bare name works like a "+" entry.
		p.setLocalizacao("varanda");
		assertFalse(p.podeLocalizacao(v.setLocalizacao("salao")));
		assertFalse(p.podeLocalizacao(new Venda(1, 7)));
		assertTrue(p.podeLocalizacao(v.setLocalizacao("varanda")));
		p.setLocalizacao("-mesa1");
		// A rule with only exclusions admits every other location, including the comma-separated
		// list in the next rule.
		assertTrue(p.podeLocalizacao(v.setLocalizacao("salao")));
		assertTrue(p.setLocalizacao("-mesa1,mesa2 -varanda").podeLocalizacao(v));
		// The token "1x" makes the rule invalid, and the check throws.
		p.setLocalizacao("+varanda 1x");
		try {
			p.podeLocalizacao(v);
			fail();
		} catch (ToInterfaceException e) {
			assertTrue(e.getMessage().contains("inválida"));
		}

		p = new Produto(1, 12).setTipo("P").setGrp(5);
		p.set("prd_sugestoes", "P12 g3 -p7");
		// Suggestions are lower-cased, split on spaces and wrapped in commas so that each entry
		// can be matched whole.
		assertEquals(",p12,g3,-p7,", p.getSugestoes());
		assertTrue(p.isSugestao(new Produto(1, 12)));
		// The "-p7" exclusion wins over its group g3, while another g3 product is admitted.
		assertFalse(p.isSugestao(new Produto(1, 7).setGrp(3)));
		assertTrue(p.isSugestao(new Produto(1, 9).setGrp(3)));
		assertTrue(p.isPizza());
		assertFalse(p.isPizzaMetade(null));
		// The other half must be a pizza (type P) from a suggested group or from the same group 5.
		// A pizza from group 6 or a product of type M is refused.
		assertFalse(p.isPizzaMetade(new Produto(1, 9).setGrp(3).setTipo("M")));
		assertTrue(p.isPizzaMetade(new Produto(1, 9).setGrp(3).setTipo("P")));
		assertTrue(p.isPizzaMetade(new Produto(1, 20).setGrp(5).setTipo("P")));
		assertFalse(p.isPizzaMetade(new Produto(1, 21).setGrp(6).setTipo("P")));

		assertEquals(Arrays.asList(Arrays.asList("Mal", "Ao ponto"), Arrays.asList("Sem sal")),
				p.setOpcoes("Mal|Ao ponto&&Sem sal|").getOpcoesArray());
		ProdutoItem pi = new ProdutoItem(1, 12, 1).setOpcao("*1_Molho(2): Barbecue");
		p.setItemOpcional(pi);
		p.setItemOpcional(new ProdutoItem(1, 12, 2).setOpcao("*1_Molho(2): Mostarda"));
		// Items with the same option group are listed once under pit_opcao and collected under
		// "__" plus the group name.
		assertEquals(Arrays.asList("1_Molho(2)"), p.get("pit_opcao"));
		assertEquals(2, ((List<?>) p.get("__1_Molho(2)")).size());

		assertFalse(p.isPausado());
		assertTrue(p.set("grp_pausa", "x").isPausado());
		assertTrue(p.getQRCodigo("").matches("p12-eB-[A-V]"));
		// A non-empty location argument adds an "l" segment to the QR code.
		assertTrue(p.getQRCodigo("3").matches("p12-eB-l3-[A-V]"));

		p = new Produto(1, 2).setPrecoVenda(50.0).setCardapio("A:10%|B:-2");
		// Menu A's +10% on 50 gives 55, and applying the menu price marks no column as changed.
		// B's -2 gives 48, and menu C, which has no entry, leaves 50.
		p.setPrecoCardapio("+A");
		assertEquals(55.0, p.getPrecoVenda(), 0);
		assertTrue(p.getChangedColumns().isEmpty());
		p.setPrecoVenda(50.0).setPrecoCardapio("B");
		assertEquals(48.0, p.getPrecoVenda(), 0);
		p.setPrecoVenda(50.0).setPrecoCardapio("C");
		assertEquals(50.0, p.getPrecoVenda(), 0);
		// -10% gives 45, a bare 12 replaces the price, and "+2" adds to it, giving 52.
		p.setCardapio("A:-10%").setPrecoVenda(50.0).setPrecoCardapio("A");
		assertEquals(45.0, p.getPrecoVenda(), 0);
		p.setCardapio("A:12").setPrecoCardapio("A");
		assertEquals(12.0, p.getPrecoVenda(), 0);
		p.setCardapio("A:+2").setPrecoVenda(50.0).setPrecoCardapio("A");
		assertEquals(52.0, p.getPrecoVenda(), 0);
		// A new product has no sale price.
		assertNull(new Produto().get("prd_precovenda"));
	}
}
