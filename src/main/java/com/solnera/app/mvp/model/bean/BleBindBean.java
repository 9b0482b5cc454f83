/*
 * Read-only holder of a device id, a device key and a result code; a null key reads as "".
 */
package com.solnera.app.mvp.model.bean;

public class BleBindBean {

    private int deviceId;
    private String deviceKey;
    private int result;

    public String getDeviceKey() {
        return deviceKey != null ? deviceKey : "";
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }
}
