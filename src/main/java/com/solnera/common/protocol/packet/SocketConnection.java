package com.solnera.common.protocol.packet;

public class SocketConnection {
    private String text;

    public String getText() {
        return text;
    }
}
