/*
 * Carries a constant message id and method pair, with no accessors or setters.
 */
package com.solnera.app.mvp.model.bean;

public class BleGetVersionParamBean {

    /**
     * messageId : 1006
     * method : BLEGetVersion
     */

    private String messageId = "1006";
    private String method = "BLEGetVersion";
}
