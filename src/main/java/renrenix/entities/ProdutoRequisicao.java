/*
 * Maps a ProdutoRequisicao row keyed by emp, prd and prq: a request for a product with quantity,
 * notes, urgency, time, preferences, rejections and cancellation data. Setters go through the
 * inherited Entity helpers and return the entity so calls can be chained. getUnid and
 * getUsuarioNome read prd_unid and usr_nome, which are not among the constants in F and so have
 * values only when the row was loaded with those columns.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns = {"emp","prd","prq"})
public class ProdutoRequisicao extends Entity<ProdutoRequisicao> {
 
	public static class F {
		public static final String PRQ = "prq";
		public static final String QTD = "prq_qtd";
		public static final String OBS = "prq_obs";
		public static final String URGENTE = "prq_urgente";
		public static final String MARCA = "prq_marca";
		public static final String HORA = "prq_hora";
		public static final String PREFERENCIAS = "prq_preferencias";
		public static final String REJEICOES = "prq_rejeicoes";
		public static final String HR_CANCELAMENTO = "prq_hrcancelamento";
		public static final String USR_CANCELOU = "usr_cancelou";
	}
	public static class X {
		public static final String COLUNAS_DOUBLE = "|prq_qtd|";
		public static final String COLUNAS_BOOLEAN = "|prq_urgente|";
	}
	public ProdutoRequisicao() {}
	
	public ProdutoRequisicao(int emp) {
		setEmp(emp);
		clearChanged();
	}

	// The key is set before clearChanged, so the instance starts with its key filled and nothing
	// marked as changed.
	public ProdutoRequisicao(int emp,int prd) {
		setEmp(emp).setPrd(prd);
		clearChanged();
	}
	public ProdutoRequisicao(int emp,int prd, int prq) {
		setEmp(emp).setPrd(prd).setPrq(prq);
		clearChanged();
	}

	// Here emp goes through set0IsNull, whereas ProdutoItem.setEmp uses plain set.
	public ProdutoRequisicao setEmp(int emp) {
		set0IsNull("emp", emp);
		return this;
	}
	public ProdutoRequisicao setPrd(int prd) {
		set0IsNull("prd", prd);
		return this;
	}
	public ProdutoRequisicao setPrq(int prq) {
		set0IsNull(F.PRQ, prq);
		return this;
	}
	public ProdutoRequisicao setQtd(Double d) {
		set(F.QTD,d);
		return this;
	}
	public int getPrd() {
		return getInt("prd");
	}
	
	public double getQtd() {
		return getDouble(F.QTD);
	}

	public ProdutoRequisicao setObs(String obs) {
		return set(F.OBS, obs);
	}

	public ProdutoRequisicao setUrgente(boolean urgente) {
		return set(F.URGENTE, urgente);
	}

	public ProdutoRequisicao setUsr(int usr) {
		return set0IsNull("usr", usr);
	}

	public ProdutoRequisicao setHora(Date d) {
		return set(F.HORA, d);
	}

	// limita as preferencias a 45 caracteres
	public ProdutoRequisicao setPreferencias(String preferencias) {
		// Null and empty input both store null. Longer text is cut by Str.firstChars, so a
		// 60-character value keeps its first 45 characters.
		if (preferencias==null || preferencias.isEmpty())
			return set(F.PREFERENCIAS, null);
		else
			return set(F.PREFERENCIAS, Str.firstChars(preferencias, 45) );
	}
	public ProdutoRequisicao setRejeicoes(String rejeicoes) {
		return set(F.REJEICOES, rejeicoes);
	}

	public Date getHora() {
		return getDate(F.HORA);
	}

	public int getPrq() {
		return getInt(F.PRQ);
	}

	public String getUnid() {
		return getString("prd_unid");
	}
	public String getUsuarioNome() {
		return getString("usr_nome");
	}

	// cmp and cit, like usr and usr_cancelou, are written through set0IsNull and have no matching
	// getters here.
	public ProdutoRequisicao setCmp(int cmp) {
		return set0IsNull("cmp", cmp);
	}
	public ProdutoRequisicao setCit(int cit) {
		return set0IsNull("cit", cit);
	}

	public Date getHrCancelamento() {
		return getDate(F.HR_CANCELAMENTO);
	}
	public ProdutoRequisicao setHrCancelamento(Date d) {
		return set(F.HR_CANCELAMENTO,d);
	}
	
	public ProdutoRequisicao setUsrCancelou(int usr) {
		return set0IsNull(F.USR_CANCELOU, usr);
	}

	public int getUsr() {
		return getInt("usr");
	}
}
