/*
 * Holds one final string given to the constructor, with no setter.
 */
package com.solnera.app.event;

public class Remark {
    private final String value;

    public Remark(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
