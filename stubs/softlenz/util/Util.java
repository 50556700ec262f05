/*
 * Stand-in for the in-house softlenz.util.Util: rounding helpers.
 */
package softlenz.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {

	public static long round0(double d) {
		return round(d, 0).longValue();
	}

	public static double round2(double d) {
		return round(d, 2).doubleValue();
	}

	public static double round3(double d) {
		return round(d, 3).doubleValue();
	}

	private static BigDecimal round(double d, int scale) {
		return new BigDecimal(Double.toString(d)).setScale(scale, RoundingMode.HALF_UP);
	}
}
