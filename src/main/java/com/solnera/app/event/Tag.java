/*
 * Holds one string that no method here sets; getValue returns it unchanged.
 */
package com.solnera.app.event;

public class Tag {
    private String value;

    public String getValue() {
        return value;
    }
}
