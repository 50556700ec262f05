/*
 * Maps a totem row, keyed by emp and tot, onto the generic Entity column store, with chainable
 * setters and typed getters that read and write named columns; F gathers column names for callers.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp","tot"})
public class Totem extends Entity<Totem>{

	public static class F {
		public static final String TOT = "tot";
		public static final String ANDROID_ID = "tot_androidid";
		public static final String CONFIG = "tot_config";
		public static final String INATIVO = "tot_inativo";
		public static final String HR_ULTIMA = "tot_hrultima";
	}
	
	public Totem(){
		
	}
	
	// clearChanged runs after the key is set, so a key-only instance starts with no pending
	// changes.
	public Totem(int emp){
		setEmp(emp);
		clearChanged();
	}
	
	public Totem(int emp, int tot){
		setEmp(emp).setTot(tot);
		clearChanged();
	}
	
	
	public Totem setEmp(int emp) {
		set("emp",emp);
		return this;
	}
	
	public Totem setTot(int tot) {
		set("tot",tot);
		return this;
	}
	
	public Totem setAndroidId(String androidId){
		set("tot_androidid",androidId);
		return this;
	}
	
	public Totem setInativo(boolean inativo){
		set("tot_inativo",inativo);
		return this;
	}

	// The description is read from the Android id column, not from a column of its own.
	public String getDesc() {
		return getString("tot_androidid");
	}

	public int getTot() {
		return getInt("tot");
	}

	public boolean isInativo() {
		return getBoolean("tot_inativo");
	}

	public int getEmp() {
		return getInt("emp");
	}

	public Totem setConfig(String config) {
		return setEmptyIsNull("tot_config",config);
	}

	public int getVd() {
		return getInt("vd");
	}

	public Totem setVd(int vd) {
		return set0IsNull("vd",vd);
	}

	// Stamps the time of the call, not a value passed in.
	public Totem setHrUltima() {
		return set("tot_hrultima",new Date());
	}

}
