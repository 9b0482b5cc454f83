/*
 * Write-only request body carrying a device id and a full-level value; it has setters but no
 * getters.
 */
package com.solnera.app.mvp.model.bean;

public class SetBatteryParamBean {
    private int deviceId;
    private int fullLevel;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFullLevel(int fullLevel) {
        this.fullLevel = fullLevel;
    }
}
