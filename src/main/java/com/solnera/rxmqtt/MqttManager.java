package com.solnera.rxmqtt;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * One MQTT connection for the app, on Paho's MqttAsyncClient. Results come back through the
 * listeners on Paho's callback thread.
 */
public class MqttManager {
    private static final MqttManager INSTANCE = new MqttManager();

    private Context context;
    private MqttAsyncClient client;
    MqttCallback messageListener;

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isConnect() {
        return client != null && client.isConnected();
    }

    public void registerMessageListener(MqttCallback callback) {
        messageListener = callback;
        if (client != null) {
            client.setCallback(callback);
        }
    }

    public void connect(ConnectCommand command, IMqttActionListener listener) throws MqttException {
        String uri = "tcp://" + command.server + ":" + command.port;
        // A new client only when the address or the id changed, so a kept session stays with it.
        if (client == null || !uri.equals(client.getServerURI()) || !command.clientId.equals(client.getClientId())) {
            client = new MqttAsyncClient(uri, command.clientId, new MemoryPersistence());
        }
        client.setCallback(messageListener);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(command.userName);
        options.setPassword(command.password.toCharArray());
        options.setKeepAliveInterval(command.keepAlive);
        options.setConnectionTimeout(command.timeout);
        options.setCleanSession(command.cleanSession);
        client.connect(options, null, listener);
    }

    public void disConnect(DisconnectCommand command, IMqttActionListener listener) throws MqttException {
        client().disconnect(command.quiesceTimeout * 1000L, null, listener);
    }

    public void subscribe(SubscribeCommand command, IMqttActionListener listener) throws MqttException {
        client().subscribe(command.topic, command.qos, null, listener);
    }

    public void unSubscribe(UnSubscribeCommand command, IMqttActionListener listener) throws MqttException {
        client().unsubscribe(command.topic, null, listener);
    }

    public void publish(PublishCommand command, IMqttActionListener listener) throws MqttException {
        client().publish(command.topic, command.message.getBytes(StandardCharsets.UTF_8), command.qos, command.retained, null, listener);
    }

    private MqttAsyncClient client() throws MqttException {
        if (client == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return client;
    }
}
