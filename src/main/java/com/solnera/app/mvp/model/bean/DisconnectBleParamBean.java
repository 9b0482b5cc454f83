/*
 * Message with two preset fields and no accessors; every instance carries identical values.
 */
package com.solnera.app.mvp.model.bean;

public class DisconnectBleParamBean {

    private String messageId = "1003";
    private String method = "station";
}
