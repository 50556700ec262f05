/*
 * Maps one installment of a purchase, keyed by emp, cmp and dup, so the emp and cmp pair ties each
 * row to its parent Compra. The three constructors fill progressively more of that key and then
 * call clearChanged. Most accessors read and write the row's own dup_ columns. The cmp_ and
 * frn_alias getters read columns that only exist when the loading query joined the parent purchase
 * or the supplier.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "cmp", "dup" })
public class CompraDuplicata extends Entity<CompraDuplicata> {

	public static class F {
		public static final String DUP = "dup";
		public static final String CODIGO = "dup_codigo";
		public static final String DT_VENCIMENTO = "dup_dtvencimento";
		public static final String DT_PREVISTA = "dup_dtprevista";
		public static final String DT_PAGO = "dup_dtpago";
		public static final String VR_FACE = "dup_vrface";
		public static final String VR_PAGO = "dup_vrpago";
		public static final String OBS = "dup_obs";
	}

	public CompraDuplicata() {
	}

	public CompraDuplicata(int emp) {
		setEmp(emp);
		clearChanged();
	}

	public CompraDuplicata(int emp, int cmp) {
		setEmp(emp).setCmp(cmp);
		clearChanged();
	}

	// With all three key parts set, this constructor identifies a single stored installment rather
	// than only its parent purchase.
	public CompraDuplicata(int emp, int cmp, int dup) {
		setEmp(emp).setCmp(cmp).setDup(dup);
		clearChanged();
	}

	public CompraDuplicata setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public CompraDuplicata setCmp(int cmp) {
		set("cmp", cmp);
		return this;
	}

	public CompraDuplicata setDup(int dup) {
		set(F.DUP, dup);
		return this;
	}

	public CompraDuplicata setDtVencimento(Date d) {
		set(F.DT_VENCIMENTO, d);
		return this;
	}

	public CompraDuplicata setDtPago(Date d) {
		set(F.DT_PAGO, d);
		return this;
	}

	public CompraDuplicata setVrFace(double d) {
		set(F.VR_FACE, d);
		return this;
	}

	public CompraDuplicata setVrPago(double d) {
		set(F.VR_PAGO, d);
		return this;
	}

	public CompraDuplicata setCodigo(String codigo) {
		setEmptyIsNull(F.CODIGO, codigo, 100);
		return this;
	}

	public Date getDtVencimento() {
		return getDate(F.DT_VENCIMENTO);
	}

	public int getDup() {
		return getInt(F.DUP);
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getCmp() {
		return getInt("cmp");
	}

	public double getVrFace() {
		return getDouble(F.VR_FACE);
	}

	public String getCodigo() {
		return getString(F.CODIGO);
	}
	public CompraDuplicata setLan(int lan) {
		return set0IsNull("lan", lan);
	}
	public CompraDuplicata setFrn(int frn) {
		return set0IsNull("frn", frn);
	}

	public int getFrn() {
		return getInt("frn");
	}

	public String getFrnAlias() {
		return getString("frn_alias");
	}

	// These column names are the same strings as Compra.F.PRAZO, VR_TOTAL, DT_NF and DT_GERENCIAL,
	// so they read the parent purchase's values carried on a joined row.
	public String getCmpPrazo() {
		return getString("cmp_prazo");
	}

	// This is the whole purchase total, not this installment's face value; use getVrFace for the
	// installment amount.
	public double getCmpValor() {
		return getDouble("cmp_vrtotal");
	}

	public Date getCmpDtNF() {
		return getDate("cmp_dtnf");

	}

	public Date getCmpDtGerencial() {
		return getDate("cmp_dtgerencial");
	}
}
