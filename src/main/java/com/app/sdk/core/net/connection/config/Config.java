package com.app.sdk.core.net.connection.config;

/**
 * A connection's configuration.
 */
public class Config {
}
