/*
 * Database entity for a company role, keyed by emp and pap, with its description. PADRAO holds the
 * standard role numbers. The two-argument constructor clears the changed flag, so a keyed record
 * does not start out as modified.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp", "pap"})
public class Papel extends Entity<Papel> {

	public static class F {
		public static final String PAP = "pap";
		public static final String DESC = "pap_desc";
	}

	public static class PADRAO {
		public static final int ROOT = 1;
		public static final int GERENTE = 2;
		public static final int GARCOM = 3;
		public static final int PRODUTOR = 4;
		public static final int CAIXA = 5;
		public static final int ESTOQUE = 6;
		public static final int FINANCEIRO = 7;
		public static final int FUNCIONARIO = 8;
	}

	public Papel(int emp, int pap) { //para que o registro não comece como changed
		this.setEmp   (emp)
			.setPap   (pap);
		this.clearChanged();
	}

	public Papel() {
	}

	public Papel setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public Papel setPap(int pap) {
		set("pap", pap);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public Papel setDesc(String desc) {
		// The description is trimmed before being stored.
		setTrimmedString(F.DESC, desc);
		return this;
	}

	public int getPap() {
		return getInt("pap");
	}
}
