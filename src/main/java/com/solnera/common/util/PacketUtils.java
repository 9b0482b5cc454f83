/*
 * Builds and parses packets held as hex strings. buildPacket advances the shared static sequence,
 * then joins "AA55", a length field, the padded sequence, the device id and the payload. It
 * appends a checksum computed over everything so far and ends with "CC33". The parse methods read
 * fixed character ranges through safeSubstring, which returns "" when a packet is too short.
 */
package com.solnera.common.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;

//报文组装和截取工具类
public class PacketUtils {

    /**
     * Holds the last sequence number used. Every buildPacket call shares and writes it, without
     * locking.
     */
    public static int sequence;

    //解析设备Id
    public static String parseDeviceId(String packet){
        return StringUtils.safeSubstring(packet,8,12);
    }

    //解析命令
    public static String getCommand(String packet){
        return StringUtils.safeSubstring(packet,12,14);
    }

    //解析Payload字段（如果没有数据，就是空字符串）
    public static String getData(String packet){
        // Drops the first 14 and the last 8 characters; for a 22-character packet the range is 14
        // to 14, so the result is "".
        return StringUtils.safeSubstring(packet,14,packet.length()-8);
    }


    //封装交互命令
    public static String buildPacket(String devId, String payload){
        sequence = nextSequence(sequence);

        StringBuilder packet = new StringBuilder();
        packet.append("AA55");
        packet.append(lengthField(payload));
        packet.append(toPaddedHex(sequence));
        packet.append(devId);
        packet.append(payload);

        // The checksum covers the hex text built so far, from the header through the payload,
        // converted to bytes.
        String check = ChecksumUtils.checksum(ByteUtils.hexToBytes(packet.toString()));
        packet.append(check);
        packet.append("CC33");
        return packet.toString();
    }

    public static String lengthField(String payload) {
        // The value is 11 fixed bytes plus the payload's byte count: payload "0102" is 2 bytes,
        // giving 13 and the field "000D".
        int len = 11;
        if (!TextUtils.isEmpty(payload))
            len += ConvertUtils.hexString2Bytes(payload).length;
        return toPaddedHex(len);
    }

    public static String toPaddedHex(int value) {
        String hex = ConvertUtils.int2HexString(value);
        // Pads the result to four hex digits; values above 0xFFFF keep their full width.
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }

        return hex.toUpperCase();
    }

    public static int nextSequence(int sequence) {
        // Wraps from 0xFFFF back to 1, so 0 is never produced after the first wrap, and a fresh
        // counter of 0 yields 1.
        if (sequence >= 0xFFFF) {
            sequence = 1;
        } else {
            sequence++;
        }

        return sequence;
    }
}
