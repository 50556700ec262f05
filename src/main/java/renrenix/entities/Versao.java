/*
 * Maps a version row keyed by ver; chainable setters write the description and observation columns
 * named in F.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns= {"ver"})
public class Versao extends Entity<Versao> {
	public static class F {
		public static final String VER="ver";
		public static final String DESC="ver_desc";
		public static final String OBS="cest_obs";
	}
	
	public Versao setDesc(String desc) {
		return set(F.DESC,desc);
	}
	public Versao setObs(String obs) {
		return set(F.OBS,obs);
	}
}
