/*
 * Plain stand-in for the chat-bot library's gulahub.bot.CONFIG: its Config.Processador hands the JSON
 * back unchanged.
 */
package gulahub.bot;

import renrenix.entities.Config;
import softlenz.json.JSONWrapper;

public class CONFIG {

	public static final Config.Processador processador = new Config.Processador() {
		@Override
		public JSONWrapper completa(int emp, Config.V variavel, JSONWrapper valor) {
			return valor;
		}

		@Override
		public JSONWrapper limpa(int emp, Config.V variavel, JSONWrapper json) {
			return json;
		}
	};
}
