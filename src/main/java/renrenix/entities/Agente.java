/*
 * Maps the agt table, keyed by agt, with optional company (emp) and token columns. getTopic builds
 * the messaging topic for an agent from its id, its token and, when present, its company and the
 * company token. The underscore names in F are not columns of this table.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;

@PK(columns = "agt")
public class Agente extends Entity<Agente> {
	static public class F {
		public static final String AGT = "agt";
		public static final String CONFIG = "agt_config";
		public static final String HR_CRIACAO = "agt_hrcriacao";
		public static final String HR_ULTIMA = "agt_hrultima";
		public static final String COMPUTADOR = "agt_computador";
		public static final String TOKEN = "agt_token";
		public static final String VERSAO = "agt_versao";
		public static final String URL = "agt_url";

		public static final String _PRINTERS = "_printers";
		public static final String _COMMS = "_comms";
		public static final String _FILE = "_file";
		public static final String _HOST = "_host";
		public static final String _EXCEPTION = "_exception";
	}

	public Agente() {
	}

	public Agente(final int agt) {
		// setAgt returns this, so change tracking is cleared right after the key is set.
		setAgt(agt).clearChanged();
	}

	public Agente setEmp(final int emp) {
		set("emp", emp);
		return this;
	}

	public JSONWrapper getConfig() {
		// Parses agt_config into a new wrapper on each call; edits to that wrapper persist only if
		// the text is passed back through setConfig.
		return new JSONWrapper(getString(F.CONFIG));
	}

	public Agente setToken(final String token) {
		return setEmptyIsNull(F.TOKEN, token, 10);
	}

	public Agente setVersao(final String versao) {
		return setEmptyIsNull(F.VERSAO, versao, 10);
	}

	public String getToken() {
		return getString(F.TOKEN);
	}

	/**
	 * Both timestamp setters store the current time rather than a passed value.
	 */
	public Agente setHrUltima() {
		return set(F.HR_ULTIMA, new Date());
	}

	public Agente setHrCriacao() {
		return set(F.HR_CRIACAO, new Date());
	}

	public Agente setConfig(final String config) {
		return set(F.CONFIG, config);
	}

	public Agente setComputador(final String computador) {
		return setEmptyIsNull(F.COMPUTADOR, computador, 100);
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getAgt() {
		return getInt(F.AGT);
	}

	public Agente setUrl(final String url) {
		return setEmptyIsNull(F.URL, url, 100);
	}

	public String getComputador() {
		return getString(F.COMPUTADOR);
	}

	public String getTopic() {
		// With emp 7, agt 3, token abc and emp_token T, the topic is T/e7/agt/3_abc; with emp 0 it
		// stays agt/3_abc.
		String topic = "agt" + "/" + getAgt() + "_" + getToken();
		if (getEmp() > 0) {
			topic = getEmpToken() + "/e" + getEmp() + "/" + topic;
		}
		return topic;
	}

	public String getEmpToken() {
		// emp_token is not in F, so it has a value only when the loaded row includes that column.
		return getString("emp_token");
	}

	public Agente setAgt(final int agt) {
		return set0IsNull(F.AGT, agt);
	}
}
