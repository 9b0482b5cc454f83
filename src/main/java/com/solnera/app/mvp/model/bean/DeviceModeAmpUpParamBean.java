/*
 * Write-only parameter object holding seven boxed Integer fields; it has setters and no getters,
 * so the values can be read back only through reflective field access.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceModeAmpUpParamBean {

    /**
     * Boxed Integers stay null until set, so a parameter that was never set can be told apart from
     * one set to 0.
     */
    private Integer acVoltage;
    private Integer ampUp;
    private Integer deviceId;
    private Integer inputPower;
    private Integer inputSpeed;
    private Integer pv;
    private Integer silent;

    public void setAcVoltage(Integer acVoltage) {
        this.acVoltage = acVoltage;
    }

    public void setAmpUp(Integer ampUp) {
        this.ampUp = ampUp;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setInputPower(Integer inputPower) {
        this.inputPower = inputPower;
    }

    public void setInputSpeed(Integer inputSpeed) {
        this.inputSpeed = inputSpeed;
    }

    public void setPv(Integer pv) {
        this.pv = pv;
    }

    public void setSilent(Integer silent) {
        this.silent = silent;
    }
}
