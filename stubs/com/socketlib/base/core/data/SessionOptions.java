// Stand-in for the socket library (named com.socketlib in the code): one frame read, split into header and body.
package com.socketlib.base.core.data;

public class SessionOptions {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public SessionOptions(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
