/*
 * Represents a row keyed by seg with a description and a sigla; the setters store trimmed text and
 * return the entity.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "seg")
public class Segmento extends Entity<Segmento>{
	
	
	public static class F{
		public static final String SEG       = "seg";
		public static final String DESC      = "seg_desc";
		public static final String SIGLA     = "seg_sigla";
		
	}
	
	public String getDesc() {
		return getString(F.DESC);
	}

	/**
	 * Goes through setTrimmedString, without the length bound that most setters nearby pass.
	 */
	public Segmento setDesc(String desc) {
		setTrimmedString(F.DESC, desc);
		return this;
	}

	public String getSigla() {
		return getString(F.SIGLA);
	}

	public Segmento setSigla(String sigla) {
		setTrimmedString(F.SIGLA, sigla);
		return this;
	}

	public int getSeg() {
		return getInt(F.SEG);
	}
	
	
}
