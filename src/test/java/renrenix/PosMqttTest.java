/*
 * Starts the back end, connects a second MQTT client named "terminal" to the same broker and
 * publishes as a card terminal would. The back end handles these messages on its own, so each
 * check polls the database or PosCmd's static strings until they change. Before each test the
 * semaphore file is created, posPings and posUrls are emptied, and Integracao rows 40 and 41 are
 * set to point at payments 1 and 2 of venda 7.
 */
package renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.eclipse.jetty.server.Server;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import renrenix.a.PosCmd;

/** J01, J11 and J12: terminal messages published to the broker reach the started back end's PosCmdCallback. */
public class PosMqttTest {

	private static Server server;
	private static MqttClient terminal;

	@BeforeClass
	public static void conecta() throws Exception {
		System.setProperty("http.port", "0");
		server = Main.start();
		terminal = new MqttClient(Constantes.setting("mqtt.broker"), "terminal", new MemoryPersistence());
		terminal.connect();
	}

	@AfterClass
	public static void desconecta() throws Exception {
		terminal.disconnect();
		server.stop();
		// The semaphore file is removed so it does not outlive the tests.
		PosCmd.fSemaphoro.delete();
	}

	@Before
	public void dados() throws Exception {
		PosCmd.fSemaphoro.createNewFile();
		PosCmd.posPings = "";
		PosCmd.posUrls = "";
		Banco.limpa("Integracao", "VendaPagamento");
		Banco.exec("insert into Integracao (itg, emp, vd, pag, itg_id) values (40, 1, 7, 1, 'p-12x'), (41, 1, 7, 2, 'p-3')");
		Banco.exec("insert into VendaPagamento (emp, vd, pag, pag_valor) values (1, 7, 1, 10), (1, 7, 2, 5)");
	}

	private static void publica(String topico, String json) throws Exception {
		// QoS 1 and not retained, so a message is not handed again to a later subscription.
		terminal.publish(topico, json.getBytes("UTF-8"), 1, false);
	}

	private static void espera(BooleanSupplier b) throws Exception {
		// Polls up to 100 times, 100 ms apart (about 10 seconds), then asserts once more so a
		// timeout fails.
		for (int i = 0; i < 100 && !b.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(b.getAsBoolean());
	}

	private static Object valor(String sql) {
		try {
			return Banco.valor(sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void payResultRegistraOResultado() throws Exception {
		publica("pos/e1/p12/payResult", "{\"itg\": 40, \"pag_nsu\": \"123\", \"pag_autorizacao\": \"A9\", \"pag_valor\": 10.5}");
		publica("pos/e1/p3/payResult", "{\"itg\": 41, \"erro\": \"Nao autorizada\"}");
		// Each result is awaited on its own, so no order of arrival is assumed.
		espera(() -> "N".equals(valor("select pag_status from VendaPagamento where pag=2")));
		espera(() -> "S".equals(valor("select pag_status from VendaPagamento where pag=1")));
		assertEquals("123", valor("select pag_nsu from VendaPagamento where pag=1"));
		// The payload's pag_valor of 10.5 replaces the stored 10.
		assertEquals(10.5, valor("select pag_valor from VendaPagamento where pag=1"));
		assertEquals("S", valor("select itg_sucesso from Integracao where itg=40"));
		// "VIA-MQTT":true is not in the published JSON, so it is added on the MQTT path before the
		// payload is stored.
		assertTrue(valor("select itg_dados from Integracao where itg=40").toString().contains("\"VIA-MQTT\":true"));
		assertTrue(valor("select itg_hrprocessamento from Integracao where itg=40") != null);
		assertEquals("Nao autorizada", valor("select itg_erro from Integracao where itg=41"));
		assertEquals("N", valor("select itg_sucesso from Integracao where itg=41"));
	}

	@Test
	public void pingEBrowserLoadUmaVezCada() throws Exception {
		// emp and pos missing from the payload come from the Integracao row: pos 12 of "p-12x"
		publica("pos/x/ping", "{\"itg\": 40}");
		// The repeated ping and browserLoad are each recorded once.
		publica("pos/x/ping", "{\"itg\": 40}");
		publica("pos/x/browserLoad", "{\"emp\": 1, \"pos\": 2, \"msg\": \"https://a.com/pos/?x=1\"}");
		publica("pos/x/browserLoad", "{\"emp\": 1, \"pos\": 2, \"msg\": \"https://a.com/pos/?x=1\"}");
		publica("pos/x/ping", "{\"emp\": 1, \"pos\": 3}");
		// Waits until the last ping, for pos 3, heads the list.
		espera(() -> PosCmd.posPings.startsWith("e1p3"));
		// The newest entry comes first, each one followed by " | "; the URL is kept as host and
		// path only, "a.com/pos".
		assertEquals("e1p3 | e1p12i40 | ", PosCmd.posPings);
		assertEquals("e1p2:a.com/pos | ", PosCmd.posUrls);
	}

	@Test
	public void semSemaforoNadaMuda() throws Exception {
		// Without the file, neither message changes anything.
		PosCmd.fSemaphoro.delete();
		publica("pos/x/ping", "{\"emp\": 1, \"pos\": 3}");
		publica("pos/e1/p12/payResult", "{\"itg\": 40, \"pag_nsu\": \"123\"}");
		// There is nothing to poll for here, so the test waits a fixed 3 seconds.
		Thread.sleep(3000);
		assertEquals("", PosCmd.posPings);
		assertFalse("S".equals(valor("select pag_status from VendaPagamento where pag=1")));
	}
}
