/*
 * Request body carrying one device id, which stays 0 if never set.
 */
package com.solnera.app.mvp.model.bean;

/**
 * {"deviceId":0}
 */
public class UnbindParamBean {
    int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
