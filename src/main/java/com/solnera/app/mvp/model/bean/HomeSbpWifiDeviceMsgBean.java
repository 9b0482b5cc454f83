/*
 * Read-only status message with a string id, an int electricity and flags for input, output,
 * fourG, Wi-Fi and UPS mode; its id is a String while HomeDeviceBean's is an int.
 */
package com.solnera.app.mvp.model.bean;

public class HomeSbpWifiDeviceMsgBean {
    private String id;
    private int electricity;
    private boolean input;
    private boolean output;
    private boolean fourGStatus;
    private boolean wifiStatus;
    private boolean upsMode;

    public String getId() {
        return id;
    }

    public int getElectricity() {
        return electricity;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isOutput() {
        return output;
    }

    public boolean isFourGStatus() {
        return fourGStatus;
    }

    public boolean isWifiStatus() {
        return wifiStatus;
    }

    public boolean isUpsMode() {
        return upsMode;
    }
}
