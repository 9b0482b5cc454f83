/*
 * Reports a read: a start, raw packets as they arrive, then a typed Response on success or an
 * exception on failure.
 */
package com.app.sdk.core.io.stream.callback;

import com.app.sdk.base.protocol.packet.Packet;
import com.app.sdk.base.protocol.packet.Response;

public interface Callback<E extends Response> {
    //开始读取
    void onStart();

    //读取到数据
    void onData(Packet packet);

    //读取成功
    void onSuccess(E response);

    //读取失败
    void onFailure(Exception e);
}
