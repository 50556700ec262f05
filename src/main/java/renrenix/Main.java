/*
 * Starts Jetty on the http.port setting with one CmdServlet that sends every path to RenreNixCmd
 * actions. It then subscribes the terminal topics and ties that subscription's close to the
 * server's stop. start returns the running server, so a caller can pass port 0 and read back the
 * port that was chosen; main blocks on it.
 */
package renrenix;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;

import renrenix.a.PosCmd;
import renrenix.cmds.RenreNixCmd;
import softlenz.web.CmdServlet;

/**
 * Starts the back end: the HTTP server with the Cmd dispatcher on http.port of
 * renrenix.properties, and the MQTT subscription of the card terminals' messages.
 */
public class Main {

	public static Server start() throws Exception {
		Server server = new Server(Integer.parseInt(Constantes.setting("http.port")));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new CmdServlet(RenreNixCmd.class)), "/*");
		server.setHandler(context);
		server.start();
		Constantes.LOGGER.debug("HTTP na porta", server.getURI());
		final MQTT mqtt = PosCmd.subscribe();
		// When the server stops, the MQTT client is closed; a failing close is only printed and
		// does not interrupt the shutdown.
		server.addLifeCycleListener(new AbstractLifeCycle.AbstractLifeCycleListener() {
			@Override
			public void lifeCycleStopped(LifeCycle event) {
				try {
					mqtt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return server;
	}

	public static void main(String[] args) throws Exception {
		start().join();
	}
}
