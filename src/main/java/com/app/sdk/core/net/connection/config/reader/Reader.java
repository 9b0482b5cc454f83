package com.app.sdk.core.net.connection.config.reader;

/**
 * Reads from a connection built from a Config.
 */
public interface Reader {
}
