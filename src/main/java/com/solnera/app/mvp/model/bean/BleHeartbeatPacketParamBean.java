/*
 * Carries a constant message id and method pair, with no accessors or setters.
 */
package com.solnera.app.mvp.model.bean;

public class BleHeartbeatPacketParamBean {

    /**
     * messageId : 1007
     * method : Keepalive
     */

    private String messageId = "1007";
    private String method = "Keepalive";
}
