/*
 * Request body for sharing devices with an email address; deviceIds is held as a String, matching
 * the quoted value in the sample above.
 */
package com.solnera.app.mvp.model.bean;

/**
 * "deviceIds": "956",
 * "email": "string"
 */
public class ShareDeviceParamBean {
    String deviceIds;
    String email;

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
