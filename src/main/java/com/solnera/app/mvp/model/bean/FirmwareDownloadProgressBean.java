/*
 * Read-only pair of a device id string and an int progress value.
 */
package com.solnera.app.mvp.model.bean;

public class FirmwareDownloadProgressBean {
    private String deviceId;
    private int progress;

    public String getDeviceId() {
        return deviceId;
    }

    public int getProgress() {
        return progress;
    }
}
