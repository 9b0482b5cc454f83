/*
 * Holds a single final string; getValue returns the constructor argument.
 */
package com.solnera.app.event;

public class Label {
    private final String value;

    public Label(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
