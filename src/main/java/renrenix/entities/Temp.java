/*
 * Stores a string value under a string key tmp together with an expiry date, which isExpired
 * compares against the current clock.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "tmp")
public class Temp extends Entity<Temp>{
	
	public static class F{
		public static final String TMP = "tmp";
		public static final String VALUE = "tmp_value";
		public static final String EXPIRE = "tmp_expire";
	}
	
	public Temp() {
		
	}
	
	public Temp(String tmp) {
		setTmp(tmp);
		clearChanged();
	}

	public Temp setTmp(String tmp) {
		return setEmptyIsNull(F.TMP, tmp, 60);
	}
	
	public Temp setExpire(Date dt) {
		return set(F.EXPIRE, dt);
	}
	
	public boolean isExpired() {
		// Uses a strict before, so an expiry equal to the current instant is not yet expired; the
		// stored date is dereferenced directly, so it must be set first.
		return getDate(F.EXPIRE).before(new Date());
	}

	public String getValue() {
		return getString(F.VALUE);
	}
	
	public Temp setValue(String value) {
		return set(F.VALUE,value);
	}
	
}
