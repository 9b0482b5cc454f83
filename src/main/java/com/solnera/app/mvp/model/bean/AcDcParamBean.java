/*
 * Holds two integer switch values, fixed at construction, with no accessors or setters.
 */
package com.solnera.app.mvp.model.bean;

public class AcDcParamBean {

    private int acSwitch;
    private int dcSwitch;

    public AcDcParamBean(int acSwitch, int dcSwitch) {
        this.acSwitch = acSwitch;
        this.dcSwitch = dcSwitch;
    }
}
