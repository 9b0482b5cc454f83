// Stand-in for the socket library (named com.socketlib in the code): one Connection per address.
package com.socketlib.base.client.sdk.connect;

import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.connection.Connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SocketLib {
    private static final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static Connection open(ConnectionInfo info) {
        return connections.computeIfAbsent(info.getInfo() + ":" + info.getPort(), k -> new Connection(info));
    }
}
