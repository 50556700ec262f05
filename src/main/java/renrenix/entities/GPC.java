/*
 * Maps a row keyed by the string code gpc, with a description and a hierarchy text. Both text
 * setters pass a limit of 200 to setEmptyIsNull.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns="gpc")
public class GPC extends Entity<GPC> {

	public static class F {
		public static final String GPC = "gpc";
		public static final String DESC = "gpc_desc";
		public final static String HIERARQUIA = "gpc_hierarquia";


	}
	public GPC setGpc(String gpc) {
		set(F.GPC, gpc);
		return this;
	}
	public GPC setDesc(String s) {
		return setEmptyIsNull(F.DESC, s, 200);
	}
	public String getDesc() {
		return getString(F.DESC);
	}
	public GPC setHierarquia(String s) {
		return setEmptyIsNull(F.HIERARQUIA, s, 200);
	}
	public String getHierarquia() {
		return getString(F.HIERARQUIA);
	}
	public String getGpc() {
		return getString(F.GPC);
	}

}
