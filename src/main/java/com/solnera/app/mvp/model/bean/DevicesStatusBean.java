/*
 * Holds one device's activation result: key, id, activation status and name, and a result code.
 * Only activation status and activation name can be set; the rest are filled reflectively. Null
 * strings read as empty, and ints read 0 when absent.
 */
package com.solnera.app.mvp.model.bean;

public class DevicesStatusBean {

    private String deviceKey;
    private int deviceId;
    private int activationStatus;//	激活状态
    private String activationName;
    /**
     * result is a primitive int, so it reads 0 when absent.
     */
    private int result;

    public String getDeviceKey() {
        return deviceKey == null ? "" : deviceKey;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getActivationStatus() {
        return activationStatus;
    }

    public void setActivationStatus(int activationStatus) {
        this.activationStatus = activationStatus;
    }

    public String getActivationName() {
        return activationName == null ? "" : activationName;
    }

    public void setActivationName(String activationName) {
        this.activationName = activationName;
    }

    public int getResult() {
        return result;
    }
}
