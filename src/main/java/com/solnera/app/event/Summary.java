/*
 * Stores one final string from its constructor and exposes it read-only.
 */
package com.solnera.app.event;

public class Summary {
    private final String value;

    public Summary(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
