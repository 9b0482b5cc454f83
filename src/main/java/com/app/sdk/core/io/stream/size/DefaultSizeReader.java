/*
 * Ignores its bytes and byte order, returning 1000 from both readInt and getSize.
 */
package com.app.sdk.core.io.stream.size;

import com.app.sdk.base.bytes.IntReader;

import java.nio.ByteOrder;

/**
 * 默认大小读取者
 */
public class DefaultSizeReader implements IntReader {

    @Override
    public int readInt(byte[] bytes, ByteOrder byteOrder) {
        return 1000;
    }

    @Override
    public int getSize() {
        return 1000;
    }
}
