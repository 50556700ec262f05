/*
 * Stand-in for the in-house softlenz.util.Datetime: date texts and arithmetic, in the thread's time
 * zone (see setThreadTimeZone).
 */
package softlenz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Datetime {

	private static final ThreadLocal<TimeZone> TZ = new ThreadLocal<>();

	public static void setThreadTimeZone(TimeZone tz) {
		TZ.set(tz);
	}

	public static TimeZone getThreadTimeZone() {
		return TZ.get() == null ? TimeZone.getDefault() : TZ.get();
	}

	private static SimpleDateFormat f(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(getThreadTimeZone());
		f.setLenient(false);
		return f;
	}

	private static String str(Date d, String pattern) {
		return d == null ? "" : f(pattern).format(d);
	}

	public static String toStr_YYYY_MM(Date d) {
		return str(d, "yyyy-MM");
	}

	public static String toStr_YYYY_MM_DD(Date d) {
		return str(d, "yyyy-MM-dd");
	}

	public static String toStr_HH_MM_SS(Date d) {
		return str(d, "HH:mm:ss");
	}

	public static String toStr_YYYY_MM_DD_HH_MM_SS(Date d) {
		return str(d, "yyyy-MM-dd HH:mm:ss");
	}

	public static String toStr_DD_MM_YYYY_HH_MM_SS(Date d) {
		return str(d, "dd/MM/yyyy HH:mm:ss");
	}

	public static String nowYYYY_MM_DD_HH_MM_SS() {
		return toStr_YYYY_MM_DD_HH_MM_SS(new Date());
	}

	public static String nowYYYY_MM_DD_HH_MM_SS_SSS() {
		return str(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
	}

	public static Date toDate_YYYY_MM_DD(String s) throws ParseException {
		return f("yyyy-MM-dd").parse(s == null ? "" : s.trim());
	}

	/** Also takes the compact form yyyyMMddHHmmss; bad text throws, unchecked, with its ParseException. */
	public static Date toDate_YYYY_MM_DD_HH_MM_SS(String s) {
		s = s == null ? "" : s.trim();
		try {
			return f(s.matches("\\d{14}") ? "yyyyMMddHHmmss" : "yyyy-MM-dd HH:mm:ss").parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Calendar cal(Date d) {
		Calendar c = Calendar.getInstance(getThreadTimeZone());
		c.setTime(d);
		return c;
	}

	private static Date add(Date d, int field, int n) {
		Calendar c = cal(d);
		c.add(field, n);
		return c.getTime();
	}

	public static Date trunc(Date d) {
		Calendar c = cal(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date sumDays(Date d, int n) {
		return add(d, Calendar.DAY_OF_MONTH, n);
	}

	public static Date sumHours(Date d, int n) {
		return add(d, Calendar.HOUR_OF_DAY, n);
	}

	public static Date sumMinutes(Date d, int n) {
		return add(d, Calendar.MINUTE, n);
	}

	public static Date firstDayOfMonth(Date d) {
		Calendar c = cal(trunc(d));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date lastDayOfMonth(Date d) {
		Calendar c = cal(trunc(d));
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	public static Date firstDayOfYear(Date d) {
		Calendar c = cal(trunc(d));
		c.set(Calendar.DAY_OF_YEAR, 1);
		return c.getTime();
	}

	public static int getSecond(Date d) {
		return cal(d).get(Calendar.SECOND);
	}

	public static long untilNowInSecond(Date d) {
		return (System.currentTimeMillis() - d.getTime()) / 1000;
	}

	public static long untilNowInHours(Date d) {
		return untilNowInSecond(d) / 3600;
	}
}
