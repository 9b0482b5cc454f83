/*
 * Wraps one int deviceId with a getter and setter; it stays 0 until set.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceIdParamBean {
    int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
