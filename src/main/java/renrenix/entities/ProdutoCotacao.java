/*
 * Entity for a supplier price quote, keyed by emp, prd, frn, fpr and cot_data, with quantity,
 * unit, notes, total and unit values. Each constructor fills a longer prefix of that key and then
 * calls clearChanged. The total and unit values are stored independently, and no setter derives
 * one from the other.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "prd", "frn", "fpr", "cot_data" })
public class ProdutoCotacao extends Entity<ProdutoCotacao> {

	public static class F {

		public static final String DATA = "cot_data"; 

		public static final String QTD = "cot_qtd";

		public static final String UNID = "cot_unid"; // deveria existir???

		public static final String OBS = "cot_obs";// deveria existir???

		public static final String VR_TOTAL = "cot_vrtotal";
		
		public static final String VR_UNITARIO = "cot_vrunitario";

	}


	// =========================================================================
	// === ENTITY
	// =========================================================================

	public ProdutoCotacao() {
	}

	public ProdutoCotacao(int emp) {
		setEmp(emp);
		
		clearChanged();
	}
	
	public ProdutoCotacao(int emp, int prd) {
		setEmp(emp).setPrd(prd);
		
		clearChanged();
	}
	
	public ProdutoCotacao(int emp, int prd, int frn) {
		setEmp(emp).setPrd(prd).setFrn(frn);
		
		clearChanged();
	}

	public ProdutoCotacao(int emp, int prd, int frn, String fpr, Date d) {
		setEmp(emp).setPrd(prd).setFrn(frn).setFpr(fpr).setData(d);
		
		clearChanged();
	}


	// =========================================================================
	// === FIELDS
	// =========================================================================

	public ProdutoCotacao setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public ProdutoCotacao setPrd(int prd) {
		set0IsNull("prd", prd);
		return this;
	}

	public ProdutoCotacao setFrn(int frn) {
		set0IsNull("frn", frn);
		return this;
	}
	
	public ProdutoCotacao setFpr(String fpr) {
		set("fpr", fpr);
		return this;
	}
	
	// Takes a boxed Double so a null quantity can be stored. A primitive argument resolves to
	// setQtd(double) instead, while a null argument resolves here.
	public ProdutoCotacao setQtd(Double d) {
		set(F.QTD, d);
		return this;
	}
	
	public int getPrd() {
		return getInt("prd");
	}
	
	public double getQtd() {
		return getDouble(F.QTD);
	}

	public String getObs() {
		return getString(F.OBS);
	}
	
	public double getVrTotal() {
		return getDouble(F.VR_TOTAL);
	}
	
	public double getVrUnitario() {
		return getDouble(F.VR_UNITARIO);
	}
	
	public ProdutoCotacao setObs(String obs) {
		return set(F.OBS, obs);
	}

	public ProdutoCotacao setUnid(String unid) {
		return set(F.UNID, unid);
	}

	public ProdutoCotacao setUsr(int usr) {
		return set("usr", usr);
	}

	public ProdutoCotacao setData(Date data) {
		return set(F.DATA, data);
	}

	public ProdutoCotacao setVrTotal(double vrTotal) {
		return set(F.VR_TOTAL, vrTotal);
	}

	public ProdutoCotacao setVrUnitario(double vrUnitario) {
		return set(F.VR_UNITARIO, vrUnitario);
	}

	public Date getData() {
		return getDate(F.DATA);
	}

	public String getUnid() {
		return getString(F.UNID);
	}

	
	// No setter here writes usr_nome. It holds a value only if something else put that column into
	// the entity.
	public String getUsuarioNome() {
		return getString("usr_nome");
	}


	// The primitive overload chains through set's return value, whereas the Double overload
	// returns this after calling set.
	public ProdutoCotacao setQtd(double qtd) {
		return set(F.QTD, qtd);
	}

}
