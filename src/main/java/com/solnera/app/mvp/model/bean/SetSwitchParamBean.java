/*
 * Write-only parameter object holding a device id, a type string and an integer value; it has
 * setters only, and nothing here reads the fields back.
 */
package com.solnera.app.mvp.model.bean;

public class SetSwitchParamBean {
    private int deviceId;
    private String type;
    private int value;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
