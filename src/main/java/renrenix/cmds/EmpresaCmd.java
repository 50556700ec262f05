package renrenix.cmds;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.TimeZone;

import renrenix.entities.Empresa;
import softlenz.db.DB;
import softlenz.util.Datetime;

public class EmpresaCmd {

	/**
	 * The thread's database connection and dates use the empresa's timezone (as
	 * "America/Fortaleza"); without one they stay as they are.
	 */
	public static void setDBandThreadTimezone(Empresa e) throws SQLException {
		String timezone = e.getMunicipioTimezone();
		if (timezone.isEmpty()) {
			return;
		}
		TimeZone tz = TimeZone.getTimeZone(timezone);
		Datetime.setThreadTimeZone(tz);
		int minutos = tz.getOffset(System.currentTimeMillis()) / 60000;
		try (PreparedStatement ps = DB.getConnection().prepareStatement("set time_zone=?")) {
			ps.setString(1, String.format("%s%02d:%02d", minutos < 0 ? "-" : "+", Math.abs(minutos) / 60, Math.abs(minutos) % 60));
			ps.execute();
		}
	}
}
