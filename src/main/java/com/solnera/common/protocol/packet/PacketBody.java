/*
 * Adds a payload to the body header and converts between the object and the byte layout flag,
 * type, big-endian code, then body. toBytes sizes its buffer from getTotalLength, so both must
 * take the same branch on the encrypted flag; parse reads the four header bytes and copies
 * everything after them into body. The no-argument constructor leaves body null, so setBody must
 * run before toBytes or getTotalLength.
 */
package com.solnera.common.protocol.packet;

import com.blankj.utilcode.util.ConvertUtils;

import java.nio.ByteBuffer;

public class PacketBody extends BaseHeader {
    byte[] body;
    boolean encrypted = true;
    //加密算法
    AesCipher cipher = new AesCipher();

    public PacketBody() {

    }

    public PacketBody(byte[] bytes) {
        parse(bytes);
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getMessage() {
        return new String(body);
    }

    public byte[] getData() {
        return body;
    }

    public String getBodyEncoded() {
        return ConvertUtils.bytes2String(this.body);
    }

    public String getEncryptedMessage() {

        return ConvertUtils.bytes2String(this.body);

    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] toBytes() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(getTotalLength());
        byteBuffer.put(getFlags());
        byteBuffer.put(type);
        byteBuffer.putShort(code);
        if (isEncrypted()) {
            byteBuffer.put(body);
        } else {
            // Unencrypted bodies are written as the bytes of the converted string; getTotalLength
            // measures those same bytes, which keeps the buffer size exact.
            byteBuffer.put(getBodyEncoded().getBytes());
        }
        return byteBuffer.array();
    }

    /**
     * 解析包体
     *
     * @param realData
     */
    public void parse(byte[] realData) {
        // ByteBuffer starts big-endian, so the short code is read high byte first, matching
        // toBytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(realData.length);
        byteBuffer.put(realData);

        byteBuffer.rewind();
        //解析指令头
        flags = byteBuffer.get();
        type = byteBuffer.get();
        code = byteBuffer.getShort();
        // Body length is the input length minus the 4 header bytes, e.g. a 10-byte input yields a
        // 6-byte body; input shorter than 4 bytes throws BufferUnderflowException in the reads
        // above.
        byte[] bodyText = new byte[realData.length - getHeaderLength()];
        byteBuffer.get(bodyText, 0, byteBuffer.remaining());

        if (isEncrypted()) {
            body = bodyText;
        } else {
            setBody(bodyText);
        }

    }

    /**
     * 包头与包体的总长度
     *
     * @return
     */
    public int getTotalLength() {
        int totalLength;
        // Example: an encrypted 6-byte body gives 4 + 6 = 10.
        if (this.isEncrypted()) {
            totalLength = getHeaderLength() + body.length;
        } else {
            totalLength = getHeaderLength() + getBodyEncoded().getBytes().length;
        }
        return totalLength;
    }


}
