/*
 * Read-only holder of the username string from a login result.
 */
package com.solnera.app.mvp.model.bean;

public class WanAndroidLoginBean {
    private String username;

    public String getUsername() {
        return username;
    }
}
