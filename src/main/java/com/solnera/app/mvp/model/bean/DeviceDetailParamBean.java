/*
 * Carries a single deviceId that callers can set but this class never reads.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceDetailParamBean {
    int deviceId;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
