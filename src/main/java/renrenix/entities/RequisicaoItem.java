/*
 * Represents a row keyed by emp and rit holding a prd, a quantity, a free-text obs, the usr and an
 * inclusion time; constructors fill the key and setters return the entity for chaining.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "rit" } )
public class RequisicaoItem extends Entity<RequisicaoItem>{
	
	public static class F{
		public static final String BUSCA   = "rit_busca";
		/**
		 * _desc carries no rit_ prefix, unlike the other names here.
		 */
		public static final String _DESC   = "_desc";
		public static final String RIT     = "rit";
		public static final String QTD     = "rit_qtd";
		public static final String OBS     = "rit_obs";
		public static final String HR_INCLUSAO = "rit_hrinclusao";
		public static final String EAN      = "rit_ean";
		public static final String METODO   = "rit_metodo";
	}
	
	public RequisicaoItem() {
	
	}
	
	// Fills only emp and leaves rit unset, then clears the change state after it.
	public RequisicaoItem(int emp) {
		setEmp(emp);
		clearChanged();
	}
	
	public RequisicaoItem(int emp, int rit) {
		setEmp(emp).setRit(rit);
		clearChanged();
	}

	public RequisicaoItem setEmp(int emp) {
		// Returns this explicitly instead of the result of set0IsNull, which gives the same
		// chaining as the other setters.
		set0IsNull("emp", emp);
		return this;
	}

	public RequisicaoItem setRit(int rit) {
		set0IsNull(F.RIT, rit);
		return this;
	}
	
	public RequisicaoItem setPrd(int prd) {
		set0IsNull("prd", prd);
		return this;
	}
	
	public RequisicaoItem setQtd(Double d) {
		set(F.QTD, d);
		return this;
	}
	
	public int getPrd() {
		return getInt("prd");
	}
	
	public double getQtd() {
		return getDouble(F.QTD);
	}
	
	public RequisicaoItem setObs(String obs) {
		return set(F.OBS, obs);
	}
	
	public RequisicaoItem setUsr(int usr) {
		return set0IsNull("usr", usr);
	}
	
	// Stamps the inclusion time with the current clock by delegating to the Date overload.
	public RequisicaoItem setHrInclusao() {
		return setHrInclusao(new Date());
	}
	
	public RequisicaoItem setHrInclusao(Date dt) {
		return set(F.HR_INCLUSAO, dt);
	}
	
	public Date getHrInclusao() {
		return getDate(F.HR_INCLUSAO);
	}

	public int getRit() {
		return getInt(F.RIT);
	}

}
