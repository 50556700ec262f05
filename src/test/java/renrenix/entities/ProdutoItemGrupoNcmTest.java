/*
 * Exercises product components, option labels, stock movements, requisitions, costs, product
 * groups, NCM and CEST codes and the catalogue. SQL checks empty their tables with Banco.limpa,
 * insert fixed rows with Banco.exec, then run the entity's named query and assert ids, order or
 * derived columns. The grps helper reduces a GrupoProduto query to its list of grp ids. In-memory
 * checks cover how option strings are split and how prices fall back.
 */
package renrenix.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import renrenix.Banco;
import softlenz.json.JSONWrapper;

/** J22 and J23: ProdutoItem, ProdutoIO, ProdutoCusto, requisições, GrupoProduto, NCM, CEST, Catalogo. */
public class ProdutoItemGrupoNcmTest {

	@Test
	public void itensDeProdutoNaVenda() throws Exception {
		Banco.limpa("Produto", "ProdutoItem");
		// Pizza (1) has two components: Bacon (2), with 10 available and 4 sold this shift, and
		// Queijo (3), with 3 available and 3 sold.
		Banco.exec("insert into Produto (emp, prd, prd_desc, prd_venda, prd_ativo, prd_precovenda, prd_precodelivery,"
				+ " prd_validaestoquevenda, prd_disponibilidadeturno, prd_vendaturno) values"
				+ " (1, 1, 'Pizza', 'S', 'S', 40, null, null, null, null), (1, 2, 'Bacon', 'S', 'S', 5, 6, 'S', 10, 4),"
				+ " (1, 3, 'Queijo', 'S', 'S', 4, null, 'S', 3, 3)");
		// A price of -99 stands for "component price times quantity".
		Banco.exec("insert into ProdutoItem (emp, prd, pit, prd_componente, pit_qtd, pit_precoadicional, pit_precoadicionaldelivery,"
				+ " pit_opcao) values (1, 1, 1, 2, 2, -99, -99, 'Extra'), (1, 1, 2, 3, 1, 1.5, null, 'Extra')");
		List<ProdutoItem> l = new ProdutoItem().retrieveList(ProdutoItem.SQL.PARA_VENDA(), 1);
		assertEquals(2, l.size());
		assertEquals(2, l.get(0).getPrdComponente());
		assertEquals("N", l.get(0).getString("_indisponivel"));
		// Bacon at 5 times quantity 2 gives 10, and at its delivery price 6 times 2 gives 12.
		assertEquals(10.0, l.get(0).getDouble("pit_precoadicional"), 0);
		assertEquals(12.0, l.get(0).getDouble("pit_precoadicionaldelivery"), 0);
		// Bacon's 10 available minus 4 sold leaves 6.
		assertEquals(6, l.get(0).getInt("_disponibilidade"));
		// Queijo's 3 available minus 3 sold leaves 0, so it is unavailable.
		assertEquals("S", l.get(1).getString("_indisponivel"));
		assertEquals(2, new ProdutoItem().retrieveList(ProdutoItem.SQL.OPCOES_DO_PRODUTO(), 1, 1).size());
	}

	@Test
	public void opcoesEPrecosDeItem() {
		// A leading "*" makes the option obligatory. The group is the text before ": ", the number
		// in parentheses is the quantity, and the label drops the "1_" prefix and the "(2)".
		ProdutoItem pi = new ProdutoItem(1, 1).setOpcao("*1_Molho(2): Barbecue");
		assertEquals("1_Molho(2)", pi.getOpcaoGrupo());
		assertEquals("Barbecue", pi.getOpcaoTexto());
		assertEquals("Molho", pi.getOpcaoGrupoLabel());
		assertEquals(2, pi.getOpcaoQtd());
		assertTrue(pi.isObrigatorio());
		pi = new ProdutoItem(1, 1).setOpcao("Extra").setQtd(2.0);
		// Without a ": " there is no group, the whole text is the label, and the quantity defaults
		// to 1.
		assertEquals("", pi.getOpcaoGrupo());
		assertEquals("Extra", pi.getOpcaoGrupoLabel());
		assertEquals(1, pi.getOpcaoQtd());
		assertFalse(pi.isObrigatorio());
		// With no option set, the label is null and the quantity is 0.
		assertNull(new ProdutoItem().getOpcaoGrupoLabel());
		assertEquals(0, new ProdutoItem().getOpcaoQtd());

		pi.setPrecoAdicional(-99);
		pi.set("prd_precovenda", 5.0);
		// -99 again falls back to product price times quantity: 5 × 2 = 10, and for delivery 6 × 2
		// = 12. An explicit delivery price of 2.5 overrides the fallback.
		assertEquals(10.0, pi.getPrecoAdicional(false), 0);
		pi.set("prd_precodelivery", 6.0);
		assertEquals(12.0, pi.getPrecoAdicional(true), 0);
		pi.setPrecoAdicionalDelivery(2.5);
		assertEquals(2.5, pi.getPrecoAdicional(true), 0);

		assertFalse(pi.isLancaAutomatico());
		pi.set("pit_lancaautomatico", "n");
		assertFalse(pi.isLancaAutomatico());
		// The flag is read case-insensitively and comes back as "S".
		pi.set("pit_lancaautomatico", "s");
		assertTrue(pi.isLancaAutomatico());
		assertEquals("S", pi.getLancaAutomatico());
		assertFalse(pi.setSubInsumo(false).isSubInsumo());
		assertTrue(pi.setSubInsumo(true).isSubInsumo());

		CompraItem ci = new CompraItem().setQtd(4);
		ci.set("cit_vrtotal", 30.0).set("cmp", 2).set("cit", 3);
		ProdutoIO io = new ProdutoIO().setCit(ci);
		// The unit value comes from the purchase line: a total of 30 over 4 units gives 7.5.
		assertEquals(7.5, io.getValor(), 0);
		assertEquals(4.0, io.getQtd(), 0);
		assertTrue(io.isCompra());
		assertFalse(io.isVenda());
		// A purchase line with no total and no quantity leaves pio_valor null.
		assertTrue(new ProdutoIO().setCit(new CompraItem()).isNull("pio_valor"));

		assertEquals(1.5, new ProdutoRequisicao().setQtd(1.5).getQtd(), 0);
		assertEquals(1.5, new RequisicaoItem().setQtd(1.5).getQtd(), 0);
		assertEquals(1.5, new ProdutoCotacao().setQtd(1.5).getQtd(), 0);
		// Preferences are cut to 45 characters, and an empty string is stored as null.
		assertEquals(45, new ProdutoRequisicao().setPreferencias("p".repeat(50)).getString("prq_preferencias").length());
		assertTrue(new ProdutoRequisicao().setPreferencias("").isNull("prq_preferencias"));
	}

	@Test
	public void custosEGruposNaBase() throws Exception {
		Banco.limpa("Produto", "ProdutoCusto", "GrupoProduto", "Local", "ProdutoRequisicao");
		Banco.exec("insert into Produto (emp, prd, prd_desc, grp, prd_venda, prd_ativo, prd_precovenda, prd_cardapio,"
				+ " prd_cardapioonline) values (1, 1, 'Suco', 1, 'S', 'S', 8, 'A', 'S'), (1, 2, 'Bolo', 2, 'S', 'S', 9, 'B', null)");
		Banco.exec("insert into GrupoProduto (emp, grp, grp_desc, grp_venda, grp_order) values (1, 1, 'Bebidas', 'S', 2),"
				+ " (1, 2, 'Doces', 'S', 1), (1, 3, 'Vazio', 'S', 0)");
		Banco.exec("insert into ProdutoCusto (emp, prd, pct_anomes, prd_custounit) values (1, 1, '2024-05', 2.5)");
		// The cost row comes back with its group's description joined in.
		ProdutoCusto pc = new ProdutoCusto().retrieveOne(ProdutoCusto.SQL.TABELA, 1, "2024-05");
		assertEquals("Bebidas", pc.getString("grp_desc"));
		assertEquals(2.5, pc.getDouble("prd_custounit"), 0);

		// Groups are ordered by grp_order, so Doces (order 1) comes before Bebidas (order 2).
		// Group 3 has no products and is left out.
		assertEquals(Arrays.asList(2, 1), grps(GrupoProduto.SQL.PARA_VENDA("*"), 1));
		// "+A" keeps only groups that have a product on menu A, and "XY" returns the same as "*".
		assertEquals(Arrays.asList(1), grps(GrupoProduto.SQL.PARA_VENDA("+A"), 1));
		assertEquals(Arrays.asList(2, 1), grps(GrupoProduto.SQL.PARA_VENDA("XY"), 1));
		// Only Suco is flagged for the online menu, so only its group is returned.
		assertEquals(Arrays.asList(1), grps(GrupoProduto.SQL.PARA_VENDA_ONLINE("*"), 1));
		assertEquals(Arrays.asList(1, 2), grps(GrupoProduto.SQL.PARA_GASTO(), 1));
		// The lookup query returns every group, including the empty one.
		assertEquals(3, new GrupoProduto().retrieveList(new GrupoProduto().getSqlForLookup() + " where emp=1").size());

		Banco.exec("insert into ProdutoRequisicao (emp, prd, prq, prq_qtd) values (1, 1, 1, 1.5)");
		assertEquals(1.5, new ProdutoRequisicao().retrieveOne("select * from ProdutoRequisicao").getQtd(), 0);
	}

	/**
	 * Runs the query and collects the grp column of each row, in row order.
	 */
	private static List<Integer> grps(String sql, Object... params) throws Exception {
		return Banco.coluna(new GrupoProduto().retrieveList(sql, params), "grp");
	}

	@Test
	public void grupoNcmCestCatalogo() throws Exception {
		GrupoProduto g = new GrupoProduto(1, 4);
		assertFalse(g.isPausado());
		// Any pause text marks the group as paused.
		assertTrue(g.setPausa("x").isPausado());
		// The QR code is the group number with a fixed marker and one letter from A to V.
		assertTrue(g.getQRCodigo("").matches("g4-eB-[A-V]"));

		assertEquals("TAPETES TAPETE LA", NCM.calculaStringDeBusca("Tapetes e tapetes de lã"));
		// The search string is upper-cased and loses accents and digits. As these two examples
		// show, some connecting words are dropped.
		assertEquals("AGUA KG", NCM.calculaStringDeBusca("Água com conteúdo 10kg"));
		// Busca splits on commas, and a bracketed suffix is added to each part.
		assertArrayEquals(new String[] { "a c", "b c" }, new NCM().setBusca("a, b [c]").getBusca());
		assertArrayEquals(new String[] { "a", "b" }, new NCM().setBusca("a, b").getBusca());
		assertNull(new NCM().getBusca());

		Banco.limpa("Config", "NCM");
		// With no config row, 2106.90.90 counts as the generic NCM. A FISCAL_NCM_GENERICO row
		// replaces it, and the match works with or without dots.
		assertTrue(NCM.isGenerico(1, "2106.90.90"));
		Banco.exec("insert into Config (emp, cfg_variavel, cfg_string) values (1, 'FISCAL_NCM_GENERICO', '0000.00.00')");
		assertFalse(NCM.isGenerico(1, "2106.90.90"));
		assertTrue(NCM.isGenerico(1, "00000000"));
		Banco.exec("insert into NCM (ncm_codigo, ncm_4) values ('01', null), ('0101', '0101')");
		// Of the two NCM rows, the chapter query returns one.
		assertEquals(1, new NCM().retrieveList(NCM.SQL.CAPITULO).size());

		CEST c = new CEST().setCodigo("0300100");
		// The CEST prefixes take the first 2 and the first 5 digits. A code shorter than five
		// digits gives "" for the five-digit prefix.
		assertEquals("03", c.get2());
		assertEquals("03001", c.get5());
		assertEquals("", new CEST().setCodigo("0300").get5());

		assertEquals("GF", Catalogo.traduzUnid("Garrafa"));
		// Units with no translation are returned unchanged.
		assertEquals("litro", Catalogo.traduzUnid("litro"));
		Banco.limpa("Catalogo");
		Catalogo cat = new Catalogo().setCat(5).setJSON(new JSONWrapper("{\"a\":1}"));
		cat.insert();
		Catalogo lido = new Catalogo().setCat(5).retrieve();
		assertEquals("{\"a\":1}", lido.getString("cat_json"));
		// Inserting fills in cat_hrinclusao.
		assertTrue(lido.getDate("cat_hrinclusao") != null);
	}
}
