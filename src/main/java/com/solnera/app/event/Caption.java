/*
 * Holds one string, set at construction and never changed afterwards.
 */
package com.solnera.app.event;

public class Caption {
    private final String value;

    public Caption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
