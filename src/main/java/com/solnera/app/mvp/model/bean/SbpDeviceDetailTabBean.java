/*
 * Holds one mutable int type, zero until setType is called.
 */
package com.solnera.app.mvp.model.bean;

public class SbpDeviceDetailTabBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
