/*
 * Turns one protocol Packet into a result of type T.
 */
package com.app.sdk.core.io.stream.callback.listener;

import com.app.sdk.base.protocol.packet.Packet;

public interface Parser<T> {
    T parse(Packet packet);
}
