/*
 * Wraps one string set once through the constructor, then read-only.
 */
package com.solnera.app.event;

public class Note {
    private final String value;

    public Note(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
