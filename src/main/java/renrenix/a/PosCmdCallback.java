/*
 * Handles MQTT messages from POS devices. Each JSON payload is dropped unless PosCmd's semaphore
 * file exists. When the payload leaves the company (emp) or POS (pos) at zero, they are filled in
 * from the Integracao record named by itg. The thread is then renamed for logging, and the last
 * topic segment chooses the action. payResult schedules a retry through PosCmd.payResult, ping and
 * browserLoad prepend to the shared PosCmd.posPings and PosCmd.posUrls strings, and every other
 * topic is only logged; the DB connection of the thread is closed on every path.
 */
package renrenix.a;

import renrenix.MQTT;
import renrenix.entities.Integracao;

import java.sql.SQLException;

import softlenz.db.DB;
import softlenz.json.JSONWrapper;
import softlenz.util.Datetime;
import softlenz.util.RegexMatch;
import softlenz.util.Str;
import softlenz.util.Tools;

class PosCmdCallback implements MQTT.Callback {
	@Override
	public void onMessage(final String topic, final String payload) {
		try {

			final JSONWrapper j = new JSONWrapper(payload);

			// The file check runs before any key is read, so with the semaphore absent only the
			// JSON parse has happened, and the finally still closes the connection.
			if (!PosCmd.fSemaphoro.exists()) {
				PosCmd.LOGGER.debug("Não existe: " + PosCmd.fSemaphoro.getAbsolutePath());
				return;
			}

			// This first name uses the full topic plus msg; it is replaced below once emp, pos and
			// itg are resolved.
			String threadName = topic;
			if (j.has("msg")) {
				threadName += j.getString("msg");
			}

			Thread.currentThread().setName(threadName);

			int emp = j.getInt("emp");

			int pos = j.getInt("pos");

			final int itg = j.getInt("itg");

			Integracao i = null;

			// The record is read only when emp is zero and an itg is given. A SQLException is
			// printed and leaves i null, which leads to the warning.
			if (emp == 0 && itg != 0) {
				try {
					i = new Integracao(itg).retrieve();
				} catch (final SQLException e) {
					e.printStackTrace();
				}

				if (i != null && i.getEmp() != 0) {
					emp = i.getEmp();
				} else {
					PosCmd.LOGGER.warn("ITG INEXISTENTE: ", itg, j.toString(2));
				}
			}

			// The record is reused if the emp step already loaded it. pos comes from the record id
			// only when it starts with p- and digits: an id of p-12x gives pos 12, and other ids
			// leave pos at zero.
			if (pos == 0 && itg != 0) {
				if (i == null) {
					try {
						i = new Integracao(itg).retrieve();
					} catch (final SQLException e) {
						e.printStackTrace();
					}
				}

				if (i == null) {
					PosCmd.LOGGER.warn("ITG INEXISTENTE: ", itg, j.toString(2));
				} else {
					if (i.getId().matches("p-\\d+.*")) {
						pos = RegexMatch.getInt(i.getId(), "p-(\\d+).*?");
					}
				}
			}

			// For topic a/b/payResult, lastTopic is payResult. With emp 5, pos 3 and itg 40,
			// posName is e5p3i40; with itg 0 it is just e5p3.
			final String lastTopic = Str.rightOfLast(topic, "/");
			final String posName = "e" + emp + "p" + pos + (itg > 0 ? "i" + itg : "");

			Thread.currentThread().setName(lastTopic + "-" + posName);

			switch (lastTopic) {
			case "payResult":
				// Copies into final locals so the anonymous Runnable can capture the resolved
				// values.
				final int emp2 = emp;
				final int pos2 = pos;

				// The work is handed to Tools.runOnce with 2000 as its second argument and this
				// method returns at once, so the Runnable renames its thread and closes the DB
				// connection itself.
				Tools.runOnce(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName(lastTopic + "-" + posName);

						if (itg == 0) {
							PosCmd.LOGGER.debug("PAY RESULT sem ITG", topic, emp2, pos2);
							PosCmd.LOGGER.debug(j.toString(2));
							return;
						}

						try {
							// Reloads the record by itg inside the task with SQL logging off,
							// instead of reusing i from above.
							final Integracao i = new Integracao().setLogSQL(false).retrieveOne(
									"select * from Integracao where itg=?", itg);
							if (i == null) {
								PosCmd.LOGGER.warn("ITG INEXISTENTE: ", itg);

								PosCmd.LOGGER.debug(j.toString(2));
								return;
							}

							String jS = j.toString();
							// Shortens the fully qualified exception name to Payment in the text
							// that is compared with the stored error.
							jS = jS.replaceAll("br.com.stone.posandroid.paymentapp.deeplink.exception.Payment",
									"Payment");

							// Refaz transacao apesar de processado, pois o erro não tá no J
							if (i.isProcessado() && !i.getDados().isEmpty()) {
								// A processed record with data is left alone when it has no error
								// or when its error text appears in the payload; otherwise control
								// falls through and the payment is sent again.
								final String erro = i.getErro();

								if (erro.isEmpty() || jS.contains(i.getErro())) {
									PosCmd.LOGGER.debug("PROCESSADO " + (i.isSucesso() ? "SUCESSO " : "inSUCESSO ")
											+ Datetime.toStr_HH_MM_SS(i.getHrProcessamento()),
											"Pag:" + i.getEmp() + "-" + i.getVd() + "-" + i.getPag(),
											Str.money("R$", i.getValor()),
											i.getErro().isEmpty() ? "" : ("Erro:" + i.getErro()));

									// For a failed record, the payload is logged only when the
									// error is not found in the fixed comma-joined message list.
									// An empty error always matches through contains, so it is
									// never logged.
									if (!i.isSucesso()) {
										if (!"Operacao Cancelada,Nao autorizada,Negado pelo cartao,Senha invalida,Senha invalida,Erro no Cartao,Leitura de cartao incompativel,Contate a central do seu cartao,Cartão removido,Verifique os dados do cartao,Transacao nao permitida para o cartao - nao tente novamente"
												.contains(erro)) {
											PosCmd.LOGGER.debug(jS);
										}
									}
									return;
								}
								PosCmd.LOGGER.debug("PAY RESULT ta registrado com ERRO que nao ta no J\n", jS);
							}

							// A nonzero pag_valor only adds a log line; it does not change whether
							// the retry happens.
							if (j.getDouble("pag_valor") != 0) {
								PosCmd.LOGGER.debug("PAY RESULT com Valor:", j.getDouble("pag_valor"), "[" + i.getErro() + "]",
										"\n\n", j.toString(2));
							}

							// The flag is added to j after jS was taken, so the logged jS lacks it
							// but the text sent to payResult carries it.
							j.put("VIA-MQTT", true);

							PosCmd.LOGGER.debug("\n\nPAY RESULT - RETENTATIVA\n\n", jS);
							PosCmd.LOGGER.debug(i);

							PosCmd.payResult(emp2, pos2, null, itg, j.toString());
						} catch (final Exception e) {
							e.printStackTrace();
						} finally {
							DB.closeThreadConnection();
						}
					}
				}, 2000);

				return;

			case "ping":
				// Deduplicates by a whole-name test on the pipe-joined text, and each new name is
				// prepended, so the newest appears first.
				if ((" | " + PosCmd.posPings).contains(" | " + posName + " | ")) {
					return;
				}
				PosCmd.posPings = posName + " | " + PosCmd.posPings;

				PosCmd.LOGGER.debug(PosCmd.posPings);
				return;

			case "browserLoad":
				String url = j.getString("msg");

				if (url.contains("?")) {
					url = Str.leftOf(url, "?");
				}

				if (url.contains("//")) {
					url = Str.rightOf(url, "//");
				}

				if (url.endsWith("/")) {
					url = Str.leftOfLast(url, "/");
				}

				url = posName + ":" + url;

				if (PosCmd.posUrls.contains(url)) {
					return;
				}

				PosCmd.posUrls = url + " | " + PosCmd.posUrls;
				PosCmd.LOGGER.debug(PosCmd.posUrls);

				return;

			case "lastWill":
				PosCmd.LOGGER.debug("\n\n", j);
				return;

			case "fromPos":
				if (j.has("msg")) {
					PosCmd.LOGGER.debug(j.getString("msg"));

				} else {
					PosCmd.LOGGER.debug(j);
				}
				return;
			}

			// Topics with no case arrive here. An empty object logs the raw payload; otherwise msg
			// serves as the log text when present.
			if (j.isEmpty()) {
				PosCmd.LOGGER.debug("NAO TRATADO", topic, emp, pos, payload);

			} else if (j.has("msg")) {
				PosCmd.LOGGER.debug(j.getString("msg"), topic, emp, pos, j);
			} else {
				PosCmd.LOGGER.debug("NAO TRATADO", topic, emp, pos, j);
			}

		} finally {
			// Runs after every early return too; the payResult task closes its own connection
			// separately when it runs.
			DB.closeThreadConnection();
		}
	}

	@Override
	public void onFailure(final Throwable exception) {
		PosCmd.LOGGER.debug("onFailure", exception);
	}

	@Override
	public void onConnect() {
		PosCmd.LOGGER.debug("onConnect");
	}
}
