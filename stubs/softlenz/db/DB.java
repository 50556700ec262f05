/*
 * Stand-in for the in-house softlenz.db.DB: one JDBC connection per thread, opened from
 * db.properties on the class path (db.url, db.user, db.password), each overridable by a system
 * property of the same name.
 */
package softlenz.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DB {

	private static final ThreadLocal<Connection> CONNECTION = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> READONLY = ThreadLocal.withInitial(() -> false);
	private static final ThreadLocal<Boolean> REPLICATION_LATE = ThreadLocal.withInitial(() -> false);
	private static Properties settings;

	public static synchronized String getSetting(String name) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = DB.class.getResourceAsStream("/db.properties")) {
				if (in != null) {
					settings.load(in);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return System.getProperty(name, settings.getProperty(name));
	}

	public static Connection openConnection() throws SQLException {
		return DriverManager.getConnection(getSetting("db.url"), getSetting("db.user"), getSetting("db.password"));
	}

	public static Connection getConnection() throws SQLException {
		Connection c = CONNECTION.get();
		if (c == null || c.isClosed()) {
			c = openConnection();
			CONNECTION.set(c);
		}
		return c;
	}

	public static void closeThreadConnection() {
		Connection c = CONNECTION.get();
		CONNECTION.remove();
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/** With a single server the flag only records the choice. */
	public static boolean isReadonly() {
		return READONLY.get();
	}

	public static void setReadonly(boolean readonly) {
		READONLY.set(readonly);
	}

	public static void setReplicationLate() {
		REPLICATION_LATE.set(true);
	}
}
