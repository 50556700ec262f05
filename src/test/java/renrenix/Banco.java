/*
 * Test helpers that run SQL on the thread's DB connection with parameters bound in order, and that
 * read back single values or a column of loaded entities.
 */
package renrenix;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import softlenz.db.DB;
import softlenz.db2.Entity;

/** Rows written and read straight through JDBC, beside the entities. */
public class Banco {

	public static void limpa(String... tabelas) throws SQLException {
		for (String t : tabelas) {
			// The table name is concatenated into the SQL, not bound, so only fixed names belong
			// here.
			exec("delete from " + t);
		}
	}

	public static int exec(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameter indexes start at 1.
				ps.setObject(i + 1, params[i]);
			}
			// Returns the count of rows changed.
			return ps.executeUpdate();
		}
	}

	public static Object valor(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first column of the first row is read; null both when there is no row
				// and when that value is SQL NULL.
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** The int column col of each row, in order. */
	public static List<Integer> coluna(List<? extends Entity<?>> linhas, String col) {
		List<Integer> l = new ArrayList<>();
		for (Entity<?> e : linhas) {
			l.add(e.getInt(col));
		}
		return l;
	}
}
