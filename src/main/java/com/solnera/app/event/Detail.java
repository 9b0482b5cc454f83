/*
 * Immutable holder of a single string passed to its constructor.
 */
package com.solnera.app.event;

public class Detail {
    private final String value;

    public Detail(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
