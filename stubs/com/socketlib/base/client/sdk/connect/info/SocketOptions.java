// Stand-in for the socket library (named com.socketlib in the code): the options a connection runs with.
package com.socketlib.base.client.sdk.connect.info;

import com.socketlib.base.client.common.protocol.DefaultReaderProtocol;
import com.socketlib.base.client.sdk.connect.info.connection.NoneReconnect;

public class SocketOptions {
    public final int connectTimeoutSecond;
    public final DefaultReaderProtocol readerProtocol;
    /** Where listener callbacks run; null runs them on the connection's own thread. */
    public final ThreadModeToken threadModeToken;

    private SocketOptions(Builder builder) {
        connectTimeoutSecond = builder.connectTimeoutSecond;
        readerProtocol = builder.readerProtocol;
        threadModeToken = builder.threadModeToken;
    }

    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(Runnable runnable);
    }

    public static class Builder {
        private int connectTimeoutSecond = 3;
        private DefaultReaderProtocol readerProtocol = new DefaultReaderProtocol();
        private ThreadModeToken threadModeToken;

        /** Connections never reconnect on their own: NoneReconnect is the one policy. */
        public Builder setReconnectionManager(NoneReconnect manager) {
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            threadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(DefaultReaderProtocol protocol) {
            readerProtocol = protocol;
            return this;
        }

        public SocketOptions build() {
            return new SocketOptions(this);
        }
    }
}
