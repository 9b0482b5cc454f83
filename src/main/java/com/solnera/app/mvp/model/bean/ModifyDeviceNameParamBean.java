/*
 * Holds an int device id and a name string, settable only.
 */
package com.solnera.app.mvp.model.bean;

public class ModifyDeviceNameParamBean {
    private int deviceId;
    private String name;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
