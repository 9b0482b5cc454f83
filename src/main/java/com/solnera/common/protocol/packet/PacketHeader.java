/*
 * Reads and writes the eight-byte outer header: version, type, big-endian short code and an int
 * id, in that order in both directions. SocketPacket.Builder stores the body's total length in id,
 * and SocketPacket sizes its frame with getLength.
 */
package com.solnera.common.protocol.packet;

import java.nio.ByteBuffer;

public class PacketHeader {

    byte version = 1;
    byte type = 1;
    short code;
    //length  of play body
    int id;

    public PacketHeader() {

    }

    public PacketHeader(byte[] bytes) {
        parse(bytes);
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * @param code code of the packet
     */
    public void setCode(short code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] toBytes() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(getLength());
        byteBuffer.put(version);
        byteBuffer.put(type);
        byteBuffer.putShort(code);
        byteBuffer.putInt(id);
        return byteBuffer.array();
    }

    public void parse(byte[] realData) {
        // Needs at least 8 bytes or a BufferUnderflowException is thrown; bytes past the eighth
        // are ignored.
        ByteBuffer byteBuffer = ByteBuffer.allocate(realData.length);
        byteBuffer.put(realData);
        byteBuffer.rewind();
        //解析指令头
        version = byteBuffer.get();
        type = byteBuffer.get();
        code = byteBuffer.getShort();
        id = byteBuffer.getInt();
        byteBuffer.clear();
    }

    // 包头的长度
    public int getLength() {
        // 1 version + 1 type + 2 code + 4 id bytes; toBytes allocates exactly this, so adding a
        // field means changing this too.
        return 8;
    }
}
