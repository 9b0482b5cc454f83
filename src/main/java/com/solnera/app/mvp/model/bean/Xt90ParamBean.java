package com.solnera.app.mvp.model.bean;

/**
 * The properties object of the XT90 write: solar work mode and its output voltage.
 */
public class Xt90ParamBean {
    private int solarWorkMode;
    private int solarWorkOutputVoltage;

    public Xt90ParamBean(int solarWorkMode, int solarWorkOutputVoltage) {
        this.solarWorkMode = solarWorkMode;
        this.solarWorkOutputVoltage = solarWorkOutputVoltage;
    }
}
