/*
 * Holds one int product model id, settable but not readable here.
 */
package com.solnera.app.mvp.model.bean;

public class GetConfigNetTokenParamBean {
    private int productModelId;

    public void setProductModelId(int productModelId) {
        this.productModelId = productModelId;
    }
}
