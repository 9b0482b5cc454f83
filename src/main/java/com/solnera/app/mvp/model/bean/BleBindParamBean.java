/*
 * Carries a constant message id and method pair with no accessors.
 */
package com.solnera.app.mvp.model.bean;

public class BleBindParamBean {

    /**
     * messageId : 1005
     * method : BLEBind
     */

    private String messageId = "1005";
    private String method = "BLEBind";
}
