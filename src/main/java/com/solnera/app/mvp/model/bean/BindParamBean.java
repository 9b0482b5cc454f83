/*
 * Holds a device id, imei and name that can be set but not read back through any method here.
 */
package com.solnera.app.mvp.model.bean;

public class BindParamBean {
    private int deviceId;
    private String imei;
    private String name;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setName(String name) {
        this.name = name;
    }
}
