/*
 * Holds an int device id and an int firmware id, exposed only through setters.
 */
package com.solnera.app.mvp.model.bean;

public class FirmwareUpgradeParamBean {
    private int deviceId;
    private int firmwareId;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirmwareId(int firmwareId) {
        this.firmwareId = firmwareId;
    }
}
