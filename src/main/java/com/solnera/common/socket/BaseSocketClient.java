/*
 * Base for socket clients: keeps connections in a map keyed by string and can drop one by IP; all
 * subclasses share one static ConnectionManager.
 */
package com.solnera.common.socket;

import android.text.TextUtils;

import com.solnera.common.protocol.packet.SocketConnection;
import com.solnera.common.net.config.ConnectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class BaseSocketClient {
    protected static ConnectionManager manager = ConnectionManager.getInstance();
    protected Map<String, SocketConnection> connections = new HashMap<>();
    private List<String> history = new ArrayList<>();
    protected int port = 6667;

    @Deprecated
    public synchronized void removeConnection(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Removes only the first entry whose IP matches, and the break leaves the loop at once,
        // since iterating a HashMap after remove() would throw ConcurrentModificationException.
        for (Map.Entry<String, SocketConnection> entry : connections.entrySet()) {
            if (info.equals(entry.getValue().getIp())) {
                connections.remove(entry.getKey());
                break;
            }
        }
    }
}
