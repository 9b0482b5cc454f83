/*
 * Wraps a single final string passed in when constructed.
 */
package com.solnera.app.event;

public class Title {
    private final String value;

    public Title(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
