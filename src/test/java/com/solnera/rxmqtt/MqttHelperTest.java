/*
 * Drives the app's MqttHelper through MqttManager's message listener and checks, through EventBus,
 * which event each MQTT topic posts and what it carries. Most checks feed messages straight into
 * MqttManager's messageListener, which the tests read after setUp calls
 * MqttHelper.initMessageListener. The last test goes through the shared Moquette broker and a
 * simulated device instead. The test instance is itself the EventBus subscriber and collects every
 * event into a queue. tearDown only unregisters it, so the broker and the MqttManager singleton
 * carry over from test to test.
 */
package com.solnera.rxmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.event.Hint;
import com.solnera.app.event.Label;
import com.solnera.app.event.Note;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.Remark;
import com.solnera.app.event.Subtitle;
import com.solnera.app.event.Summary;
import com.solnera.app.event.Title;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.common.util.SpUtils;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** MqttHelper: topic routing (jobs.md section 6), forced logout, and a write round trip through Moquette. */
@RunWith(RobolectricTestRunner.class)
public class MqttHelperTest {
    /**
     * A blocking queue, because in the broker test events are posted from MQTT client threads
     * while the test thread waits on poll.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /**
     * A parameter of type Object receives every posted event, since greenrobot EventBus by default
     * also delivers an event to subscribers of its supertypes.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        LocalBroker.start();
        EventBus.getDefault().register(this);
        MqttHelper.initMessageListener();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * messageArrived is called on the test thread, and EventBus's default POSTING mode runs
     * subscribers on the posting thread, so the events are already queued when the call returns.
     * The first event of the wanted type is returned. If there is none, the error names the topic,
     * e.g. "/pk/dk/status posted no Hint".
     */
    private <T> T route(String topic, String payload, Class<T> type) throws Exception {
        events.clear();
        MqttManager.getInstance().messageListener.messageArrived(topic, new MqttMessage(payload.getBytes()));
        for (Object e : events) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        throw new AssertionError(topic + " posted no " + type.getSimpleName());
    }

    @Test
    public void eachTopicPostsItsEventWithThePayload() throws Exception {
        String p = "{\"id\":\"7\"}";
        // Topics starting with /server/app/<userId>/ are app-level, and
        // /<productKey>/<deviceKey>/... are device-level. In every case the payload is passed on
        // unchanged as the event's value. Both properties/report and properties/read/reply map to
        // Detail.
        assertEquals(p, route("/server/app/42/status/main", p, Summary.class).getValue());
        assertEquals(p, route("/pk/dk/online", p, Title.class).getValue());
        assertEquals(p, route("/pk/dk/status", p, Hint.class).getValue());
        assertEquals(p, route("/pk/dk/upgrade/progress", p, Label.class).getValue());
        assertEquals(p, route("/server/app/42/weather", p, Subtitle.class).getValue());
        assertEquals(p, route("/pk/dk/properties/report", p, Detail.class).getValue());
        assertEquals(p, route("/pk/dk/properties/read/reply", p, Detail.class).getValue());
        assertEquals(p, route("/pk/dk/firmware/download/progress", p, Remark.class).getValue());
        assertEquals(p, route("/pk/dk/firmware/upgrade/progress", p, Note.class).getValue());
        // For /connected the payload is parsed: with onlineFlag "00601" the result's flag is true,
        // and its message is the payload's deviceKey.
        OperationResult r = route("/pk/dk/connected", "{\"deviceKey\":\"dk\",\"onlineFlag\":\"00601\"}", OperationResult.class);
        assertTrue(r.isFlag());
        assertEquals("dk", r.getMessage());
    }

    @Test
    public void forcedLogoutOnlyForAnotherToken() throws Exception {
        // Stores a login whose token is "mine" and whose userId 42 matches the user segment of the
        // force-logout topic.
        SpUtils.getInstance().put("login_info", new Gson().fromJson("{\"accessToken\":\"mine\",\"userId\":\"42\"}", LoginBean.class));
        // Builds and resumes an activity, so that one is running when the logout messages arrive.
        Robolectric.buildActivity(Activity.class).setup();
        // A payload equal to the stored token leaves the login in place. The second message, with
        // another token, clears it, and getAccessToken then gives "".
        MqttManager.getInstance().messageListener.messageArrived("/server/app/42/loginOut/force", new MqttMessage("mine".getBytes()));
        assertEquals("mine", AppUtils.getAccessToken());
        MqttManager.getInstance().messageListener.messageArrived("/server/app/42/loginOut/force", new MqttMessage("theirs".getBytes()));
        assertEquals("", AppUtils.getAccessToken());
    }

    @Test
    public void writeChangesTheDeviceAndItsReportComesBackAsDetail() throws Exception {
        // acSwitch starts at 0 on the device, so the write of 1 below is observable on both ends.
        MqttDevice device = new MqttDevice("pk2", "dk2", 8).set("acSwitch", 0);
        device.connect(LocalBroker.start());
        AtomicBoolean joined = new AtomicBoolean();
        // The connect callback runs on the main looper, so idleUntil has to keep idling it until
        // joined is set.
        MqttHelper.connect2(token -> joined.set(true));
        MqttManagerTest.idleUntil(joined::get);
        HomeDeviceBean home = new Gson().fromJson("{\"productKey\":\"pk2\",\"deviceKey\":\"dk2\"}", HomeDeviceBean.class);
        MqttHelper.subscribeDeviceTopics(Collections.singletonList(home), (token, throwable) -> events.add(throwable));
        // Cleared after subscribing, so that only events caused by the write below are read.
        events.clear();
        // The write goes to the device's write topic. The device then reports on its report topic,
        // which the subscription above covers, and the report is posted as Detail.
        MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic("pk2", "dk2"), DeviceMessageHelper.buildIntPropertyReport("dk2", "acSwitch", 1));
        Object e;
        // Events of other types are skipped until a Detail arrives. Each poll waits up to 10 s and
        // fails with "no report" on timeout.
        do {
            e = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no report", e);
        } while (!(e instanceof Detail));
        // deviceId dk2 and acSwitch 1 show that the report came from this device after the write.
        // The device's own state is checked right after.
        DeviceMsgBean report = new Gson().fromJson(((Detail) e).getValue(), DeviceMsgBean.class);
        assertEquals("dk2", report.getDeviceId());
        assertEquals(Integer.valueOf(1), report.getProperties().getAcSwitch());
        assertEquals(1, device.get("acSwitch").getAsInt());
        // Both clients disconnect, so none stays on the shared broker for later tests.
        MqttHelper.disconnect();
        device.disconnect();
    }
}
