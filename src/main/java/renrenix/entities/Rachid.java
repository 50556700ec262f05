/*
 * Maps a Rachid row keyed by rch, holding the user, a description, participants, a currency and a
 * start date. The text setters pass a length limit to setEmptyIsNull: 100 for the description, 500
 * for participants and 10 for the currency. setDtInicio is the only date setter, and participants
 * is the only text read back.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = Rachid.F.RCH)
public class Rachid extends Entity<Rachid> {

	public static class F {
		public static final String RCH = "rch";
		public static final String DESC = "rch_desc";
		public static final String PARTICIPANTES = "rch_participantes";
		public static final String DT_INICIO = "rch_dtinicio";
		public static final String DT_FIM = "rch_dtfim";
		public static final String MOEDA = "rch_moeda";
	}

	/**
	 * The key is set before clearChanged, so the instance starts with only its key filled and
	 * nothing marked as changed.
	 */
	public Rachid(int rch) {
		setRch(rch);
		clearChanged();
	}

	public Rachid() {
	}

	public Rachid setRch(int rch) {
		return set0IsNull(F.RCH, rch);
	}

	public int getRch() {
		return getInt(F.RCH);
	}

	public Rachid setUsr(int usr) {
		return set0IsNull("usr", usr);
	}

	public Rachid setDesc(String s) {
		return setEmptyIsNull(F.DESC, s, 100);
	}

	public Rachid setParticipantes(String s) {
		return setEmptyIsNull(F.PARTICIPANTES, s, 500);
	}

	public Rachid setMoeda(String s) {
		return setEmptyIsNull(F.MOEDA, s, 10);
	}

	public Rachid setDtInicio(Date d) {
		return set(F.DT_INICIO, d);
	}

	public String getParticipantes() {
		return getString(F.PARTICIPANTES);
	}

}
