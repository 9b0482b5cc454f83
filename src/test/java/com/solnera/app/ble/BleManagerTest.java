/*
 * Drives BleManager against simulated power stations under Robolectric, advancing the main looper
 * by hand so scan windows, connection steps and 30-second waits pass at once. Each test powers on
 * stations that advertise over the shadowed Bluetooth adapter, then scans or connects to them. It
 * checks three things: the messages each station received, in order; the BleCallbackAdapter hooks
 * recorded in calls; and the Detail events collected from EventBus. Every station a test creates
 * is kept in stations, so tearDown can power it off after the scan is stopped and connections are
 * dropped.
 */
package com.solnera.app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetParamBean;
import com.solnera.app.mvp.model.bean.DisconnectBleParamBean;
import com.solnera.devicesim.ble.BlePowerStation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private final List<BlePowerStation> stations = new ArrayList<>();
    /**
     * Hook names in the order they fire, shared by every connect call in one test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<String> details = new ArrayList<>();
    /**
     * Serial to token, filled by each station's cloud hook when the station is activated.
     */
    private final Map<String, String> activated = new HashMap<>();
    private BleManager manager;

    /**
     * Turns every connection hook into a string, with failures carrying their message, so a test
     * can compare the whole sequence.
     */
    private final BleCallbackAdapter recorder = new BleCallbackAdapter() {
        @Override
        public void onConnecting() {
            calls.add("connecting");
        }

        @Override
        public void onConnected() {
            calls.add("connected");
        }

        @Override
        public void onDisconnected() {
            calls.add("disconnected");
        }

        @Override
        public void onFailure(String message) {
            calls.add("failure " + message);
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }

        @Override
        public void onTimeout() {
            calls.add("timeout");
        }
    };

    @Before
    public void setUp() {
        // The shadowed adapter is switched on before the manager is created and initialized.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = new BleManager();
        manager.init(RuntimeEnvironment.getApplication());
        // Registration lets onDetail receive the Detail events posted on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The scan and all connections on Ble.getInstance() are ended here as well, before the
        // stations power off.
        Ble.getInstance().stopScan();
        Ble.getInstance().disconnectAll();
        for (BlePowerStation station : stations) {
            station.powerOff();
        }
    }

    @Subscribe
    public void onDetail(Detail detail) {
        details.add(detail.getValue());
    }

    private BlePowerStation station(String name, String address, String sn) {
        // The fourth constructor value is "dk-" plus the serial, and it shows up later in a
        // failure message. powerOn returns the station, so the calls chain.
        BlePowerStation station = new BlePowerStation(name, address, sn, "dk-" + sn).powerOn();
        // The cloud hook stores the token it receives under the station's serial.
        station.setCloud((s, token) -> activated.put(s.getSn(), token));
        stations.add(station);
        return station;
    }

    private List<BleRssiDevice> scan() {
        List<BleRssiDevice> found = new ArrayList<>();
        manager.startScan(new ScanListener() {
            public void onStart() {
            }

            public void onStop() {
            }

            public void onError(int errorCode) {
            }

            public void onDeviceFound(List<BleRssiDevice> list, BleRssiDevice device, int rssi, byte[] scanRecord) {
                found.add(device);
            }
        });
        // Two seconds of main-looper time is the scan window. Devices reported within it are
        // returned in the order they were found.
        idle(Duration.ofSeconds(2));
        manager.stopScan();
        return found;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private BleRssiDevice connectable(String sn) {
        station("ZenV6", "AA:00:00:00:00:01", sn);
        // Only one station is powered on, so the first device found is that station.
        return scan().get(0);
    }

    private static String tokenMessage(String token) {
        // Builds the provisioning payload. The scan-connect-token test expects these same field
        // values inside the station's "token" message.
        ConfigNetParamBean bean = new ConfigNetParamBean();
        bean.setSsid("home");
        bean.setPassword("secret");
        bean.setToken(token);
        bean.setIotUrl("127.0.0.1:1883");
        bean.setRegion("US");
        return GsonUtils.toJson(bean);
    }

    @Test
    public void advertisementGivesSnConfigModeAndShortCodes() {
        station("ZenV6-a", "AA:00:00:00:00:01", "4X5A2024000001");
        // This station advertises with config mode off, which isConfigNetMode reflects below.
        station("ZenD6-b", "AA:00:00:00:00:02", "yQ4B2024000002").setConfigMode(false);
        station("ZenS1-c", "AA:00:00:00:00:03", "SBP2024000003");
        // A fourth station whose name lacks the prefix the others share. The scan yields only
        // three distinct serials, so it is not among the results.
        station("Other", "AA:00:00:00:00:04", "4X5A2024000004");

        Map<String, BleRssiDevice> bySn = new HashMap<>();
        for (BleRssiDevice device : scan()) {
            bySn.put(device.getSn(), device);
        }

        assertEquals(3, bySn.size());
        BleRssiDevice first = bySn.get("4X5A2024000001");
        assertEquals("V6", first.getShortCode());
        assertEquals("V6", first.getShortCodeV2());
        assertTrue(first.isConfigNetMode());
        assertEquals("ZenV6-a", first.getBleName());
        assertEquals("D6", bySn.get("yQ4B2024000002").getShortCode());
        assertFalse(bySn.get("yQ4B2024000002").isConfigNetMode());
        // The serial starting with SBP gives different short codes from the two getters, "SP" and
        // "S1", while the V6 station gives "V6" from both.
        assertEquals("SP", bySn.get("SBP2024000003").getShortCode());
        assertEquals("S1", bySn.get("SBP2024000003").getShortCodeV2());
    }

    @Test
    public void handshakeWritesOnePendingMessageByPriority() throws Exception {
        BleRssiDevice device = connectable("4X5A2024000001");
        BlePowerStation station = stations.get(0);
        // Each row lists the pending slots filled for one connection. Dropping the top slot row by
        // row shows the order D, B, A, E: with all four set, only D is written.
        String[][] slots = {{"D", "B", "A", "E"}, {"B", "A", "E"}, {"A", "E"}, {"E"}};
        for (String[] set : slots) {
            // Cleared every round, so index 0 is that round's handshake reply and index 1 the
            // single pending message written.
            station.getReceived().clear();
            manager.connect(device, recorder);
            for (String slot : set) {
                java.lang.reflect.Field field = BleManager.class.getDeclaredField("pendingMessage" + slot);
                field.setAccessible(true);
                // The private fields are set by reflection after connect() but before the looper
                // is idled, so the connection steps run with them in place.
                field.set(manager, slot);
            }
            idle(Duration.ofSeconds(1));
            assertEquals(set[0], station.getReceived().get(1));
            // Exactly two messages: only one slot was written, even when several were set.
            assertEquals(2, station.getReceived().size());
            manager.disconnectAll();
            // Disconnecting and idling again lets the next round start from a disconnected device.
            idle(Duration.ofSeconds(1));
        }
        // Index 0 of the last round is the handshake reply, BLESPP_OK with messageId 1009.
        assertEquals("{\"messageId\":\"1009\",\"method\":\"BLESPP_OK\"}", station.getReceived().get(0));
        assertTrue(calls.contains("connected"));
    }

    @Test
    public void bleControlIsAnsweredWithTheDeviceKey() {
        BleRssiDevice device = connectable("4X5A2024000001");
        manager.connectAndQueue(device, "{\"messageId\":\"1004\",\"method\":\"BLEControl\"}", recorder);
        idle(Duration.ofSeconds(1));
        // After one second, the recorder is expected to get onFailure carrying the station's
        // fourth constructor value, "dk-" plus the serial.
        assertTrue(calls.contains("failure dk-4X5A2024000001"));
    }

    @Test
    public void timeoutsReportBySlotUnlessTheDeviceAnswers() {
        BleRssiDevice device = connectable("4X5A2024000001");
        // The station is off, so none of the four requests below is answered, and each one is
        // given 30 seconds.
        stations.get(0).powerOff();

        manager.connectAndSend(device, "D", recorder);
        idle(Duration.ofSeconds(30));
        manager.connectAndSendTwo(device, "B", "T", recorder);
        idle(Duration.ofSeconds(30));
        manager.connectWithPending(device, "E", recorder);
        idle(Duration.ofSeconds(30));
        manager.connectAndQueue(device, "A", recorder);
        idle(Duration.ofSeconds(30));
        // Four attempts yield only three hooks, so this list fixes which connect variants report
        // after their wait and which report nothing.
        assertEquals(List.of("complete", "timeout", "disconnected"), calls);

        calls.clear();
        // Clears connection state left from the failed attempts before the station comes back on.
        Ble.getInstance().disconnectAll();
        stations.get(0).powerOn();
        manager.connectAndSendTwo(device, tokenMessage("tok-1"), "{}", recorder);
        // Thirty-one seconds is past the 30-second wait used above. Because the powered station
        // answers the token, no timeout is reported.
        idle(Duration.ofSeconds(31));
        assertFalse(calls.contains("timeout"));
    }

    @Test
    public void pendingMessageToAConnectedDeviceDoesNotTimeOut() {
        BleRssiDevice device = connectable("4X5A2024000001");
        // The first call connects: the handshake lands at index 0 and E1 at index 1.
        manager.connectWithPending(device, "E1", recorder);
        idle(Duration.ofSeconds(1));
        calls.clear();

        // A second pending message to the already connected device lands at index 2 with no new
        // handshake. Thirty-one seconds later, no disconnect has been reported.
        manager.connectWithPending(device, "E2", recorder);
        idle(Duration.ofSeconds(31));
        assertEquals("E2", stations.get(0).getReceived().get(2));
        assertFalse(calls.contains("disconnected"));
    }

    @Test
    public void readAndWriteAreAnsweredAsDetailEvents() throws Exception {
        BleRssiDevice device = connectable("4X5A2024000001");
        BlePowerStation station = stations.get(0);
        station.setProperty("acSwitch", 0);
        station.setProperty("electricLevel", 80);
        // BLEGetVersion is the pending message at index 1, so the read and the write below land at
        // indexes 2 and 3.
        manager.connectWithPending(device, "{\"messageId\":\"1006\",\"method\":\"BLEGetVersion\"}", recorder);
        idle(Duration.ofSeconds(1));

        // Both messages are queued before the looper runs, and the station receives them in that
        // order.
        manager.writeMessage(device, DeviceMessageHelper.buildReadRequest("dk-1", "[\"electricLevel\"]"));
        manager.writeMessage(device, DeviceMessageHelper.buildWriteIntProperty("dk-1", "acSwitch", 1));
        idle(Duration.ofSeconds(1));

        JSONObject read = new JSONObject(station.getReceived().get(2));
        assertEquals("read", read.getString("method"));
        assertEquals("electricLevel", read.getJSONArray("properties").getString(0));
        JSONObject write = new JSONObject(station.getReceived().get(3));
        assertEquals(1, write.getJSONObject("properties").getInt("acSwitch"));
        // The write changed the station's own state from 0 to 1.
        assertEquals(1, station.getProperty("acSwitch"));
        // One Detail per request. First comes read_reply, holding only the requested electricLevel
        // (80) and no acSwitch. Then comes the write's reply, carrying acSwitch 1.
        assertEquals(2, details.size());
        JSONObject reply = new JSONObject(details.get(0));
        assertEquals("read_reply", reply.getString("method"));
        assertEquals(80, reply.getJSONObject("properties").getInt("electricLevel"));
        assertFalse(reply.getJSONObject("properties").has("acSwitch"));
        assertEquals(1, new JSONObject(details.get(1)).getJSONObject("properties").getInt("acSwitch"));
    }

    @Test
    public void scanConnectAndTokenActivateTheDevice() throws Exception {
        BleRssiDevice device = connectable("4X5A2024000001");
        BlePowerStation station = stations.get(0);

        // The token message is sent first and the disconnect parameters second.
        manager.connectAndSendTwo(device, tokenMessage("tok-1"), GsonUtils.toJson(new DisconnectBleParamBean()), recorder);
        idle(Duration.ofSeconds(2));

        // Index 0 is the handshake. Index 1 is the token message, with messageId 1002, pairType
        // BLE and the bean's fields. Index 2 is the station-mode message, 1003.
        JSONObject token = new JSONObject(station.getReceived().get(1));
        assertEquals("token", token.getString("method"));
        assertEquals("1002", token.getString("messageId"));
        assertEquals("BLE", token.getString("pairType"));
        assertEquals("home", token.getString("ssid"));
        assertEquals("secret", token.getString("password"));
        assertEquals("tok-1", token.getString("token"));
        assertEquals("127.0.0.1:1883", token.getString("iotUrl"));
        JSONObject stationMode = new JSONObject(station.getReceived().get(2));
        assertEquals("station", stationMode.getString("method"));
        assertEquals("1003", stationMode.getString("messageId"));
        // The exact order expected is connected, then connecting.
        assertEquals(List.of("connected", "connecting"), calls);
        // The cloud hook got tok-1, the station left config mode, the device ends disconnected and
        // it keeps its scan record.
        assertEquals("tok-1", activated.get("4X5A2024000001"));
        assertFalse(station.isConfigMode());
        assertTrue(device.isDisconnected());
        assertNotNull(device.getScanRecord());
    }
}
