/*
 * Runs MqttManager end to end against the shared Moquette broker and a simulated device. It
 * connects, subscribes to the device's topics, writes and reads properties, and receives the
 * online and connected messages. Then it unsubscribes and checks that nothing more arrives, and
 * disconnects. Each MqttManager call goes through await, which turns its action listener into a
 * future and idles the main looper until that future is done. MqttHelperTest reuses await's
 * idleUntil too. Incoming messages are queued from the client's thread, and next takes them one by
 * one in arrival order.
 */
package com.solnera.rxmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** MqttManager on Paho against Moquette, with the MQTT device stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    /**
     * Each entry is {topic, payload decoded as a string}.
     */
    private final BlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();

    /**
     * Lets a lambda call MqttManager methods that throw the checked MqttException.
     */
    interface Call {
        void run(IMqttActionListener listener) throws MqttException;
    }

    /**
     * onFailure completes the future exceptionally, so done.get rethrows the cause wrapped in an
     * ExecutionException and the test fails with it. If neither callback runs, idleUntil fails
     * with "timed out" after 10 s.
     */
    static void await(Call call) throws Exception {
        CompletableFuture<IMqttToken> done = new CompletableFuture<>();
        call.run(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                done.complete(token);
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                done.completeExceptionally(throwable);
            }
        });
        idleUntil(done::isDone);
        done.get();
    }

    /** Runs the main looper, where MqttManager's listeners are called, until the condition holds (10 s at most). */
    static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each pass. Thread.yield gives other threads a turn
        // between passes. The assertion fails on the first check after 10 000 ms have passed.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.yield()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits up to 10 s for the next message and requires its topic to be the expected one, so the
     * test must read messages in the order they arrive.
     */
    private JsonObject next(String topic) throws InterruptedException {
        String[] m = arrived.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing on " + topic, m);
        assertEquals(topic, m[0]);
        return JsonParser.parseString(m[1]).getAsJsonObject();
    }

    @Test
    public void talksToTheDeviceThroughTheBroker() throws Exception {
        String uri = LocalBroker.start();
        // Starting values: acSwitch 0, so the write of 1 is visible, and electricLevel 80, which
        // the read below expects.
        MqttDevice device = new MqttDevice("pk1", "dk1", 7).set("acSwitch", 0).set("electricLevel", 80);
        device.connect(uri);
        MqttManager mqtt = MqttManager.getInstance();
        mqtt.registerMessageListener(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // Decoded with the platform default charset; the payloads here are JSON in ASCII.
                arrived.add(new String[]{topic, new String(message.getPayload())});
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // The port is the one LocalBroker.start chose above; before start it would be 0.
        ConnectCommand command = new ConnectCommand().setClientId("app_test").setServer("127.0.0.1").setPort(LocalBroker.port())
                .setUserNameAndPassword("user", "pass").setKeepAlive(30).setTimeout(10).setCleanSession(false);
        await(l -> mqtt.connect(command, l));
        assertTrue(mqtt.isConnect());
        // The wildcard filter covers every device topic read below: report, read/reply, online and
        // connected.
        await(l -> mqtt.subscribe(new SubscribeCommand().setQos(1).setTopic("/pk1/dk1/#"), l));

        // The app writes on iot/pk1/dk1/properties/write. The device answers on
        // /pk1/dk1/properties/report with the same messageId, m1, and the new value.
        await(l -> mqtt.publish(new PublishCommand().setTopic("iot/pk1/dk1/properties/write").setQos(1)
                .setMessage("{\"messageId\":\"m1\",\"deviceId\":\"dk1\",\"properties\":{\"acSwitch\":1}}"), l));
        JsonObject report = next("/pk1/dk1/properties/report");
        assertEquals("m1", report.get("messageId").getAsString());
        assertEquals(1, report.getAsJsonObject("properties").get("acSwitch").getAsInt());
        assertEquals(1, device.get("acSwitch").getAsInt());

        // The read names only electricLevel, so the reply carries 80 for it and has no acSwitch
        // key.
        await(l -> mqtt.publish(new PublishCommand().setTopic("iot/pk1/dk1/properties/read").setQos(1)
                .setMessage("{\"messageId\":\"m2\",\"deviceId\":\"dk1\",\"properties\":[\"electricLevel\"]}"), l));
        JsonObject reply = next("/pk1/dk1/properties/read/reply").getAsJsonObject("properties");
        assertEquals(80, reply.get("electricLevel").getAsInt());
        assertFalse(reply.has("acSwitch"));

        // Going offline gives two messages in this order: online with onlineFlag "00602", then
        // connected with the deviceKey.
        device.publishOnline(false);
        assertEquals("00602", next("/pk1/dk1/online").get("onlineFlag").getAsString());
        assertEquals("dk1", next("/pk1/dk1/connected").get("deviceKey").getAsString());

        // After the unsubscribe, a status message from the device must not arrive within 500 ms; a
        // null poll proves nothing came through.
        await(l -> mqtt.unSubscribe(new UnSubscribeCommand().setTopic("/pk1/dk1/#"), l));
        device.publishStatus();
        assertNull(arrived.poll(500, TimeUnit.MILLISECONDS));
        await(l -> mqtt.disConnect(new DisconnectCommand().setQuiesceTimeout(1), l));
        assertFalse(mqtt.isConnect());
        device.disconnect();
    }
}
