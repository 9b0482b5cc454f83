/*
 * Device settings request with screen and device standby times, a name, a temperature unit and a
 * device id. The optional settings are boxed Integers, so an unset value stays null and can be
 * told apart from 0, whereas deviceId is a primitive that defaults to 0.
 */
package com.solnera.app.mvp.model.bean;

public class SetDeviceBean {

    private Integer screenStandbyTime;

    private Integer deviceStandbyTime;

    private String name;

    private Integer temperatureUnit;

    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDeviceStandbyTime() {
        return deviceStandbyTime;
    }

    public void setDeviceStandbyTime(Integer deviceStandbyTime) {
        this.deviceStandbyTime = deviceStandbyTime;
    }

    /**
     * Unlike the Integer getters, which can return null, this one maps null to an empty string.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScreenStandbyTime() {
        return screenStandbyTime;
    }

    public void setScreenStandbyTime(Integer screenStandbyTime) {
        this.screenStandbyTime = screenStandbyTime;
    }

    public Integer getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
