/*
 * Joins a PacketHeader and a PacketBody into one sendable frame. Builder fills both parts from its
 * defaults and the given data, writes the body's total length into the header id and wraps them
 * through create; parse then serializes either the whole frame or, for protocol type 1000, the
 * body text alone, reading that type from the shared connection config at send time.
 */
package com.solnera.common.protocol.packet;

import com.solnera.common.socket.SocketClient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * 包头 编码 协议
 */
public class SocketPacket implements Packable {

    PacketHeader mHeader;

    PacketBody mPlayBody;

    public PacketHeader getHeader() {
        return mHeader;
    }

    public PacketBody getBody() {
        return mPlayBody;
    }

    /**
     * Private, so instances come only from create or Builder.
     */
    private SocketPacket(PacketHeader header, PacketBody playBody) {
        this.mHeader = header;
        this.mPlayBody = playBody;
    }

    @Override
    public byte[] parse() {
        ByteBuffer allocate;
        // 类型为 1000 时只发送包体文本，不带包头
        if (SocketClient.getInstance().getConnectionManager().getConfig().getProtocolType() == 1000) {
            byte[] decrypted = mPlayBody.getMessage().getBytes(Charset.defaultCharset());
            allocate = ByteBuffer.allocate(decrypted.length);
            // ByteBuffer is already big-endian by default, and the header and body bytes were
            // encoded big-endian before being copied in, so this call changes nothing in the
            // output.
            allocate.order(ByteOrder.BIG_ENDIAN);
            allocate.put(decrypted);
        } else {
            // Example: an encrypted 6-byte body gives 8 + (4 + 6) = 18 bytes.
            allocate = ByteBuffer.allocate(mHeader.getLength() + mPlayBody.getTotalLength());
            allocate.order(ByteOrder.BIG_ENDIAN);
            allocate.put(mHeader.toBytes());
            allocate.put(mPlayBody.toBytes());
        }
        return allocate.array();
    }

    public static SocketPacket create(PacketHeader header, PacketBody playBody) {
        return new SocketPacket(header, playBody);
    }

    public static final class Builder<T> {
        private byte version = 1;
        private byte type = 1;
        private short code = 0;
        private int sequence = 0;
        /**
         * 0x8010 is above Short.MAX_VALUE; the cast in build turns it into -32752, which is still
         * written as the bytes 0x80 0x10.
         */
        private int bodyCode = 0x8010;
        private boolean encrypted = true;
        private byte bodyType = 0;
        private int reserved = 0;
        private int security = 0;
        /**
         * Bit 0; with reserved and security left at 0 the body flag byte is 0x01.
         */
        private int flagBits = 1;
        private byte[] body;

        public SocketPacket.Builder<T> setData(byte[] body) {
            this.body = body;
            return this;
        }

        public SocketPacket build() {
            PacketHeader header = new PacketHeader();
            header.setVersion(version);
            header.setCode(code);
            header.setType(type);

            PacketBody playBody = new PacketBody();
            playBody.setReserved(reserved);
            playBody.setSecurity(security);
            playBody.addFlags(flagBits);
            playBody.setEncrypted(encrypted);

            playBody.setBody(body);
            playBody.setCode((short) bodyCode);
            playBody.setType(bodyType);
            // Must follow setBody, since getTotalLength reads the body; setData has to be called
            // before build or an encrypted build throws NullPointerException.
            header.setId(playBody.getTotalLength());
            return SocketPacket.create(header, playBody);
        }

    }

}
