package com.app.sdk.base.protocol.packet;

/**
 * One raw packet read from a connection.
 */
public class Packet {
}
