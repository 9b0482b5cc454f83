/*
 * Reads a 4-byte int from the start of an array in the given byte order.
 */
package com.app.sdk.core.io.stream.size;

import com.app.sdk.base.bytes.IntReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 32大小
 */
public class Int32Reader implements IntReader {

    @Override
    public int readInt(byte[] bytes, ByteOrder byteOrder) {
        // Null or short input yields 0, and bytes past the fourth are ignored; big-endian
        // {0,0,1,0} gives 256.
        if (bytes == null || bytes.length < getSize()) {
            return 0;
        }
        ByteBuffer wrapper = ByteBuffer.wrap(bytes);
        wrapper.order(byteOrder);
        return wrapper.getInt();
    }

    @Override
    public int getSize() {
        return 4;
    }
}
