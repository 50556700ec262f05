/*
 * Entity for one sensor reading, tied to a MAC, a sequence number, a sensor index, a time and a
 * value, with an auto-increment met key. Each setter returns this, so a reading can be built in
 * one chained expression before saving.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { Metric.F.MET }, autoIncrement = true)
public class Metric extends Entity<Metric>
{
	public static class F
	{
		public static final String MET = "met";
		public static final String MAC = "met_mac";
		public static final String SEQ = "met_seq";
		public static final String SENSOR = "met_sensor";
		public static final String TIME = "met_time";
		public static final String VALUE ="met_value";
	}
	public Metric setMac(String s) { return setEmptyIsNull(Metric.F.MAC,s); }
	public String getMac() { return getString(Metric.F.MAC); }

	public Metric setSeq(long seq) { return set(Metric.F.SEQ, seq); }

	public Metric setTime(Date d) { return set(F.TIME, d); }

	public Metric setValue(double v) { return set(F.VALUE, v); }

	public Metric setSensor(int i) { return set(F.SENSOR, i); }

	public long getSeq() { return getLong(F.SEQ); }

	public int getMet() { return getInt(Metric.F.MET); }
}
