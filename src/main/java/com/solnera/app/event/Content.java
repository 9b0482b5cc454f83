/*
 * Wraps one string value fixed by the constructor; no setter exists.
 */
package com.solnera.app.event;

public class Content {
    private final String value;

    public Content(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
