/*
 * Maps one purchase row to an Entity keyed by the pair emp and cmp, with typed getters and
 * chainable setters that read and write column values by name. The constants in F name the
 * columns, TIPO holds the codes stored in cmp_tipo, and SQL holds a lookup query that brings the
 * supplier and cost-centre columns into the same row. Constructors set the key fields first and
 * then call clearChanged. A few getters read columns that do not belong to Compra itself. Those
 * columns only have values when the query that loaded the row selected them.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "cmp" })
public class Compra extends Entity<Compra> {

	public static class F {
		public static final String CMP = "cmp";
		public static final String NF = "cmp_nf";
		public static final String DT_NF = "cmp_dtnf";
		public static final String DT_GERENCIAL = "cmp_dtgerencial";
		public static final String DT_ESTOQUE = "cmp_dtestoque";
		public static final String DT_QUITACAO = "cmp_dtquitacao";
		public static final String HR_ABERTURA = "cmp_hrabertura";
		public static final String HR_RECEBIMENTO = "cmp_hrrecebimento";
		public static final String USR_ABRIU = "usr_abriu";
		public static final String VR_TOTAL = "cmp_vrtotal";
		public static final String VR_PAGO = "cmp_vrpago";
		public static final String QTD_ITENS = "cmp_qtditens";
		public static final String OBS = "cmp_obs";
		public static final String PRAZO = "cmp_prazo";
		public static final String ITENS = "_itens";
		public static final String DUPLICATAS = "_duplicatas";
		public static final String TIPO = "cmp_tipo";
		public static final String RECORRENTE = "cmp_recorrente";

	}

	// Codes stored in cmp_tipo and compared by isTransformacao; the values are short letters, not
	// the words in the constant names.
	public static class TIPO {
		public static final String TRANSFERENCIA = "T";
		public static final String MANUAL = "M";
		public static final String TRANSFORMACAO = "F";
	}

	public static class SQL {
		/**
		 * Takes two parameters, emp then cmp. The supplier join is an inner join, so a purchase
		 * without a matching Fornecedor row returns nothing. The cost centre is a left join
		 * through the supplier's cc, so its columns are null when there is none.
		 */
		public static final String COM_FORNECEDOR_E_CC  =
			"select c.*,f.*,cc.* "
		      + "from Compra c "
		      + "   join Fornecedor f on f.emp=c.emp and f.frn=c.frn "
		      + "  left join CC cc on f.emp=cc.emp and f.cc=cc.cc "
			  + "where c.emp=? and c.cmp=?" ;
	}
	

	@Override
	public int insert() throws SQLException {
		return super.insert();
	}

	public Compra() {
	}

	// Both key constructors call clearChanged after the setters, so the change tracking it resets
	// also covers the key values just written.
	public Compra(int emp) {
		setEmp(emp);
		clearChanged();
	}

	public Compra(int emp, int cmp) {
		setEmp(emp).setCmp(cmp);
		clearChanged();
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getCmp() {
		return getInt(F.CMP);
	}

	public int getFrn() {
		return getInt("frn");
	}

	public double getVrTotal() {
		return getDouble(F.VR_TOTAL);

	}

	public Compra setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public Compra setCmp(int cmp) {
		set(F.CMP, cmp);
		return this;
	}

	public Compra setArq(int arq) {
		set0IsNull("arq", arq);
		return this;
	}

	 public Compra setFrn(int frn) {
	 set0IsNull("frn", frn);
	 return this;
	 }

	public Compra setNFe(int nfe) {
		return set0IsNull("nfe", nfe);
	}

	public Compra setDtNF(Date d) {
		set(F.DT_NF, d);
		return this;
	}

	public Compra setNF(String nf) {
		set(F.NF, nf);
		return this;
	}

	public Compra setObs(String obs) {
		set(F.OBS, obs);
		return this;
	}

	public Compra setDtGerencial(Date d) {
		set(F.DT_GERENCIAL, d);
		return this;
	}

	public Compra setVrTotal(double d) {
		set(F.VR_TOTAL, d);
		return this;
	}

	public Compra setDtEstoque(Date d) {
		set(F.DT_ESTOQUE, d);
		return this;
	}

	public Compra setDtQuitacao(Date d) {
		return set(F.DT_QUITACAO, d);
	}

	public Date getDtGerencial() {
		return getDate(F.DT_GERENCIAL);
	}

	public Date getDtQuitacao() {
		return getDate(F.DT_QUITACAO);
	}

	public Date getDtNF() {
		return getDate(F.DT_NF);
	}

	public Date getDtEstoque() {
		return getDate(F.DT_ESTOQUE);
	}

	// Text longer than 44 characters is cut to its first 40 plus "...". For example, a
	// 50-character value becomes 43 characters, while a 44-character value is kept whole. Null and
	// short values pass unchanged to setEmptyIsNull.
	public Compra setPrazo(String prazo) {
		if (prazo != null && prazo.length() > 44)
			prazo = prazo.substring(0, 40) + "...";
		setEmptyIsNull(F.PRAZO, prazo);
		return this;
	}

	public int getArq() {
		return getInt("arq");
	}

	// A purchase counts as received once any stock date is set, whatever the other dates hold.
	public boolean isRecebida() {
		return !isNull(F.DT_ESTOQUE);
	}

	public Compra setTipo(String tipo) {
		return setEmptyIsNull(F.TIPO, tipo);
	}

	// frn_alias and frn_razao are not Compra columns; they come from whatever query loaded the
	// row, such as one that joins the supplier.
	public String getFrnAlias() {
		return getString("frn_alias");
	}

	public String getFrnRazao() {
		return getString("frn_razao");
	}
	public Compra setRecorrente(String s) {
		return setEmptyIsNull(F.RECORRENTE, s);
	}

	public String getPrazo() {
		return getString(F.PRAZO);
	}

	public String getTipo() {
		return getString(F.TIPO);
	}
	// The comparison ignores case, so "f" also matches. A null tipo gives false rather than an
	// exception, because the constant is the receiver.
	public boolean isTransformacao() {
		return TIPO.TRANSFORMACAO.equalsIgnoreCase(getTipo());
	}
	public String getObs() {
		return getString(F.OBS);
	}

	public Compra setUsrAbriu(int usr) {
		return set0IsNull(F.USR_ABRIU, usr);
	}
	public Compra setHrAbertura(Date d) {
		return set(F.HR_ABERTURA, d);
	}
	public Compra setTrn(int trn) {
		return set0IsNull("trn", trn);
	}

	public Compra setVrPago(double v) {
		return set(F.VR_PAGO, v);
	}

	public int getTrn() {
		return getInt("trn");
	}
	
	public double getVrPago() {
		return getDouble(F.VR_PAGO);
	}
}
