package com.solnera.common.util;

public class ChecksumUtils {
    // Low 16 bits of the sum of the unsigned bytes, as four upper-case hex digits.
    public static String checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return String.format("%04X", sum & 0xFFFF);
    }
}
