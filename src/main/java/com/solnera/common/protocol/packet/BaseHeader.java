/*
 * Holds the four body-header fields that PacketBody serializes: a flag byte, a type byte and a
 * short code. Flag bits are only ever OR-ed into the int, so these setters can set bits but never
 * clear them, and getFlags keeps only the low 8 bits.
 */
package com.solnera.common.protocol.packet;

import com.solnera.common.util.ByteUtils;

public class BaseHeader {
    short code;
    int flags;
    byte type;
    /**
     * 4 bytes = 1 flag byte + 1 type byte + 2 code bytes, the layout PacketBody writes and reads.
     */
    int headerLength = 4;


    /**
     * @param code code of the packet
     */
    public void setCode(short code) {
        this.code = code;
    }

    public short getStatusCode() {
        return code;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * 设置第 5 位
     *
     * @param reserved 0 或 1
     */
    public void setReserved(int reserved) {
        if (reserved != 1 && reserved != 0) {
            throw new RuntimeException("Reserved is only 0 or 1");
        }

        // Example: reserved 1 gives 1 << 5 = 32 (0x20); with flags already 1 the result is 0x21.
        int tmp = reserved << 5;
        flags = tmp | flags;
    }

    /**
     * 设置第 4 位（安全标志位）
     *
     * @param security 0 或 1
     */
    public void setSecurity(int security) {
        if (security != 1 && security != 0) {
            throw new RuntimeException("security is only 0 or 1");
        }
        int tmp = security << 4;
        flags = tmp | flags;
    }

    public void addFlags(int reverses) {
        flags = reverses | flags;
    }

    public byte getFlags() {
        return ByteUtils.lowByte(flags);
    }

    int getHeaderLength() {
        return headerLength;
    }
}
