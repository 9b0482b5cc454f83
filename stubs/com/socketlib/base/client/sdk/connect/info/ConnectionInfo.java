// Stand-in for the socket library (named com.socketlib in the code): the address of one connection.
package com.socketlib.base.client.sdk.connect.info;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getInfo() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
