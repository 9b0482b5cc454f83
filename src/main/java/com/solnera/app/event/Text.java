/*
 * Holds one mutable string value, null until setValue is called.
 */
package com.solnera.app.event;

public class Text {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
