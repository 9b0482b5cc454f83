// Stands in for a power station on the MQTT broker (the IoT side the app talks to): answers
// iot/<pk>/<dk>/properties/read and /write from its own state and publishes status, online and
// upgrade progress where the app listens (/<pk>/<dk>/...).
package com.solnera.devicesim.mqtt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Simulates a device on an MQTT broker through a Paho client that connect creates, so connect must
 * come before any publish. Every message under iot/<pk>/<dk>/ is parsed as a JSON object: a read
 * returns the requested keys, or the whole state once getAll is met, on properties/read/reply; a
 * write merges its properties into the state and echoes them on properties/report; unregister only
 * sets a flag; other topics get no reply. Access to the state is synchronized on the instance and
 * deep copies are published, all at QoS 1 and not retained, under /<pk>/<dk>/.
 */
public class MqttDevice implements MqttCallback {
    private final String productKey;
    private final String deviceKey;
    private final int id;
    private final JsonObject state = new JsonObject();
    private MqttClient client;
    private volatile boolean unregistered;

    /** id is the device's number at the backend, which the status and online messages carry. */
    public MqttDevice(String productKey, String deviceKey, int id) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
        this.id = id;
        state.addProperty("temperature", 2982); // K x 10
    }

    public void connect(String serverUri) throws MqttException {
        client = new MqttClient(serverUri, "dev_" + deviceKey, new MemoryPersistence());
        client.setCallback(this);
        client.connect();
        client.subscribe("iot/" + productKey + "/" + deviceKey + "/#", 1);
    }

    public void disconnect() throws MqttException {
        client.disconnect();
        client.close();
    }

    public synchronized MqttDevice set(String key, Number value) {
        state.addProperty(key, value);
        return this;
    }

    public synchronized MqttDevice set(String key, Boolean value) {
        state.addProperty(key, value);
        return this;
    }

    public synchronized JsonElement get(String key) {
        return state.get(key);
    }

    public boolean isUnregistered() {
        return unregistered;
    }

    /** Both forms the app reads: by backend id on /online, by device key on /connected. */
    public void publishOnline(boolean online) throws MqttException {
        String flag = online ? "00601" : "00602";
        JsonObject byId = new JsonObject();
        byId.addProperty("id", id);
        byId.addProperty("onlineFlag", flag);
        publish("online", byId);
        JsonObject byKey = new JsonObject();
        byKey.addProperty("deviceKey", deviceKey);
        byKey.addProperty("onlineFlag", flag);
        publish("connected", byKey);
    }

    /** The whole state, as the Wi-Fi models send it. */
    public void publishStatus() throws MqttException {
        JsonObject status;
        synchronized (this) {
            status = state.deepCopy();
        }
        status.addProperty("deviceId", id);
        publish("status", status);
    }

    /** Its whole state unasked, as the device reports a change, its temperature also as the battery's readings. */
    public void publishReport() throws MqttException {
        JsonObject report = new JsonObject();
        report.addProperty("timestamp", System.currentTimeMillis());
        report.addProperty("deviceId", deviceKey);
        synchronized (this) {
            report.add("properties", state.deepCopy());
            JsonArray temperatures = new JsonArray();
            temperatures.add(state.get("temperature"));
            JsonObject battery = new JsonObject();
            battery.add("temperature", temperatures);
            report.add("battery", battery);
        }
        publish("properties/report", report);
    }

    /** Wi-Fi models: one figure, 100 done, below 0 failed. */
    public void publishUpgradeProgress(int progress) throws MqttException {
        JsonObject p = new JsonObject();
        p.addProperty("progress", progress);
        publish("upgrade/progress", p);
    }

    /** The other models: download, then upgrade, by device key. */
    public void publishFirmwareProgress(boolean download, int progress) throws MqttException {
        JsonObject p = new JsonObject();
        p.addProperty("deviceId", deviceKey);
        p.addProperty("progress", progress);
        if (!download) {
            p.addProperty("upgradeSuccess", progress == 100);
            p.addProperty("upgradeFail", progress < 0);
        }
        publish(download ? "firmware/download/progress" : "firmware/upgrade/progress", p);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        JsonObject request = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject properties = new JsonObject();
        synchronized (this) {
            if (topic.endsWith("/properties/read")) {
                for (JsonElement key : request.getAsJsonArray("properties")) {
                    if (key.getAsString().equals("getAll")) {
                        properties = state.deepCopy();
                        break;
                    }
                    if (state.has(key.getAsString())) {
                        properties.add(key.getAsString(), state.get(key.getAsString()));
                    }
                }
            } else if (topic.endsWith("/properties/write")) {
                for (Map.Entry<String, JsonElement> e : request.getAsJsonObject("properties").entrySet()) {
                    state.add(e.getKey(), e.getValue());
                    properties.add(e.getKey(), e.getValue());
                }
            } else if (topic.endsWith("/unregister")) {
                unregistered = true;
                return;
            } else {
                return;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("messageId", request.get("messageId"));
        reply.addProperty("timestamp", System.currentTimeMillis());
        reply.addProperty("deviceId", deviceKey);
        reply.add("properties", properties);
        publish(topic.endsWith("/read") ? "properties/read/reply" : "properties/report", reply);
    }

    private void publish(String subTopic, JsonObject payload) throws MqttException {
        client.publish("/" + productKey + "/" + deviceKey + "/" + subTopic, payload.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
