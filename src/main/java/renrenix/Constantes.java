package renrenix;

import java.io.InputStream;
import java.util.Properties;

import softlenz.util.Logger;

public class Constantes {

	public static final Logger LOGGER = new Logger("renrenix");

	private static Properties settings;

	/**
	 * A setting of renrenix.properties on the class path; a system property of the same name wins.
	 */
	public static synchronized String setting(String name) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = Constantes.class.getResourceAsStream("/renrenix.properties")) {
				settings.load(in);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return System.getProperty(name, settings.getProperty(name));
	}
}
