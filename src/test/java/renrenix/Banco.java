package renrenix;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import softlenz.db.DB;

/** Rows written and read straight through JDBC, beside the entities. */
public class Banco {

	public static void limpa(String... tabelas) throws SQLException {
		for (String t : tabelas) {
			exec("delete from " + t);
		}
	}

	public static int exec(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	public static Object valor(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}
}
