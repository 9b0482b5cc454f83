/*
 * Holds colour, lightness, mode and a device id for one light setting. Mode starts at 1 and
 * deviceId at 0, while colour and lightness are boxed Integers that stay null until their setters
 * run.
 */
package com.solnera.app.mvp.model.bean;

public class AmbientLightParamBean {

    private Integer color;
    private int deviceId;
    private Integer lightness;
    private int mode = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
