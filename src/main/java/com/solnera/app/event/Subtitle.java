/*
 * Immutable wrapper for one string supplied at construction time.
 */
package com.solnera.app.event;

public class Subtitle {
    private final String value;

    public Subtitle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
