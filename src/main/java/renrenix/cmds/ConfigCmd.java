/*
 * Reads per-empresa Config values and falls back to a default when the empresa has no row.
 */
package renrenix.cmds;

import java.sql.SQLException;

import renrenix.entities.Config;
import renrenix.entities.NCM;
import softlenz.util.Str;

public class ConfigCmd {

	public static Config _getConfig(int emp, Config.V variavel) throws SQLException {
		// With several rows for the same emp and variable, the highest cfg wins; with none the
		// result is null, which both callers check.
		return new Config().retrieveOne("select c.* from Config c where c.emp=? and c.cfg_variavel=? order by c.cfg desc",
				new Object[] { emp, variavel.name() });
	}

	/**
	 * The digits of the empresa's FISCAL_NCM_GENERICO, else NCM.GENERICO.
	 */
	public static String getNCMGenerico(int emp) throws SQLException {
		Config c = _getConfig(emp, Config.V.FISCAL_NCM_GENERICO);
		// A stored value with no digits in it counts as missing too and yields NCM.GENERICO.
		String ncm = c == null ? "" : Str.onlyDigits(c.getValorString());
		return ncm.isEmpty() ? NCM.GENERICO : ncm;
	}

	/**
	 * The Config row's value, else the key's default.
	 */
	public static boolean getBoooleanConfig(int emp, Config.V variavel) throws SQLException {
		Config c = _getConfig(emp, variavel);
		if (c == null) {
			// The default string is parsed by the same getValorBoolean as a stored value.
			c = new Config().setValorString(variavel.getDefault());
		}
		return c.getValorBoolean();
	}
}
