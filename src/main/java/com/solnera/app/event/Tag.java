package com.solnera.app.event;

public class Tag {
    private final String value;

    public Tag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
