package com.app.sdk.base.bytes;

import java.nio.ByteOrder;

/**
 * Reads an int field (a packet's length, say) from bytes.
 */
public interface IntReader {
    //按字节序读出整数
    int readInt(byte[] bytes, ByteOrder byteOrder);

    //整数所占字节数
    int getSize();
}
