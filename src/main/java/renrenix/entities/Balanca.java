/*
 * Maps the bal table, keyed by emp and bal, holding a description, the last-use time, a minimum
 * weight and a device id. getAgt reads an agt column that is not listed in F.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "bal" })
public class Balanca extends Entity<Balanca> {
	static public class F {
		public static final String BAL = "bal";
		public static final String DESC = "bal_desc";
		public static final String HR_ULTIMA = "bal_hrultima";
		public static final String MINIMO_KG = "bal_minimokg";
		public static final String ID_DISPOSITIVO = "bal_iddispositivo";
	}

	public Balanca() {
	}

	// Clears the change state after the key is set, so only later setters count as changes.
	public Balanca(final int emp) {
		setEmp(emp);
		clearChanged();
	}

	public Balanca(final int emp, final int bal) {
		setEmp(emp).setBal(bal);
		clearChanged();
	}

	public Balanca setEmp(final int emp) {
		set("emp", emp);
		return this;
	}

	public Balanca setBal(final int bal) {
		set(F.BAL, bal);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public Balanca setDesc(final String desc) {
		// The description is stored through setTrimmedString rather than set.
		this.setTrimmedString(F.DESC, desc);
		return this;
	}

	public int getBal() {
		return getInt(F.BAL);
	}

	public double getMinimoKg() {
		return getDouble(F.MINIMO_KG);
	}

	// Stamps the current time, not a passed value.
	public Balanca setHrUltima() {
		return set(F.HR_ULTIMA, new Date());
	}

	public Balanca setMinimoKg(final double minimoKg) {
		// A minimum of zero is stored as null.
		return set0IsNull(F.MINIMO_KG, minimoKg);
	}

	public int getAgt() {
		return getInt("agt");
	}

	public String getIdDispositivo() {
		return getString(F.ID_DISPOSITIVO);
	}
}
