/*
 * Keeps one Paho MqttAsyncClient for the whole process behind an eager singleton and turns command
 * objects into its connect, disconnect, subscribe, unsubscribe and publish calls. connect creates
 * the client and must come first, because the other actions throw when no client exists yet. The
 * message callback is stored separately so it can be registered before or after connect, and every
 * action's listener is wrapped so that it is posted to the main looper.
 */
package com.solnera.rxmqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * One MQTT connection for the app, on Paho's MqttAsyncClient. Results come back through the
 * listeners on the main thread (Paho refuses a disconnect from its own callback thread); messages
 * arrive on Paho's thread.
 */
public class MqttManager {
    private static final MqttManager INSTANCE = new MqttManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    private Context context;
    private MqttAsyncClient client;
    /**
     * Kept here so that connect can attach it to whichever client it creates or reuses.
     */
    MqttCallback messageListener;

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isConnect() {
        // False before the first connect, since the client is created there.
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
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnectForcibly();
                }
                client.close();
            }
            client = new MqttAsyncClient(uri, command.clientId, new MemoryPersistence());
        }
        client.setCallback(messageListener);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(command.userName);
        // The user name is passed as given, but the password is only set when it is not null.
        if (command.password != null) {
            options.setPassword(command.password.toCharArray());
        }
        options.setKeepAliveInterval(command.keepAlive);
        options.setConnectionTimeout(command.timeout);
        options.setCleanSession(command.cleanSession);
        // Returns at once; the outcome reaches the listener later through the main-thread wrapper.
        client.connect(options, null, onMain(listener));
    }

    public void disConnect(DisconnectCommand command, IMqttActionListener listener) throws MqttException {
        // Seconds become milliseconds for Paho, so a quiesce timeout of 5 waits up to 5000 ms.
        client().disconnect(command.quiesceTimeout * 1000L, null, onMain(listener));
    }

    public void subscribe(SubscribeCommand command, IMqttActionListener listener) throws MqttException {
        client().subscribe(command.topic, command.qos, null, onMain(listener));
    }

    public void unSubscribe(UnSubscribeCommand command, IMqttActionListener listener) throws MqttException {
        client().unsubscribe(command.topic, null, onMain(listener));
    }

    public void publish(PublishCommand command, IMqttActionListener listener) throws MqttException {
        // The text goes out as UTF-8 bytes; for example, "on" is 2 bytes and "é" is also 2.
        client().publish(command.topic, command.message.getBytes(StandardCharsets.UTF_8), command.qos, command.retained, null, onMain(listener));
    }

    private IMqttActionListener onMain(IMqttActionListener listener) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                // post queues the call, so the listener runs on the main thread after the current
                // main-thread task, even when Paho answers from its own thread at once.
                main.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                main.post(() -> listener.onFailure(token, throwable));
            }
        };
    }

    private MqttAsyncClient client() throws MqttException {
        // Only null before the first connect; after a disconnect the client is kept, so later
        // calls go to Paho itself.
        if (client == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return client;
    }
}
