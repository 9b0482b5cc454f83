/*
 * Carries a constant message id and method pair with no accessors.
 */
package com.solnera.app.mvp.model.bean;

public class BleControlParamBean {

    /**
     * messageId : 1004
     * method : BLEControl
     */

    private String messageId = "1004";
    private String method = "BLEControl";
}
