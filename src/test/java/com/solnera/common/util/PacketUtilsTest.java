/*
 * Checks that PacketUtils builds frames with the shared sequence counter and extracts fields from
 * a hex frame string.
 */
package com.solnera.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PacketUtilsTest {

    @Test
    public void buildsFrame() {
        // sequence is static state shared by every build, so it is reset first; each build takes
        // the next value, 0001 and then 0002.
        PacketUtils.sequence = 0;
        // AA55, length 12 bytes, sequence 1, command 24, payload 02, checksum AA+55+0C+01+24+02, CC33
        assertEquals("AA55000C000124020132CC33", PacketUtils.buildPacket("24", "02"));
        assertEquals("AA55000B000232013ECC33", PacketUtils.buildPacket("32", ""));
        // From 0xFFFF the next sequence is 0001, so the counter wraps past zero.
        PacketUtils.sequence = 0xFFFF;
        assertEquals("0001", PacketUtils.parseDeviceId(PacketUtils.buildPacket("30", "")));
    }

    @Test
    public void parsesFrame() {
        // ABCD is not a checksum computed from this frame, so these parsers read fields by
        // position without checking it.
        String frame = "AA55000E00076101020304ABCDCC33";
        assertEquals("0007", PacketUtils.parseDeviceId(frame));
        assertEquals("61", PacketUtils.getCommand(frame));
        assertEquals("01020304", PacketUtils.getData(frame));
        // With nothing between the command and the checksum, the data is empty.
        assertEquals("", PacketUtils.getData("AA55000B00012600B3CC33"));
    }
}
