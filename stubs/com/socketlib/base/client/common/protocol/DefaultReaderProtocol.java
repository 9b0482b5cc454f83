// Stand-in for the socket library (named com.socketlib in the code): how a frame is read, here the framing
// SocketPacket writes: an 8-byte header whose last four bytes give the length of the body that follows.
package com.socketlib.base.client.common.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DefaultReaderProtocol {
    public int getHeaderLength() {
        return 8;
    }

    public int getBodyLength(byte[] header, ByteOrder order) {
        return ByteBuffer.wrap(header).order(order).getInt(4);
    }
}
