/*
 * Runs one in-memory Moquette MQTT broker per JVM on a free loopback port, shared by every test
 * that calls start. It records each topic filter any client subscribes to, so tests can check
 * subscriptions. start can be called many times. Only the first call picks the port, starts the
 * broker and sets the solnera.mqtt.host and solnera.mqtt.port system properties. Every call
 * returns the same tcp URI.
 */
package com.solnera.rxmqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Moquette in memory on 127.0.0.1 for tests and runs; points the app's MQTT setting at it. */
public final class LocalBroker {
    /**
     * Static, so each test class and each call of start see the same broker and port.
     */
    private static Server server;
    private static int port;
    /**
     * A concurrent set, because the broker's intercept handler adds to it while test threads read
     * it.
     */
    private static final Set<String> subscribed = ConcurrentHashMap.newKeySet();

    /**
     * synchronized so that two callers cannot both find server null and start two brokers.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            // Binding port 0 lets the OS choose a free port. The socket is closed at once so
            // Moquette can bind that port next.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            // No websocket listener is opened, clients connect without credentials being required,
            // and persistence is off, so all broker state stays in memory.
            p.setProperty("websocket_port", "disabled");
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            server = new Server();
            server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "subscriptions";
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage message) {
                    // Filters are stored exactly as the client sent them. A subscribe to
                    // "/pk1/dk1/#" is stored as that string, so isSubscribed must be given the
                    // same filter, not a topic it matches.
                    subscribed.add(message.getTopicFilter());
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }
            }));
            // Set only after the broker has started, and only on the first call.
            System.setProperty("solnera.mqtt.host", "127.0.0.1");
            System.setProperty("solnera.mqtt.port", String.valueOf(port));
        }
        return "tcp://127.0.0.1:" + port;
    }

    /** Whether a client has subscribed to this topic filter. */
    public static boolean isSubscribed(String topicFilter) {
        return subscribed.contains(topicFilter);
    }

    /**
     * 0 until start has run once.
     */
    public static int port() {
        return port;
    }
}
