/*
 * Minimal bean with a single name field whose getter maps null to an empty string.
 */
package com.solnera.app.mvp.model.bean;

public class TestBean {
    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
