package renrenix.a;

import java.io.File;
import java.sql.SQLException;

import org.eclipse.paho.client.mqttv3.MqttException;

import renrenix.Constantes;
import renrenix.MQTT;
import renrenix.cmds.RenreNixCmd;
import renrenix.entities.Integracao;
import renrenix.entities.VendaPagamento;
import softlenz.json.JSONWrapper;
import softlenz.util.Logger;
import softlenz.web.Cmd;

/**
 * The card terminals (POS): their MQTT messages and the payment results they send.
 */
public class PosCmd {

	public static final Logger LOGGER = new Logger("PosCmd");

	/** The messages are handled only while this file exists. */
	public static File fSemaphoro = new File(Constantes.setting("pos.semaforo"));

	public static String posPings = "";

	public static String posUrls = "";

	/**
	 * Subscribes the terminals' topics (pos.topicos) with a PosCmdCallback.
	 */
	public static MQTT subscribe() throws MqttException {
		return MQTT.subscribe(Constantes.setting("pos.topicos"), new PosCmdCallback());
	}

	/**
	 * Records a terminal's payment result on the Integracao row itg: the payload is kept, the row
	 * is processed, and successful when the payload carries no "erro". On success the payment of
	 * the row takes the payload's pag_ values and status "S"; on failure status "N". cmd is the
	 * calling command, null from MQTT.
	 */
	public static void payResult(int emp, int pos, Cmd cmd, int itg, String json) throws SQLException {
		JSONWrapper j = new JSONWrapper(json);
		String erro = j.getString("erro");
		Integracao i = RenreNixCmd._getIntegracaoExistente(itg);
		i.setDados(json).setProcessado(true);
		i.setSucesso(erro.isEmpty()).setErro(erro).update();
		LOGGER.debug("PAY RESULT", "e" + emp + "p" + pos + "i" + itg, erro.isEmpty() ? "SUCESSO" : erro);
		if (i.getVd() == 0) {
			return;
		}
		VendaPagamento vp = new VendaPagamento(i.getEmp(), i.getVd(), i.getPag());
		if (erro.isEmpty()) {
			for (String key : j.jsonObject.keySet()) {
				if (key.startsWith("pag_")) {
					vp.set(key, j.jsonObject.get(key));
				}
			}
		}
		vp.setStatus(erro.isEmpty() ? "S" : "N").update();
	}
}
