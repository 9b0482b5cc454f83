// Stand-in for a power station's Bluetooth LE side (hardware): a peripheral that advertises its
// SN and speaks the app's JSON messages. The BLE library stand-in reaches it by address.
package com.solnera.devicesim.ble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Simulates a BLE peripheral in-process: powerOn adds it to a shared static list that find
 * searches by address and advertising filters to stations with no link. A central connects only
 * while the station is powered and unlinked, then enabling notify on NOTIFY under SERVICE sends a
 * BLESPP message; each write to WRITE is recorded and parsed as JSON, but until a BLESPP_OK reply
 * arrives nothing else is acted on. Replies reach the central through Link.onNotify only while
 * notifying is on. A station message with a non-empty token clears config mode, drops the link,
 * calling onDisconnected, and then calls the Cloud hook.
 */
public class BlePowerStation {

    public static final UUID SERVICE = UUID.fromString("0000a002-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000c304-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000c305-0000-1000-8000-00805f9b34fb");

    /** The central's side of a connection. */
    public interface Link {
        void onNotify(UUID characteristic, byte[] value);

        void onDisconnected();
    }

    /** What the station does on reaching the cloud with a token (the backend stand-in hooks in here). */
    public interface Cloud {
        void activate(BlePowerStation station, String token);
    }

    private static final List<BlePowerStation> POWERED = new CopyOnWriteArrayList<>();

    private final String name;
    private final String address;
    private final String sn;
    private final String deviceKey;
    private int rssi = -60;
    private boolean configMode = true;
    private boolean bound;
    private String token;
    private Cloud cloud;
    private Link link;
    private boolean notifying;
    private boolean handshakeDone;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final List<String> wifiNetworks = new ArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** The app reads its short code from SN characters 1 and 3 and its series from name characters 4-5. */
    public BlePowerStation(String name, String address, String sn, String deviceKey) {
        this.name = name;
        this.address = address;
        this.sn = sn;
        this.deviceKey = deviceKey;
        properties.put("temperature", 2982); // K x 10
    }

    public static BlePowerStation find(String address) {
        for (BlePowerStation station : POWERED) {
            if (station.address.equals(address)) {
                return station;
            }
        }
        return null;
    }

    /** Powered stations that are advertising, i.e. not connected. */
    public static List<BlePowerStation> advertising() {
        List<BlePowerStation> list = new ArrayList<>();
        for (BlePowerStation station : POWERED) {
            if (station.link == null) {
                list.add(station);
            }
        }
        return list;
    }

    public BlePowerStation powerOn() {
        POWERED.add(this);
        return this;
    }

    public void powerOff() {
        POWERED.remove(this);
        drop();
    }

    /** Flags, complete local name, and manufacturer data: the SN in 15 bytes, then a status byte. */
    public byte[] advertisement() {
        byte[] snBytes = String.format("%-15.15s", sn).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(snBytes.length + 2);
        out.write(0xFF);
        out.write(snBytes, 0, snBytes.length);
        out.write(configMode ? 0x10 : 0x00);
        return out.toByteArray();
    }

    public boolean connect(Link central) {
        if (!POWERED.contains(this) || link != null) {
            return false;
        }
        link = central;
        return true;
    }

    /** The central hangs up. */
    public void disconnect() {
        link = null;
        notifying = false;
        handshakeDone = false;
    }

    /** The station hangs up. */
    private void drop() {
        Link central = link;
        disconnect();
        if (central != null) {
            central.onDisconnected();
        }
    }

    /** Subscribing to notifications opens the session: the station announces BLESPP. */
    public boolean setNotify(UUID service, UUID characteristic, boolean enable) {
        if (link == null || !SERVICE.equals(service) || !NOTIFY.equals(characteristic)) {
            return false;
        }
        notifying = enable;
        if (enable) {
            send(json("method", "BLESPP"));
        }
        return true;
    }

    public boolean write(UUID service, UUID characteristic, byte[] value) {
        if (link == null || !SERVICE.equals(service) || !WRITE.equals(characteristic)) {
            return false;
        }
        String text = new String(value, StandardCharsets.UTF_8);
        received.add(text);
        try {
            handle(new JSONObject(text));
        } catch (JSONException e) {
            // not a message: ignored, as the firmware would
        }
        return true;
    }

    private void handle(JSONObject message) {
        String method = message.optString("method");
        // Nothing but the handshake reply is heard before it.
        if (!handshakeDone) {
            handshakeDone = "BLESPP_OK".equals(method);
            return;
        }
        switch (method) {
            case "token":
                token = message.optString("token");
                send(json("method", "Token", "messageId", message.optString("messageId"), "result", token.isEmpty() ? "1" : "0"));
                break;
            case "station":
                // Leaves BLE for the Wi-Fi it was given and reaches the cloud with its token.
                if (token == null || token.isEmpty()) {
                    break;
                }
                configMode = false;
                drop();
                if (cloud != null) {
                    cloud.activate(this, token);
                }
                break;
            case "WiFi.get":
                JSONArray networks = new JSONArray();
                for (String ssid : wifiNetworks) {
                    networks.put(json("sSID", ssid));
                }
                send(json("method", "WiFi.set", "messageId", message.optString("messageId"), "wifiList", networks));
                break;
            case "BLEControl":
                send(json("method", "BLEReady", "deviceId", deviceKey));
                break;
            case "BLEBind":
                bound = true;
                break;
            case "unregister":
                bound = false;
                token = null;
                break;
            case "read":
                JSONArray keys = message.optJSONArray("properties");
                Map<String, Object> values = new LinkedHashMap<>();
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    String key = keys.optString(i);
                    if ("getAll".equals(key)) {
                        values.putAll(properties);
                    } else if (properties.containsKey(key)) {
                        values.put(key, properties.get(key));
                    }
                }
                send(reply("read_reply", message, values));
                break;
            case "write":
                JSONObject changes = message.optJSONObject("properties");
                for (Iterator<String> it = changes != null ? changes.keys() : null; it != null && it.hasNext(); ) {
                    String key = it.next();
                    properties.put(key, changes.opt(key));
                }
                send(reply("report", message, properties));
                break;
            default:
                // BLEGetVersion and Keepalive need no answer.
                break;
        }
    }

    private JSONObject reply(String method, JSONObject request, Map<String, Object> values) {
        return json("method", method, "messageId", request.optString("messageId"),
                "timestamp", System.currentTimeMillis(), "deviceId", deviceKey, "properties", new JSONObject(values));
    }

    private static JSONObject json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return new JSONObject(map);
    }

    private void send(JSONObject message) {
        if (link != null && notifying) {
            link.onNotify(NOTIFY, message.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void setCloud(Cloud cloud) {
        this.cloud = cloud;
    }

    /** The Wi-Fi networks the station sees, as it reports them to "WiFi.get". */
    public List<String> getWifiNetworks() {
        return wifiNetworks;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /** Every message written to the station, in order. */
    public List<String> getReceived() {
        return received;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSn() {
        return sn;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getToken() {
        return token;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConfigMode() {
        return configMode;
    }

    public void setConfigMode(boolean configMode) {
        this.configMode = configMode;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isConnected() {
        return link != null;
    }
}
