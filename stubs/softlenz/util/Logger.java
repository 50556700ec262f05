/*
 * Stand-in for the in-house softlenz.util.Logger: joins its arguments with spaces into one line.
 */
package softlenz.util;

import java.util.Date;

public class Logger {

	private final String name;

	public Logger(String name) {
		this.name = name;
	}

	public void debug(Object... args) {
		print("DEBUG", args);
	}

	public void warn(Object... args) {
		print("WARN", args);
	}

	private void print(String level, Object... args) {
		StringBuilder sb = new StringBuilder();
		sb.append(Datetime.toStr_YYYY_MM_DD_HH_MM_SS(new Date())).append(' ').append(level).append(' ').append(name)
				.append(' ').append(Thread.currentThread().getName()).append(':');
		for (Object a : args) {
			sb.append(' ').append(a);
		}
		System.out.println(sb);
	}
}
