/*
 * Lazily creates one shared connection settings object whose nested Config supplies the protocol
 * type that SocketPacket checks when it serializes a packet.
 */
package com.solnera.common.net.config;

public class ConnectionManager {

    private static volatile ConnectionManager instance;
    private int port = 6665;
    private int backupPort = 6664;
    private int timeout = 5;
    private String host = "255.255.255.255";
    private final Config config = new Config();

    public static ConnectionManager getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock once the
        // instance is published, and the second null check stops two racing threads from each
        // building an instance.
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /** 1000 makes SocketPacket send the body text alone, without the header. */
        private int protocolType;

        public int getProtocolType() {
            return protocolType;
        }
    }
}
