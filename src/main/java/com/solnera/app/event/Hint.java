/*
 * Keeps one final string given at construction and returns it unchanged.
 */
package com.solnera.app.event;

public class Hint {
    private final String value;

    public Hint(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
