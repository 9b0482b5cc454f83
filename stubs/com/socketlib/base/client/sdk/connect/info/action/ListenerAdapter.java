// Stand-in for the socket library (named com.socketlib in the code): connection events, each a no-op
// until overridden.
package com.socketlib.base.client.sdk.connect.info.action;

import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.core.data.SessionOptions;
import com.socketlib.base.core.io.Sendable;

public abstract class ListenerAdapter {
    /** Connected. */
    public void onEvent(ConnectionInfo info, String action) {
    }

    /** Could not connect. */
    public void onFailure(ConnectionInfo info, String action, Exception e) {
    }

    /** Closed: e is null when disconnect() closed it, otherwise the error that ended it. */
    public void onDisconnect(ConnectionInfo info, String action, Exception e) {
    }

    public void onMessage(ConnectionInfo info, String action, SessionOptions data) {
    }

    public void onSent(ConnectionInfo info, String action, Sendable sendable) {
    }
}
