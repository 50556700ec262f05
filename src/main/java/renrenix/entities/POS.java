/*
 * Database entity for a company's POS terminal, keyed by emp and pos, holding description,
 * acquirer, serial, TEF and config text. It also holds an assignment of a user with a transaction
 * in progress, stamped by hrusr. isOld frees that assignment in memory once the stamp is older
 * than MINUTES_OLD minutes.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.Json;
import softlenz.util.Datetime;
import softlenz.util.Str;

@PK(columns = {"emp", "pos"})
public class POS extends Entity<POS> {

	public static class F {
		public static final String POS = "pos";
		public static final String DESC = "pos_desc";
		public static final String CNPJ = "pos_cnpj";
		public static final String SERIAL = "pos_serial";
		public static final String ADQUIRENTE = "pos_adquirente";
		public static final String INATIVO = "pos_inativo";
		public static final String TEF = "pos_tef";
		public static final String HR_USR = "pos_hrusr";
		public static final String HR_POS = "pos_hrpos";
		public static final String TRANSACAO = "pos_transacao";
		public static final String SESSAO = "pos_sessao";
		public static final String CONFIG = "pos_config";
	}

	public static class Adquirentes {
		public static final String
		REDE = "Rede",
		CIELO = "Cielo",
		PAGSEGURO = "PagSeguro",
		GETNET = "Getnet",
		STONE = "Stone";
	}
	
	// Lists all terminals of one company, the single parameter being emp, ordered by pos.
	public static class SQL {
		public static final String PARA_GARCOM_ESCOLHER() {
			return "select p.* from POS p where p.Emp=? order by pos";
		}
	}

	public POS() {}
	
	public POS(int emp) { //para que o registro nao comece como changed
		this.setEmp   (emp);
		this.clearChanged();
	}

	public POS(int emp, int pos) { //para que o registro nao comece como changed
		this.setEmp   (emp)
			.setPos   (pos);
		this.clearChanged();
	}

	public POS setEmp(int emp) {
		set("emp",emp);
		return this;
	}

	public POS setPos(int pos) {
		set("pos", pos);
		return this;
	}

	public POS setDesc(String desc) {
		set(F.DESC, desc);
		return this;
	}

	public POS setInativo(boolean inativo) {
		set(F.INATIVO, inativo);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public int getPos() {
		return getInt(F.POS);
	}

	public boolean isInativo() {
		return getBoolean(F.INATIVO);
	}

	public POS setTEF(String tef) {
		return setEmptyIsNull(F.TEF, tef);
	}

	public String getTEF() {
		return getString(F.TEF);
	}

	public POS setHrUsr() {
		return setHrUsr(new Date());
	}
	public POS setHrPos() {
		return setHrPos(new Date());
	}
	public POS setHrPos(Date hrPos) {
		return set(F.HR_POS, hrPos);
	}
	public POS setHrUsr(Date hrUsr) {
		return set(F.HR_USR, hrUsr);
	}

	public POS setUsr(int usr) {
		return set0IsNull("usr", usr);
	}


	// Stores the transaction as JSON text; null clears it.
	public POS setTransacao(Json<?> transacao) {
		if (transacao==null)
			return setNull(F.TRANSACAO);
		
		return set(F.TRANSACAO, transacao.toJson());
	}

	public boolean hasTransacao() {
		return !getTransacao().isEmpty();
	}

	/**
	 * Retorna uma string de Json de uma transacao em andamento, se houver, senao, campo vazio:<br>
	 * ""<br>
	 * ou<br>
	 * {"text":"","via":1,"copia":false,"modelo":""}<br>
	 * 
	 * @return a string ou campo vazio
	 */
	public String getTransacao() {
		return getString(F.TRANSACAO);
	}

	public int getUsr() {
		return getInt("usr");
	}

	// Older than MINUTES_OLD*60 = 240 seconds means stale: a stamp 300 seconds old clears usr,
	// transaction and stamp and returns true. A null stamp is never stale. The cleared values are
	// only changed on this object, not saved.
	public boolean isOld() {
		Date hr = getHrUsr();
		if (hr!=null && Datetime.untilNowInSecond(hr) > MINUTES_OLD*60) {
			this.setUsr(0);
			this.setTransacao(null);
			this.setHrUsr(null);
			return true;
		}
		return false;
	}
	
	private Date getHrUsr() {
		return getDate(F.HR_USR);
	}

	public int getEmp() {
		return getInt("emp");
	}

	// Same column as setTEF but passes a size of 150, where setTEF passes none.
	public POS setTef(String tef) {
		return setEmptyIsNull(F.TEF, tef, 150);
	}

	public POS setAdquirente(String adquirente) {
		return setEmptyIsNull(F.ADQUIRENTE, adquirente, 45);
	}

	// Keeps only letters and digits before storing.
	public POS setCNPJ(String cnpj) {
		return setEmptyIsNull(F.CNPJ, Str.onlyLettersAndNumbers(cnpj), 45);
	}

	public POS setSessao(String sessao) {
		return setEmptyIsNull(F.SESSAO, sessao, 45);
	}

	public String getSessao() {
		return getString(F.SESSAO);
	}

	public Date getHrPOS() {
		return getDate(F.HR_POS);
	}

	public POS setTransacaoString(String s) {
		return setEmptyIsNull(F.TRANSACAO, s);
	}

	public POS setSerial(String serial) {
		return setEmptyIsNull(F.SERIAL, serial);
	}

	public POS setItg(int itg) {
		return set0IsNull("itg", itg);
	}

	public String getConfig() {
		return getString(F.CONFIG);
	}

	public POS setConfig(String config) {
		return setEmptyIsNull(F.CONFIG, config, 500);
	}

	public String getSerial() {
		return getString(F.SERIAL);
	}

	public String getCNPJ() {
		return getString(F.CNPJ);
	}
	
	public String getEmpNome() {
		return getString("emp_nome");
	}

	public int getNFe() {
		return getInt("nfe");
	}

	@Override
	public int insert() throws SQLException {
		return super.insert();
	}

	public POS setNFe(int nfe) {
		return set0IsNull("nfe",nfe);
	}

	// Age limit in minutes used by isOld.
	private static final int MINUTES_OLD = 4;

}
