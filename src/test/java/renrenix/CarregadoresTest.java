/*
 * Exercises RenreNixCmd's loaders against the database. Before each test twenty tables are emptied
 * and empresa 1 is inserted with current turno 2 and município 2304400. Rows are written straight
 * through Banco, and each check either reads the returned entity or matches the message of the
 * RuntimeException thrown. After each test the thread's timezone, the read-only flag and the
 * connection are reset so no state reaches the next test.
 */
package renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import renrenix.cmds.RenreNixCmd;
import renrenix.entities.CC;
import renrenix.entities.NF;
import renrenix.entities.Venda;
import renrenix.entities.VendaItem;
import renrenix.entities.VendaPagamento;
import softlenz.db.DB;
import softlenz.util.Datetime;

/** J07 to J10: the record loaders and helpers of RenreNixCmd, on rows in MariaDB. */
public class CarregadoresTest {

	@Before
	public void limpa() throws Exception {
		Banco.limpa("Empresa", "Turno", "TurnoUsuario", "Usuario", "EmpresaUsuario", "Venda", "VendaItem", "VendaPagamento",
				"FormaPagamento", "Produto", "NF", "NFeEmpresa", "Config", "Mesa", "POS", "CC", "Agente", "Municipio", "Uf", "Log");
		// The turnos test relies on trn 2 being the empresa's current turno; the Turno row itself
		// is added only there.
		Banco.exec("insert into Empresa (emp, trn, mun) values (1, 2, '2304400')");
	}

	@After
	public void fecha() {
		// _getEmpresaDoDBeSetaTimezone sets the thread's timezone and the session time_zone;
		// closing the thread connection drops that session.
		Datetime.setThreadTimeZone(null);
		DB.setReadonly(false);
		DB.closeThreadConnection();
	}

	/**
	 * Passes only when r throws a RuntimeException whose message contains mensagem. fail throws
	 * AssertionError, which is not caught here, so a call that returns normally fails the test.
	 */
	private static void falha(Runnable r, String mensagem) {
		try {
			r.run();
			fail("esperava: " + mensagem);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(mensagem));
		}
	}

	private interface Sql {
		void run() throws SQLException;
	}

	/**
	 * Wraps a checked SQLException in a RuntimeException so loaders fit falha; the wrapper's
	 * message includes the cause's text, so the contains check still matches.
	 */
	private static Runnable r(Sql s) {
		return () -> {
			try {
				s.run();
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		};
	}

	@Test
	public void turnos() throws Exception {
		// There is no Turno row yet.
		falha(r(() -> RenreNixCmd._getTurnoAberto(1)), "Turno não aberto");
		Banco.exec("insert into Turno (emp, trn, trn_status) values (1, 2, 'P')");
		falha(r(() -> RenreNixCmd._getTurnoAberto(1)), "Turno 2 pausado");
		Banco.exec("update Turno set trn_status='X'");
		falha(r(() -> RenreNixCmd._getTurnoAberto(1)), "Turno 2 encerrado");
		// _getTurnoNaoAberto returns a closed ('X') turno and, two lines down, refuses the open
		// ('A') one.
		assertEquals(2, RenreNixCmd._getTurnoNaoAberto(1, 2).getTrn());
		Banco.exec("update Turno set trn_status='A'");
		assertEquals(2, RenreNixCmd._getTurnoAberto(1).getTrn());
		falha(r(() -> RenreNixCmd._getTurnoNaoAberto(1, 2)), "Turno aberto");

		// on a read-only connection a missing turno is looked for once more on the master
		DB.setReadonly(true);
		falha(r(() -> RenreNixCmd._getTurnoExistente(1, 9)), "Turno inexistente [1-9]");
		// After the failed lookup the read-only flag is left off.
		assertFalse(DB.isReadonly());

		Banco.exec("insert into Usuario (usr) values (5), (6)");
		Banco.exec("insert into EmpresaUsuario (emp, usr, eus_turnoespecifico) values (1, 5, 'S')");
		// User 6 has no EmpresaUsuario row, and user 5 has eus_turnoespecifico 'S' with no
		// TurnoUsuario row yet, so both are refused.
		falha(r(() -> RenreNixCmd._validaUsuarioTurno(1, 2, 6)), "Usuário não tem acesso a este turno");
		falha(r(() -> RenreNixCmd._validaUsuarioTurno(1, 2, 5)), "Usuário não tem acesso a este turno");
		Banco.exec("insert into TurnoUsuario (emp, trn, usr, tus_acesso) values (1, 2, 5, 'S')");
		// Passes without throwing once tus_acesso is 'S' for this user and turno.
		RenreNixCmd._validaUsuarioTurno(1, 2, 5);
	}

	@Test
	public void vendas() throws Exception {
		Banco.exec("insert into Venda (emp, vd, vd_mesadesc) values (1, 7, 'Mesa 3')");
		Banco.exec("insert into Produto (emp, prd, prd_desc) values (1, 4, 'Suco'), (1, 3, 'Agua')");
		// Item 1 is 2 × 5, giving the _vr of 10 checked below.
		Banco.exec("insert into VendaItem (emp, vd, itm, prd, itm_qtd, itm_vrunitario) values (1, 7, 1, 4, 2, 5), (1, 7, 2, 3, 1, 3)");
		Banco.exec("insert into FormaPagamento (emp, fpg, fpg_desc) values (1, 1, 'Dinheiro')");
		Banco.exec("insert into VendaPagamento (emp, vd, pag, fpg, pag_valor) values (1, 7, 1, 1, 10), (1, 7, 2, 1, 3)");
		Banco.exec("update VendaPagamento set pag_cancelado='S' where pag=2");

		// itm_desc is taken from Produto, and getPagamentos still holds the cancelled payment.
		Venda v = RenreNixCmd._getVendaCompleta(1, 7);
		List<VendaItem> itens = v.getItens();
		assertEquals("Suco", itens.get(0).getString("itm_desc"));
		assertEquals(10.0, itens.get(0).getDouble("_vr"), 0);
		assertEquals(2, v.getPagamentos().size());
		// With true, the first item is Agua (itm 2), so the flag changes the order of the items.
		assertEquals("Agua", RenreNixCmd._getVendaCompleta(1, 7, true).getItens().get(0).getString("itm_desc"));
		// Only payment 1 remains once the cancelled one is left out.
		List<VendaPagamento> pags = RenreNixCmd._getVendaPagamentosNaoCancelados(1, 7);
		assertEquals(1, pags.size());

		DB.setReadonly(true);
		falha(r(() -> RenreNixCmd._getVendaExistente(1, 8)), "Venda inexistente [1-8]");
		assertFalse(DB.isReadonly());
		// With neither vd_hrencerramento nor vd_hrfechamento set, the venda counts as open and
		// _getVendaFechada refuses it.
		falha(r(() -> RenreNixCmd._getVendaFechada(1, 7)), "Venda aberta não pode ser desagregada [7]");
		Banco.exec("update Venda set vd_hrencerramento=now()");
		// Once vd_hrencerramento is set the venda stops taking orders; once vd_hrfechamento is set
		// _getVendaNaoFechada refuses it.
		falha(r(() -> RenreNixCmd._getVendaAceitandoPedidos(1, 7)), "Venda encerrada para pedidos [7]");
		Banco.exec("update Venda set vd_hrfechamento=now()");
		falha(r(() -> RenreNixCmd._getVendaNaoFechada(1, 7)), "Venda fechada [7]");

		// the NF of the venda takes _CE from the empresa's UF and NFCe when it has no tipo
		Banco.exec("insert into NFeEmpresa (emp, nfe, uf) values (1, 1, 23)");
		NF n = RenreNixCmd._getVendaNFComUsuarioUF(1, 7);
		assertEquals("S", n.getString("_CE"));
		assertEquals("NFCe", n.getTipo());
	}

	@Test
	public void outrosCarregadores() throws Exception {
		// A missing produto gives null, not an exception.
		assertNull(RenreNixCmd._getProduto(1, 0));
		// The same prd 4 exists under empresas 1 and 2, and each lookup stays within its emp.
		Banco.exec("insert into Produto (emp, prd, prd_ativo, prd_venda) values (1, 4, 'N', 'S'), (2, 4, 'S', 'S')");
		falha(r(() -> RenreNixCmd._getProdutoAtivo(1, 4)), "Produto inativo [4]");
		assertEquals(2, RenreNixCmd._getProduto(2, 4).getEmp());
		// prd_venda alone does not make the produto online.
		falha(r(() -> RenreNixCmd._getProdutoAVendaOnline(2, 4)), "Produto não está a venda online [4]");

		Banco.exec("insert into Mesa (emp, mes, mes_aberta, vd) values (1, 3, 'S', 7)");
		falha(r(() -> RenreNixCmd._getMesaFechada(1, 3)), "Mesa aberta [vd=7]");
		Banco.exec("insert into POS (emp, pos, pos_inativo) values (1, 2, 'S')");
		falha(r(() -> RenreNixCmd._getPOSAtivo(1, 2)), "POS inativo [1,2]");
		Banco.exec("insert into Agente (agt, emp) values (9, 2)");
		// Agente 9 belongs to empresa 2 and is asked for under empresa 1.
		falha(r(() -> RenreNixCmd._getAgenteExistente(1, 9)), "Agente atrelado a outra empresa [1]");

		Banco.exec("insert into FormaPagamento (emp, fpg, fpg_nfetpag, fpg_fiado, fpg_gerencial) values"
				+ " (1, 5, '01', 'S', 'S'), (1, 3, '01', null, null), (1, 8, '05', 'S', 'N')");
		// fpg 5 also has type '01' but is fiado and gerencial, so the cash form is 3; the fiado
		// form is 8, which is fiado but not gerencial.
		assertEquals(3, RenreNixCmd._getFormaPagamentoDinheiro(1).getFpg());
		assertEquals(8, RenreNixCmd._getFormaPagamentoFiado(1).getFpg());
		falha(r(() -> RenreNixCmd._getFormaPagamentoDinheiro(2)), "Forma de Pagamento em dinheiro inexistente");

		// the CC cache is loaded once, by code in lower case, until limpaCache
		Banco.exec("insert into CC (emp, cc, cc_codigo) values (1, 1, 'Caixa')");
		RenreNixCmd cmd = new RenreNixCmd();
		// "CAIXA" finds 'Caixa'. The 'banco' row added after the cache filled is not found until
		// limpaCache reloads it, and addCache makes an entry found by "novo" without any database
		// row.
		assertEquals(1, cmd._getCCExistentePeloCodigo_comCache(1, "CAIXA").getCC());
		Banco.exec("insert into CC (emp, cc, cc_codigo) values (1, 2, 'banco')");
		falha(r(() -> cmd._getCCExistentePeloCodigo_comCache(1, "banco")), "CC inexistente [banco].");
		cmd.limpaCache();
		assertEquals(2, cmd._getCCExistentePeloCodigo_comCache(1, "banco").getCC());
		cmd.addCache((CC) new CC().set("cc", 3).set("cc_codigo", "Novo"));
		assertEquals(3, cmd._getCCExistentePeloCodigo_comCache(1, "novo").getCC());

		// the empresa's timezone comes from its município, else from its UF
		Banco.exec("insert into Uf (uf, uf_timezone) values (23, 'America/Fortaleza')");
		Banco.exec("insert into Municipio (mun, uf) values ('2304400', 23)");
		RenreNixCmd._getEmpresaDoDBeSetaTimezone(1);
		// The offset of -180 minutes is formatted as sign "-", 180/60 = 3 and 180%60 = 0, giving
		// "-03:00".
		assertEquals("-03:00", Banco.valor("select @@session.time_zone"));
		assertEquals("America/Fortaleza", Datetime.getThreadTimeZone().getID());
		falha(r(() -> RenreNixCmd._getEmpresaDoDBeSetaTimezone(3)), "Empresa inexistente:3");
	}

	@Test
	public void auxiliares() throws Exception {
		// The hostname is made only of letters and digits.
		assertTrue(RenreNixCmd._getHostname().matches("[\\p{L}0-9]+"));
		// The read-only error is swallowed; any other SQLException is rethrown.
		RenreNixCmd.throwIfNotReadonly(new SQLException("The MariaDB server is running with the read-only option"));
		falha(r(() -> RenreNixCmd.throwIfNotReadonly(new SQLException("outro"))), "outro");

		String xml = "<a>" + "x".repeat(85) + "<b>" + "y".repeat(60) + "</b></a>";
		// With 91 characters up to the end of "<b>", a newline is inserted right after that tag;
		// the short "<a/>" comes back unchanged.
		assertEquals("<a>" + "x".repeat(85) + "<b>\n" + "y".repeat(60) + "</b></a>", RenreNixCmd.quebraLinhaDeXml(xml));
		assertEquals("<a/>", RenreNixCmd.quebraLinhaDeXml("<a/>"));

		VendaItem vi = new VendaItem(1, 7);
		vi.set("itm_desc", "Refrigerante lata").set("itm_qtd", 2);
		// The itm_ prefixes are dropped, desc is cut to 10 characters and the fields are joined by
		// "|".
		assertEquals("desc=Refrigeran|qtd=2", new RenreNixCmd()._getLogAlteracao(vi));

		// 0 when the empresa has no Log row; afterwards the highest log of emp 1, ignoring emp 2's
		// row.
		assertEquals(0, RenreNixCmd._getUltimoLog(1));
		Banco.exec("insert into Log (emp, log_texto) values (1, 'a'), (1, 'b'), (2, 'c')");
		assertEquals(Banco.valor("select max(log) from Log where emp=1"), RenreNixCmd._getUltimoLog(1));
	}
}
