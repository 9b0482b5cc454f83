package com.solnera.rxmqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/** Moquette in memory on 127.0.0.1 for tests and runs; points the app's MQTT setting at it. */
public final class LocalBroker {
    private static Server server;
    private static int port;

    public static synchronized String start() throws IOException {
        if (server == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            server = new Server();
            server.startServer(new MemoryConfig(p));
            System.setProperty("solnera.mqtt.host", "127.0.0.1");
            System.setProperty("solnera.mqtt.port", String.valueOf(port));
        }
        return "tcp://127.0.0.1:" + port;
    }

    public static int port() {
        return port;
    }
}
