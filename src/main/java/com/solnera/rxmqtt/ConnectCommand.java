/*
 * Holds the settings for one MqttManager.connect call. Each setter returns the same object so
 * calls can chain, and MqttManager reads the package-private fields directly. Server and port
 * become a tcp URI, keep-alive and timeout are passed on in seconds, and unset fields keep Java
 * defaults (null, 0, false).
 */
package com.solnera.rxmqtt;

public class ConnectCommand {
    String clientId;
    String server;
    int port;
    String userName;
    String password;
    int keepAlive;
    int timeout;
    boolean cleanSession;

    public ConnectCommand setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ConnectCommand setServer(String server) {
        this.server = server;
        return this;
    }

    public ConnectCommand setPort(int port) {
        this.port = port;
        return this;
    }

    public ConnectCommand setUserNameAndPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return this;
    }

    public ConnectCommand setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public ConnectCommand setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConnectCommand setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
        return this;
    }
}
