/*
 * Runs the app's MQTT session through MqttManager: connecting with one fixed command, turning each
 * incoming message into an EventBus event chosen by topic, publishing, and managing subscriptions.
 * subscribeDeviceTopics and disconnect do nothing without a live connection, so connect2 has to
 * succeed first. The static subscribedTopics list is shared: subscribe2 fills it as each
 * subscription is acknowledged, and unsubscribeAll reads it to tear down before disconnecting.
 * Results arrive asynchronously through Paho action listeners, and most failures are only logged.
 */
package com.solnera.app.device;

import android.text.TextUtils;

import com.solnera.app.R;
import com.solnera.app.app.App;
import com.solnera.app.event.Detail;
import com.solnera.app.event.Hint;
import com.solnera.app.event.Label;
import com.solnera.app.event.Note;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.Remark;
import com.solnera.app.event.Subtitle;
import com.solnera.app.event.Summary;
import com.solnera.app.event.Title;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.ToastUtil;
import com.solnera.rxmqtt.ConnectCommand;
import com.solnera.rxmqtt.DisconnectCommand;
import com.solnera.rxmqtt.IMqttFailureActionListener;
import com.solnera.rxmqtt.IMqttSuccessActionListener;
import com.solnera.rxmqtt.MqttManager;
import com.solnera.rxmqtt.PublishCommand;
import com.solnera.rxmqtt.SubscribeCommand;
import com.solnera.rxmqtt.UnSubscribeCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MqttHelper {

    /**
     * Holds the topics whose subscription was acknowledged. Only subscribeDeviceTopics clears it,
     * and unsubscribeAll reads it.
     */
    private static List<String> subscribedTopics = new ArrayList<>();

    /**
     * Built once when the class loads, so the client id is "app_" plus the id AppUtils.getClientId
     * returns at that moment. Setting clean session to false asks the broker to keep this client's
     * subscriptions and queued QoS 1 messages across reconnects.
     */
    public static ConnectCommand connectCommand = new ConnectCommand()
            .setClientId("app_" + AppUtils.getClientId())
            // Runs and tests point these settings at a local broker.
            .setServer(System.getProperty("solnera.mqtt.host", "mqtt.broker.example"))
            .setPort(Integer.getInteger("solnera.mqtt.port", 1883))
            .setUserNameAndPassword(System.getProperty("solnera.mqtt.user", "MQTT_USERNAME"), "MQTT_PASSWORD")
            .setKeepAlive(30)
            .setTimeout(10)
            .setCleanSession(false);

    public static void initMessageListener() {
        MqttManager.getInstance().registerMessageListener(new MqttCallback() {
            @Override
            public void connectionLost(Throwable throwable) {
                LogUtils.logInfo("mqtt", "Connection Status: connectionLost");
                // Reconnects with the same command. connect2 returns at once if a connection
                // already exists, and the success callback does nothing.
                try {
                    connect2(this::onReconnectSuccess);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            private void onReconnectSuccess(IMqttToken token) {
                // Nothing to do after reconnecting.
            }

            @Override
            public void messageArrived(String topic, MqttMessage o) throws Exception {
                LogUtils.logInfo("mqtt", "messageArrived, topic: " + topic);
                // The force-logout payload is an access token and is not logged.
                if (!topic.contains("/loginOut/force")) {
                    LogUtils.logInfo("mqtt", "messageArrived, message: " + o);
                }
                // Decodes the payload with the platform default charset, which is UTF-8 on
                // Android.
                String str = new String(o.getPayload());
                // This first chain posts at most one event. Matching uses contains, so
                // /status/main has to be tested before the broader /status.
                if (topic.contains("/status/main")) {
                    EventBus.getDefault().post(new Summary(str));
                } else if (topic.contains("/loginOut/force")) {
                    // Logs out only for a non-empty token that differs from the stored one, so a
                    // force message carrying this session's own token is ignored.
                    if (!TextUtils.isEmpty(str) && !str.equals(AppUtils.getAccessToken())) {
                        ToastUtil.showToast(R.string.other_device_login);
                        App.loginOut();
                    }
                } else if (topic.contains("/online")) {
                    EventBus.getDefault().post(new Title(str));
                } else if (topic.contains("/status")) {
                    EventBus.getDefault().post(new Hint(str));
                } else if (topic.contains("/upgrade/progress")) {
                    EventBus.getDefault().post(new Label(str));
                } else if (topic.contains("/weather")) {
                    EventBus.getDefault().post(new Subtitle(str));
                }
                // This chain is independent of the first, so one topic can raise two events. A
                // topic containing /firmware/upgrade/progress also matches /upgrade/progress above
                // and posts both a Label and a Note.
                if (topic.contains("/report") || topic.contains("/read/reply")) {
                    EventBus.getDefault().post(new Detail(str));
                } else if (topic.contains("/connected")) {
                    // The payload must be JSON, or the parse error is thrown out of
                    // messageArrived. Both keys must be present, and the result is true only when
                    // onlineFlag equals "00601".
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("deviceKey") && jsonObject.has("onlineFlag")) {
                        EventBus.getDefault().post(new OperationResult(TextUtils.equals(jsonObject.getString("onlineFlag"), "00601"), jsonObject.getString("deviceKey")));
                    }
                } else if (topic.contains("/firmware/download/progress")) {
                    EventBus.getDefault().post(new Remark(str));
                } else if (topic.contains("/firmware/upgrade/progress")) {
                    EventBus.getDefault().post(new Note(str));
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                LogUtils.logInfo("mqtt", "deliveryComplete: ");
            }
        });
    }

    /**
     * Returns without calling listener when already connected. A failed connect is only logged,
     * and listener is not called then either. Throws MqttException if MqttManager rejects the
     * connect call.
     */
    public static void connect2(IMqttSuccessActionListener listener) throws MqttException {
        if (MqttManager.getInstance().isConnect()) {
            return;
        }
        LogUtils.logInfo("mqtt", "Connection Status: start connect");
        MqttManager.getInstance().connect(connectCommand, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                LogUtils.logInfo("mqtt", "Connection Status: connect success");
                listener.onSuccess(token);
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                LogUtils.logInfo("mqtt", "connect fail，exception: " + throwable);
            }
        });
    }

    /**
     * Does nothing when not connected; otherwise it requests a disconnect with quiesce timeout 10
     * and only logs the result.
     */
    public static void disconnect() throws MqttException {
        if (!MqttManager.getInstance().isConnect()) {
            return;
        }
        MqttManager.getInstance().disConnect(new DisconnectCommand().setQuiesceTimeout(10), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                LogUtils.logInfo("mqtt", "disConnect success");
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                LogUtils.logInfo("mqtt", "disConnect fail，exception: " + throwable);
            }
        });
    }

    /**
     * Publishes and forgets: the caller gets no callback on success or on failure.
     */
    public static void publish2(String topic, String msg) {
        publishInternal(topic, msg, null, null, null);
    }

    public static void publishWithListener(String topic, String msg, IMqttSuccessActionListener listener) {
        publishInternal(topic, msg, null, listener, null);
    }

    /**
     * Publishes at QoS 1 without retain. listener takes precedence, and the separate success and
     * failure listeners are used only when it is null. An MqttException from the publish call is
     * printed and swallowed, so no callback runs in that case.
     */
    private static void publishInternal(final String topic, final String msg, final IMqttActionListener listener, final IMqttSuccessActionListener successActionListener, final IMqttFailureActionListener failureActionListener) {
        try {
            MqttManager.getInstance().publish(new PublishCommand().setMessage(msg).setQos(1).setTopic(topic).setRetained(false), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    LogUtils.logInfo("mqtt", "publish success, topic: " + topic + "\n" + "msg: " + msg);
                    if (listener != null) {
                        listener.onSuccess(token);
                    } else {
                        if (successActionListener != null) {
                            successActionListener.onSuccess(token);
                        }
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    LogUtils.logInfo("mqtt", "publish fail，exception: " + throwable + "\n" + "topic: " + topic + "\n" + "msg: " + msg);
                    if (listener != null) {
                        listener.onFailure(token, throwable);
                    } else {
                        if (failureActionListener != null) {
                            failureActionListener.onFailure(token, throwable);
                        }
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently without a connection. Otherwise it subscribes the user's wildcard, for
     * example /server/app/42/# for user 42, then /productKey/deviceKey/# for each device and each
     * of its packs, skipping entries with an empty key. listener must be non-null because
     * subscribe2 calls it on failure, and each pack list must be non-null.
     */
    public static void subscribeDeviceTopics(List<HomeDeviceBean> devices, final IMqttFailureActionListener listener) throws MqttException {
        if (!MqttManager.getInstance().isConnect()) {
            return;
        }
        // Cleared so that the list holds only the topics acknowledged in this round; entries come
        // back asynchronously as each subscription succeeds.
        subscribedTopics.clear();
        String userId = AppUtils.getUserId();
        subscribe2("/server/app/" + userId + "/#", listener);
        for (int i = 0; i < devices.size(); i++) {
            HomeDeviceBean device = devices.get(i);
            if (!TextUtils.isEmpty(device.getProductKey()) && !TextUtils.isEmpty(device.getDeviceKey())) {
                subscribe2("/" + device.getProductKey() + "/" + device.getDeviceKey() + "/#", listener);
            }
            List<ConnectedDeviceBean> packList = device.getPackList();
            for (int j = 0; j < packList.size(); j++) {
                ConnectedDeviceBean pack = packList.get(j);
                if (!TextUtils.isEmpty(pack.getProductKey()) && !TextUtils.isEmpty(pack.getDeviceKey())) {
                    subscribe2("/" + pack.getProductKey() + "/" + pack.getDeviceKey() + "/#", listener);
                }
            }
        }
    }

    /**
     * Subscribes one topic at QoS 1 and records it only on acknowledgement. A failure is logged
     * and passed to listener, which must not be null.
     */
    public static void subscribe2(final String topic, final IMqttFailureActionListener listener) throws MqttException {
        MqttManager.getInstance().subscribe(new SubscribeCommand().setQos(1).setTopic(topic), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                LogUtils.logInfo("mqtt", "subscribe success, topic: " + topic);
                subscribedTopics.add(topic);
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                LogUtils.logInfo("mqtt", "subscribe fail，exception: " + throwable);
                listener.onFailure(token, throwable);
            }
        });
    }

    /**
     * With nothing tracked, it disconnects at once. Otherwise it unsubscribes each tracked topic,
     * and pending counts down the callbacks, success or failure, so disconnect runs after the last
     * one; with three topics that is the third. The list is not cleared here.
     */
    public static void unsubscribeAll() throws MqttException {
        if (subscribedTopics.isEmpty()) {
            disconnect();
            return;
        }
        final AtomicInteger pending = new AtomicInteger(subscribedTopics.size());
        for (int i = 0; i < subscribedTopics.size(); i++) {
            final int index = i;
            MqttManager.getInstance().unSubscribe(new UnSubscribeCommand().setTopic(subscribedTopics.get(i)), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    try {
                        LogUtils.logInfo("mqtt", "unSubscribe success, topic: " + subscribedTopics.get(index));
                        // Paho's onSuccess cannot throw checked exceptions, so disconnect's
                        // MqttException is caught and printed here.
                        if (pending.decrementAndGet() == 0) {
                            disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable th) {
                    LogUtils.logInfo("mqtt", "unSubscribe fail，exception: " + th);
                    try {
                        if (pending.decrementAndGet() == 0) {
                            disconnect();
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Product "p1" and device "d1" give iot/p1/d1/properties/write. These iot/ topics fall outside
     * the /productKey/deviceKey/# subscriptions above.
     */
    public static String buildPropertiesWriteTopic(String productKey, String deviceKey) {
        return "iot/" + productKey + "/" + deviceKey + "/properties/write";
    }

    public static String buildPropertiesReadTopic(String productKey, String deviceKey) {
        return "iot/" + productKey + "/" + deviceKey + "/properties/read";
    }

    public static String buildUnregisterTopic(String productKey, String deviceKey) {
        return "iot/" + productKey + "/" + deviceKey + "/unregister";
    }
}
