/*
 * Holds an int device id and a product type string, set-only.
 */
package com.solnera.app.mvp.model.bean;

public class FirmwareParamBean {
    private int deviceId;
    private String productType;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
