/*
 * Opens one MQTT client on the broker of the mqtt.broker setting, subscribes one topic filter at
 * QoS 1 and hands its messages, connection losses and connects to a Callback. The callback is
 * installed before connect, so a message that arrives right after the subscribe still has a
 * receiver. Automatic reconnect is on, and each reconnect subscribes again, since the in-memory
 * persistence keeps no subscription across connections. close ends the connection and then
 * releases the client.
 */
package renrenix;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * A subscription on the MQTT broker of the settings (mqtt.broker).
 */
public class MQTT {

	public interface Callback {
		void onMessage(String topic, String payload);

		void onFailure(Throwable exception);

		void onConnect();
	}

	private final MqttClient client;

	private MQTT(final String topicFilter, final Callback callback) throws MqttException {
		client = new MqttClient(Constantes.setting("mqtt.broker"), MqttClient.generateClientId(), new MemoryPersistence());
		client.setCallback(new MqttCallbackExtended() {
			@Override
			public void connectComplete(boolean reconnect, String serverURI) {
				// The first connect reports reconnect false because the constructor subscribes
				// after connect returns; only a reconnect has to subscribe here.
				try {
					if (reconnect) {
						client.subscribe(topicFilter, 1);
					}
				} catch (MqttException e) {
					// A failed resubscribe is reported, and onConnect is still called after it.
					callback.onFailure(e);
				}
				callback.onConnect();
			}

			@Override
			public void connectionLost(Throwable cause) {
				callback.onFailure(cause);
			}

			@Override
			public void messageArrived(String topic, MqttMessage message) {
				callback.onMessage(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		MqttConnectOptions options = new MqttConnectOptions();
		options.setAutomaticReconnect(true);
		// connect blocks until the connection is up or throws, so a broker that cannot be reached
		// makes subscribe throw MqttException.
		client.connect(options);
		client.subscribe(topicFilter, 1);
	}

	public static MQTT subscribe(String topicFilter, Callback callback) throws MqttException {
		return new MQTT(topicFilter, callback);
	}

	public void close() throws MqttException {
		client.disconnect();
		// Runs after disconnect, releasing the client once the connection has ended.
		client.close();
	}
}
