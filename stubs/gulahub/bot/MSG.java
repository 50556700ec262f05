/*
 * Plain stand-in for the chat-bot library's gulahub.bot.MSG: its Config.Processador is the same
 * pass-through as CONFIG's.
 */
package gulahub.bot;

import renrenix.entities.Config;

public class MSG {

	public static final Config.Processador processador = CONFIG.processador;
}
