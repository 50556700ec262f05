/*
 * Stand-in for the in-house softlenz.util.RegexMatch: the groups of the first match, found anywhere
 * in the text.
 */
package softlenz.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexMatch {

	private final Matcher m;
	private final boolean matched;
	private int group = 0;

	public RegexMatch(String text, String regex) {
		m = Pattern.compile(regex).matcher(text == null ? "" : text);
		matched = m.find();
	}

	public boolean matched() {
		return matched;
	}

	public String getToken() {
		if (!matched || group >= m.groupCount()) {
			return null;
		}
		return m.group(++group);
	}

	public int getIntToken() {
		return Str.strToInt(getToken());
	}

	public static String getString(String text, String regex) {
		RegexMatch r = new RegexMatch(text, regex);
		String s = r.getToken();
		return s == null ? "" : s;
	}

	public static int getInt(String text, String regex) {
		return Str.strToInt(getString(text, regex));
	}
}
