/*
 * Represents a state row keyed by the uf column, with its abbreviation, time zone and
 * complementary information text read through the F column names.
 */
package renrenix.entities;

import softlenz.db2.Entity;

public class UF extends Entity<UF> {
	public static class F {
		public static final String UF = "uf";
		public static final String SIGLA = "uf_sigla";
		public static final String TIMEZONE = "uf_timezone";
		public static final String INF_CPL = "uf_infcpl";
		
	}

	public UF(String uf) { set(F.UF, uf).clearChanged(); }
	public UF() {}

	public int getUF() { return getInt(F.UF); }
	public String getSigla() { return getString(F.SIGLA); }
	public String getInfCpl() { return getString(F.INF_CPL); }
}
