/*
 * Stand-in for the in-house softlenz.util.Tools: numbers in letters (base 26, A is zero), a check
 * value of a text, and a task run once later.
 */
package softlenz.util;

public class Tools {

	public static String intToLetra(int n) {
		return intToLetra((long) n);
	}

	public static String intToLetra(long n) {
		n = Math.abs(n);
		String s = "";
		do {
			s = (char) ('A' + n % 26) + s;
			n /= 26;
		} while (n > 0);
		return s;
	}

	public static int modulo(String s, int m) {
		long sum = 0;
		for (int i = 0; i < s.length(); i++) {
			sum += (long) s.charAt(i) * (i + 1);
		}
		return (int) (sum % m);
	}

	public static void runOnce(final Runnable r, final long millis) {
		Thread t = new Thread(() -> {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				return;
			}
			r.run();
		});
		t.setDaemon(true);
		t.start();
	}
}
