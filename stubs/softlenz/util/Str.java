/*
 * Stand-in for the in-house softlenz.util.Str: null-tolerant text helpers.
 */
package softlenz.util;

import java.text.Normalizer;
import java.util.Locale;

public class Str {

	private static String s(String s) {
		return s == null ? "" : s;
	}

	public static String left(String s, int n) {
		s = s(s);
		return s.length() <= n ? s : s.substring(0, Math.max(n, 0));
	}

	public static String right(String s, int n) {
		s = s(s);
		return s.length() <= n ? s : s.substring(s.length() - Math.max(n, 0));
	}

	public static String firstChars(String s, int n) {
		return left(s, n);
	}

	/** A separator that is absent gives the whole text, here and in the three below. */
	public static String leftOf(String s, String sep) {
		s = s(s);
		int i = s.indexOf(sep);
		return i < 0 ? s : s.substring(0, i);
	}

	public static String rightOf(String s, String sep) {
		s = s(s);
		int i = s.indexOf(sep);
		return i < 0 ? s : s.substring(i + sep.length());
	}

	public static String leftOfLast(String s, String sep) {
		s = s(s);
		int i = s.lastIndexOf(sep);
		return i < 0 ? s : s.substring(0, i);
	}

	public static String rightOfLast(String s, String sep) {
		s = s(s);
		int i = s.lastIndexOf(sep);
		return i < 0 ? s : s.substring(i + sep.length());
	}

	private static String keep(String s, String kind, String extra) {
		StringBuilder sb = new StringBuilder();
		for (char c : s(s).toCharArray()) {
			if ((kind.contains("L") && Character.isLetter(c)) || (kind.contains("D") && Character.isDigit(c))
					|| extra.indexOf(c) >= 0) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String onlyDigits(String s) {
		return keep(s, "D", "");
	}

	public static String onlyLetters(String s) {
		return keep(s, "L", "");
	}

	public static String onlyLettersAndNumbers(String s) {
		return keep(s, "LD", "");
	}

	public static String onlyLettersAndNumbersAnd(String s, String keep) {
		return keep(s, "LD", keep);
	}

	public static String onlyNumericAndPoint(String s) {
		return keep(s, "D", ".");
	}

	public static String noAccent(String s) {
		return Normalizer.normalize(s(s), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/** Drops control characters (but line breaks and tabs), lost characters and those outside the BMP. */
	public static String noStrangeChars(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s(s).toCharArray()) {
			if ((Character.isISOControl(c) && "\n\r\t".indexOf(c) < 0) || Character.isSurrogate(c) || c == '\uFFFD') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static String noSymbol(String s, char c) {
		StringBuilder sb = new StringBuilder();
		for (char ch : s(s).toCharArray()) {
			sb.append(Character.isLetterOrDigit(ch) ? ch : c);
		}
		return sb.toString();
	}

	public static String replaceChars(String s, String chars, char c) {
		StringBuilder sb = new StringBuilder();
		for (char ch : s(s).toCharArray()) {
			sb.append(chars.indexOf(ch) >= 0 ? c : ch);
		}
		return sb.toString();
	}

	public static String trimTudo(String s) {
		return s(s).replaceAll("\\s", "");
	}

	/** Portuguese plural to singular: AES/OES to AO, AIS to AL, then a final S dropped. */
	public static String singular(String s) {
		s = s(s);
		String u = s.toUpperCase();
		if (u.endsWith("ÕES") || u.endsWith("ÃES")) {
			return s.substring(0, s.length() - 3) + (Character.isUpperCase(s.charAt(0)) ? "ÃO" : "ão");
		}
		if (u.endsWith("AIS")) {
			return s.substring(0, s.length() - 2) + (Character.isUpperCase(s.charAt(0)) ? "L" : "l");
		}
		if (u.endsWith("S")) {
			return s.substring(0, s.length() - 1);
		}
		return s;
	}

	/** Lenient: keeps digits, point and minus ("12:34:56.13" gives 123456.13); bad text gives 0. */
	public static double strToDouble(String s) {
		s = s(s).trim();
		if (s.contains(",") && !s.contains(".")) {
			s = s.replace(',', '.');
		}
		s = keep(s, "D", ".-");
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int strToInt(String s) {
		return (int) strToDouble(s);
	}

	public static String str0(String s, int n) {
		s = s(s);
		return s.length() >= n ? s : repl('0', n - s.length()) + s;
	}

	public static String str0(int i, int n) {
		return str0("" + i, n);
	}

	public static String repl(char c, int n) {
		return repl("" + c, n);
	}

	public static String repl(String s, int n) {
		return n <= 0 ? "" : s(s).repeat(n);
	}

	public static String etc(String s, int max, int n) {
		s = s(s);
		return s.length() <= max ? s : s.substring(0, Math.max(max - n, 0)) + repl('.', n);
	}

	public static String doubleNoDecimalsIf0(double d) {
		return d == Math.rint(d) && !Double.isInfinite(d) ? "" + (long) d : "" + d;
	}

	public static String money(String prefix, double d) {
		return prefix + " " + String.format(new Locale("pt", "BR"), "%,.2f", d);
	}
}
