/*
 * Holds a device key, serial number and name, all strings set through setters and never read back
 * here.
 */
package com.solnera.app.mvp.model.bean;

public class NetBleBindParamBean {
    private String deviceKey;
    private String sn;
    private String name;

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setName(String name) {
        this.name = name;
    }
}
