/*
 * Stand-in for the in-house softlenz.util.FileUtil: standard Base64.
 */
package softlenz.util;

import java.util.Base64;

public class FileUtil {

	public static String toBase64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] fromBase64(String s) {
		return Base64.getDecoder().decode(s);
	}
}
