/*
 * Holds a single IP string that this class only reads, so it stays null unless set from outside.
 */
package com.solnera.common.protocol.packet;

public class SocketConnection {
    private String ip;

    public String getIp() {
        return ip;
    }
}
