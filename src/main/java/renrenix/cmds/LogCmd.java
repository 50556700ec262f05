package renrenix.cmds;

import java.sql.SQLException;
import java.util.Date;

import renrenix.entities.Log;
import softlenz.db2.Entity;
import softlenz.util.Datetime;

public class LogCmd {

	/**
	 * A Log row of the user's call, with the keys of e, kept until the same day of the next year.
	 */
	public static void logAteProximoAno(int usr, String metodo, String texto, Entity<?> e) throws SQLException {
		new Log(usr, metodo, texto, new Entity[] { e }).setThread().setDeleteAfter(Datetime.sumDays(new Date(), 365)).insert();
	}
}
