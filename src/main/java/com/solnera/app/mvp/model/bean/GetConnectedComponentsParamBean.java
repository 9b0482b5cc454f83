/*
 * Holds an int device id and int device type, both written only through setters.
 */
package com.solnera.app.mvp.model.bean;

public class GetConnectedComponentsParamBean {
    private int deviceId;
    private int deviceType;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
