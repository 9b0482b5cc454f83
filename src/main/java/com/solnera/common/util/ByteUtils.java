/*
 * Byte helpers: hexToBytes turns pairs of hex digits into bytes, and lowByte keeps the lowest 8
 * bits of an int, which BaseHeader uses for its flag byte.
 */
package com.solnera.common.util;

public class ByteUtils {
    public static byte[] hexToBytes(String hexStr) {
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as hex, e.g. "1a" gives 26 and "ff" gives 255, which the cast
            // wraps to -1; an odd trailing character is dropped.
            bytes[i] = Byte.valueOf((byte) Integer.decode("0x" + hexStr.substring(i * 2, i * 2 + 1) + hexStr.substring(i * 2 + 1, i * 2 + 1 + 1)).intValue());
        }
        return bytes;
    }

    public static byte lowByte(int data) {
        final byte[] array = new byte[Integer.SIZE / 8];
        // Example: 0x130 keeps 0x30.
        array[(Integer.SIZE / 8) - 1] = (byte) ((data >> 0) & 0xFF);

        return array[(Integer.SIZE / 8) - 1];
    }
}
