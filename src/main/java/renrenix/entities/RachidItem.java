/*
 * Represents a row identified by the pair rch and rit, with a description, a date and a value;
 * every setter returns the same entity, so calls can be chained after construction.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "rch","rit" } )	
public class RachidItem extends Entity<RachidItem>{

	public static class F{
		public static final String RIT  = "rit";
		public static final String DESC = "rit_desc";
		public static final String VALOR = "rit_valor";
		public static final String DATA = "rit_data";
	}

	// The key columns are set before clearChanged runs, so the reset also covers these two
	// assignments.
	public RachidItem(int rch, int rit) {
		setRch(rch).setRit(rit);
		clearChanged();
	}
	
	public RachidItem() {
	}

	public RachidItem setRch(int rch) {
		return set0IsNull("rch", rch);
	}
	
	public RachidItem setRit(int rit) {
		return set0IsNull(F.RIT, rit);
	}
	
	public int getRch() {
		return getInt("rch");
	}
	
	public int getRit() {
		return getInt(F.RIT);
	}
	
	public RachidItem setDesc(String rit_desc) {
		return setEmptyIsNull(F.DESC, rit_desc, 100);
	}
	
	public RachidItem setData(Date dt) {
		return set(F.DATA, dt);
	}
	
	public RachidItem setValor(double d) {
		return set(F.VALOR, d);
	}
}
