package com.solnera.common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;
import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.socketlib.base.core.data.SessionOptions;
import com.solnera.common.util.ByteUtils;
import com.solnera.common.util.ChecksumUtils;
import com.solnera.common.util.PacketUtils;
import com.solnera.devicesim.ap.ApDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** SocketClient against the access-point device stand-in, at the address the screens use. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    private static final String IP = "192.168.4.1";
    private static final int PORT = 5000;

    /**
     * Holds the value in place before the test so tearDown can restore the shared static.
     */
    private final InetSocketAddress apAddress = SocketClient.apAddress;
    private final ApDevice device = new ApDevice("864000000000017", "89860000000000000017", 300, true);
    private final BlockingQueue<String> inbox = new LinkedBlockingQueue<>();
    private final BlockingQueue<Exception> failures = new LinkedBlockingQueue<>();
    private final ListenerAdapter listener = new ListenerAdapter() {
        @Override
        public void onFailure(ConnectionInfo info, String action, Exception e) {
            failures.add(e);
        }

        @Override
        public void onMessage(ConnectionInfo info, String action, SessionOptions data) {
            inbox.add(ConvertUtils.bytes2String(data.getBodyBytes()));
        }
    };

    @Before
    public void setUp() throws Exception {
        // start(0) binds a free port and returns it; createUnresolved keeps the address as given,
        // without a lookup.
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", device.start(0));
    }

    @After
    public void tearDown() throws Exception {
        // SocketClient is a singleton, so the connection under this key is closed before the next
        // test reuses it.
        SocketClient.getInstance().disconnect(IP, PORT, listener);
        device.stop();
        SocketClient.apAddress = apAddress;
    }

    /** The next frame carrying this command, its checksum checked; main-thread callbacks are run while waiting. */
    private String next(String command) throws InterruptedException {
        // Up to 100 rounds of a 50 ms poll, about five seconds; frames with other commands are
        // taken off the queue and skipped.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String frame = inbox.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null && command.equals(PacketUtils.getCommand(frame))) {
                // The last 8 hex characters are the 2-byte checksum and the CC33 trailer; the
                // checksum is computed over everything before them.
                String head = frame.substring(0, frame.length() - 8);
                assertEquals(ChecksumUtils.checksum(ByteUtils.hexToBytes(head)), frame.substring(frame.length() - 8, frame.length() - 4));
                return frame;
            }
        }
        throw new AssertionError("no " + command + " frame");
    }

    private void send(String command, String payload) {
        SocketClient.getInstance().sendMessage(IP, PORT, PacketUtils.buildPacket(command, payload), null);
    }

    @Test
    public void bindsAndControlsOverFrames() throws Exception {
        SocketClient.getInstance().connect(IP, PORT, listener);
        String info = PacketUtils.getData(next("61"));
        // Fields sit at fixed hex offsets in the 61 payload: the first 32 characters, characters
        // 58 to 98, and the final 8, which parse as hex to the 300 given to the device.
        assertEquals("864000000000017", com.solnera.common.util.ConvertUtils.roundTripString(info.substring(0, 32)));
        assertEquals("89860000000000000017", com.solnera.common.util.ConvertUtils.roundTripString(info.substring(58, 98)));
        assertEquals(300, Integer.parseInt(info.substring(info.length() - 8), 16));
        assertTrue(SocketClient.getInstance().isConnected(IP, PORT));

        send("24", "01");
        next("24");
        // The 24 command gets a 24 reply, then a 93 status frame with a 426-character payload.
        assertEquals(426, PacketUtils.getData(next("93")).length());

        // A frame with a wrong checksum (DC on) is dropped by the device.
        SocketClient.getInstance().sendMessage(IP, PORT, "AA55000C000152010000CC33", null);
        send("50", "01");
        String status = "";
        // Up to three status frames are read, since ones sent before the 50 command took effect
        // may still carry the old byte at characters 40 to 42.
        for (int i = 0; i < 3 && !status.equals("03"); i++) {
            status = PacketUtils.getData(next("93")).substring(40, 42);
        }
        assertEquals("03", status);
        assertTrue(device.bit(device.status, ApDevice.AC));
        assertFalse(device.bit(device.status, ApDevice.DC));
        assertEquals(3, device.received().size());
    }

    @Test
    public void provisionsAndJoins() throws Exception {
        String[] joined = new String[2];
        // The cloud callback receives the SSID and password the device joins with, kept here for
        // the final checks.
        device.setCloud((d, ssid, password) -> {
            joined[0] = ssid;
            joined[1] = password;
        });
        SocketClient.getInstance().connect(IP, PORT, listener);
        next("61");
        // Each send waits for its reply before the next, so the steps run in order: 24 02, SSID on
        // 30, password on 32, then 26 03.
        send("24", "02");
        assertEquals("00", PacketUtils.getData(next("83")));
        send("30", ConvertUtils.bytes2HexString(ConvertUtils.string2Bytes("Home")));
        assertEquals("01", PacketUtils.getData(next("83")));
        send("32", ConvertUtils.bytes2HexString(ConvertUtils.string2Bytes("secret12")));
        assertEquals("55", PacketUtils.getData(next("32")));
        send("26", "03");
        assertEquals("55", PacketUtils.getData(next("26")));
        assertEquals("Home", joined[0]);
        assertEquals("secret12", joined[1]);
    }

    @Test
    public void reportsRefusedConnection() throws Exception {
        // Binding port 0 and closing it at once yields a local port with nothing listening, so the
        // connect is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", closed.getLocalPort());
        SocketClient.getInstance().connect(IP, PORT, listener);
        Exception e = null;
        // The looper is idled between polls, as in next(), so queued main-thread callbacks can
        // report the failure.
        for (int i = 0; i < 100 && e == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            e = failures.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(e);
        assertFalse(SocketClient.getInstance().isConnected(IP, PORT));
    }

    /** As the screens do: a send on a closed connection reports the failure and reconnects; the resend goes through. */
    @Test
    public void failedSendIsReportedAndResent() throws Exception {
        String command = PacketUtils.buildPacket("74", "32");
        AtomicInteger fails = new AtomicInteger();
        // A one-element array lets the fail listener post the resend lambda, which passes that
        // same listener back in.
        Runnable[] resend = new Runnable[1];
        SendFailListener onFail = () -> {
            fails.incrementAndGet();
            new Handler(Looper.getMainLooper()).postDelayed(resend[0], 1000);
        };
        resend[0] = () -> SocketClient.getInstance().sendMessage(IP, PORT, command, onFail);
        resend[0].run();
        assertEquals(1, fails.get());
        // Waits up to about five seconds for the reconnect that the failed send started.
        for (int i = 0; i < 100 && !SocketClient.getInstance().isConnected(IP, PORT); i++) {
            Thread.sleep(50);
        }
        // Advancing the main looper one second runs the resend posted with a 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && device.received().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The count is still one, so the resend did not fail, and the device stored payload 32 as
        // brightness 0x32.
        assertEquals(1, fails.get());
        assertEquals(command, device.received().get(0));
        assertEquals(0x32, device.get(ApDevice.BRIGHTNESS));
    }
}
