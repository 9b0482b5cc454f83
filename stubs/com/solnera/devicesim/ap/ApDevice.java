// Stand-in for a power station's own Wi-Fi access point (hardware, 192.168.4.1:5000 on the device): a
// TCP server on 127.0.0.1 speaking the AA55 ... CC33 hex frames, each in the socket library's 8-byte
// header. It introduces itself (61), takes an SSID and password and joins that network (24 02), binds
// for local control (24 01), then sends its status (93) and applies the app's commands to it.
package com.solnera.devicesim.ap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApDevice {

    /** What the device does on joining the network it was given (the backend stand-in hooks in here). */
    public interface Cloud {
        void join(ApDevice device, String ssid, String password);
    }

    /** Byte positions in the status (93) payload, common to both layouts. */
    public static final int BATTERY = 0, TO_EMPTY = 1, TO_FULL = 3, AC_IN = 5, DC_IN = 7, AC_OUT = 9,
            USB1 = 11, LIGHT = 17, BRIGHTNESS = 18;
    /** Byte positions in the new layout only. */
    public static final int STANDBY = 28, FULL_LEVEL = 29, AC_FACTOR = 68;
    /** Bits of the status byte and of the second status byte. */
    public static final int MASTER = 0, AC = 1, DC = 2, BUZZER = 3, AMBIENT = 4, AC_HZ = 7, AMP_UP = 0, SILENT = 1;

    /** Positions of the status byte, the second status byte and the temperature (K x 10, two bytes). */
    public final int status, status2, temperature;

    private final String imei;
    private final String iccid;
    private final int deviceId;
    private final byte[] state;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r));
    private volatile Cloud cloud;
    private ServerSocket server;
    private int seq;

    /** The new layout's status payload is 213 bytes (the app checks for 426 hex chars), the old one 23. */
    public ApDevice(String imei, String iccid, int deviceId, boolean newProtocol) {
        this.imei = imei;
        this.iccid = iccid;
        this.deviceId = deviceId;
        state = new byte[newProtocol ? 213 : 23];
        status = newProtocol ? 20 : 19;
        status2 = newProtocol ? 30 : 20;
        temperature = newProtocol ? 126 : 21;
        state[BATTERY] = 80;
        state[status] = 1 << MASTER;
        set2(temperature, 2982);
        if (newProtocol) {
            state[AC_FACTOR] = 100;
        }
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        daemon(this::accept).start();
        timer.scheduleAtFixedRate(this::pushStatus, 1, 1, TimeUnit.SECONDS);
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        timer.shutdownNow();
        server.close();
        for (Session s : sessions) {
            s.socket.close();
        }
    }

    public void setCloud(Cloud cloud) {
        this.cloud = cloud;
    }

    public String getImei() {
        return imei;
    }

    public String getIccid() {
        return iccid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /** Every frame received, in hex, valid or not. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized int get(int index) {
        return state[index] & 0xFF;
    }

    public synchronized void set(int index, int value) {
        state[index] = (byte) value;
    }

    public synchronized void set2(int index, int value) {
        state[index] = (byte) (value >> 8);
        state[index + 1] = (byte) value;
    }

    public synchronized boolean bit(int index, int bit) {
        return (state[index] >> bit & 1) == 1;
    }

    private synchronized void setBits(int index, int shift, int width, int value) {
        int mask = ((1 << width) - 1) << shift;
        state[index] = (byte) (state[index] & ~mask | value << shift & mask);
    }

    /** The frame the app's PacketUtils builds: AA55, length (11 + payload), sequence, command, payload, sum, CC33. */
    public synchronized String frame(String command, String payload) {
        seq = seq >= 0xFFFF ? 1 : seq + 1;
        String head = String.format("AA55%04X%04X%s%s", 11 + payload.length() / 2, seq, command, payload);
        return head + checksum(head) + "CC33";
    }

    static String checksum(String hex) {
        int sum = 0;
        for (byte b : hex(hex)) {
            sum += b & 0xFF;
        }
        return String.format("%04X", sum & 0xFFFF);
    }

    static boolean valid(String f) {
        return f.length() >= 22 && f.startsWith("AA55") && f.endsWith("CC33")
                && Integer.parseInt(f.substring(4, 8), 16) * 2 == f.length()
                && checksum(f.substring(0, f.length() - 8)).equals(f.substring(f.length() - 8, f.length() - 4));
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** ASCII padded with spaces to n bytes, in hex: the app decodes and trims it. */
    private static String text(String s, int n) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < n) {
            sb.append(' ');
        }
        return hex(sb.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** 61: IMEI (16 bytes), a 13-byte field this device leaves blank, ICCID (20 bytes), device id. */
    private String info() {
        return text(imei, 16) + text("", 13) + text(iccid, 20) + String.format("%08X", deviceId);
    }

    private synchronized String statusHex() {
        return hex(state);
    }

    private void pushStatus() {
        for (Session s : sessions) {
            if (s.bound) {
                s.send("93", statusHex());
            }
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                daemon(() -> serve(new Session(socket))).start();
            }
        } catch (IOException closed) {
        }
    }

    private void serve(Session s) {
        sessions.add(s);
        try {
            s.send("61", info());
            DataInputStream in = new DataInputStream(s.socket.getInputStream());
            while (true) {
                byte[] head = new byte[8];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head).getInt(4)];
                in.readFully(body);
                // The body starts with the app's 4-byte body header (flags, type, code); the frame follows as text.
                String f = new String(body, 4, body.length - 4, StandardCharsets.US_ASCII);
                received.add(f);
                if (valid(f)) {
                    onFrame(s, f.substring(12, 14), f.substring(14, f.length() - 8));
                }
            }
        } catch (IOException closed) {
        } finally {
            sessions.remove(s);
            try {
                s.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void onFrame(Session s, String command, String payload) {
        byte[] p = hex(payload);
        int v = p.length > 0 ? p[0] & 0xFF : 0;
        switch (command) {
            case "24":
                if (v == 2) {
                    s.send("83", "00");
                } else {
                    s.bound = true;
                    s.send("24", "55");
                    s.send("93", statusHex());
                }
                return;
            case "30":
                s.ssid = new String(p, StandardCharsets.UTF_8);
                s.send("83", "01");
                return;
            case "32":
                s.password = new String(p, StandardCharsets.UTF_8);
                s.send("32", "55");
                return;
            case "26":
                s.send("26", "55");
                if (cloud != null) {
                    cloud.join(this, s.ssid, s.password);
                }
                return;
            default:
                if (apply(command, p, v)) {
                    s.send("93", statusHex());
                }
        }
    }

    private synchronized boolean apply(String command, byte[] p, int v) {
        switch (command) {
            case "48": setBits(status, MASTER, 1, v); break;
            case "50": setBits(status, AC, 1, v); break;
            case "52": setBits(status, DC, 1, v); break;
            case "54": setBits(status, BUZZER, 1, v); break;
            case "56": setBits(status, AMBIENT, 1, v); break;
            case "62": setBits(status, AC_HZ, 1, v); break;
            case "70": setBits(status2, AMP_UP, 1, v); break;
            case "68": setBits(status2, SILENT, 1, v); break;
            case "72": setBits(status2, 5, 3, v); break;
            case "76": setBits(LIGHT, 0, 5, v); break;
            case "74": state[BRIGHTNESS] = (byte) v; break;
            case "18": state[FULL_LEVEL] = (byte) v; break;
            case "64": setBits(STANDBY, 4, 3, v); break;
            case "66": setBits(STANDBY, 1, 3, v); break;
            case "12": state[status] = (byte) v; break;
            case "20": state[status2] = (byte) v; break;
            case "22":
                state[LIGHT] = p[0];
                state[BRIGHTNESS] = p[1];
                break;
            default:
                return false;
        }
        return true;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "ap-device");
        t.setDaemon(true);
        return t;
    }

    private class Session {
        final Socket socket;
        volatile boolean bound;
        String ssid;
        String password;

        Session(Socket socket) {
            this.socket = socket;
        }

        /** The socket library's header: version 1, type 1, code 0, then the length of the frame text. */
        synchronized void send(String command, String payload) {
            byte[] text = frame(command, payload).getBytes(StandardCharsets.US_ASCII);
            ByteBuffer out = ByteBuffer.allocate(8 + text.length);
            out.put((byte) 1).put((byte) 1).putShort((short) 0).putInt(text.length).put(text);
            try {
                OutputStream os = socket.getOutputStream();
                os.write(out.array());
                os.flush();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
