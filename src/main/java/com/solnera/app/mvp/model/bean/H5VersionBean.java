/*
 * Holds one read-only code string with no setter or constructor.
 */
package com.solnera.app.mvp.model.bean;

public class H5VersionBean {
    private String code;

    public String getCode() {
        return code;
    }
}
