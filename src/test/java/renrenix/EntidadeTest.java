package renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import renrenix.entities.Empresa;
import renrenix.entities.EmpresaUsuario;
import renrenix.entities.RFID;

/** The persistence that the entities and commands rest on, through real entities and the MariaDB schema. */
public class EntidadeTest {

	@Before
	public void limpa() throws Exception {
		Banco.limpa("RFID", "Empresa", "Turno", "EmpresaUsuario");
	}

	@Test
	public void insereRecuperaAlteraEApaga() throws Exception {
		RFID r = new RFID().setHex("A1B2").setDesc("porta");
		r.insert();
		assertTrue(r.getRfi() > 0);

		RFID lido = new RFID().setRfi(r.getRfi()).retrieve();
		assertEquals("A1B2", lido.getHex());

		// a column changed elsewhere is not overwritten by an update of another column
		Banco.exec("update RFID set rfi_url='x' where rfi=?", r.getRfi());
		lido.setDesc("janela").set("_transiente", 1).update();
		RFID relido = new RFID().setRfi(r.getRfi()).retrieve();
		assertEquals("janela", relido.getDesc());
		assertEquals("x", relido.getString(RFID.F.URL));

		relido.delete();
		assertNull(new RFID().setRfi(r.getRfi()).retrieve());
	}

	@Test
	public void colunaJuntadaNaoEEscritaEBooleanoESouN() throws Exception {
		EmpresaUsuario eu = new EmpresaUsuario(1, 2);
		eu.set("eus_inativo", true);
		eu.insert();
		assertEquals("S", Banco.valor("select eus_inativo from EmpresaUsuario where emp=1 and usr=2"));

		eu = new EmpresaUsuario(1, 2).retrieve();
		assertTrue(eu.isInativo());
		eu.setSigla();
		eu.set("eus_inativo", false);
		assertEquals(1, eu.update());
		assertEquals("N", Banco.valor("select eus_inativo from EmpresaUsuario where emp=1 and usr=2"));
	}

	@Test
	public void rotuloRepetidoGuardaOPrimeiroNaoNulo() throws Exception {
		// e.* and t.* both carry emp and trn; with no Turno row t's are NULL
		Banco.exec("insert into Empresa (emp, trn, emp_nome) values (7, 3, 'Bar')");
		Empresa e = new Empresa().retrieveOne(Empresa.SQL.EMPRESA_COM_TURNO_TIMEZONE_DDD_WHERE_EMP(), 7);
		assertEquals(7, e.getEmp());
		assertEquals(3, e.getInt("trn"));
	}
}
