package com.app.sdk.base.protocol.packet;

/**
 * A response made from the packets read.
 */
public interface Response {
}
