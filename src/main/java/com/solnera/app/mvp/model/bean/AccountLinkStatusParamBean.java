/*
 * Request holder with a preset grant type and a code supplied through setCode.
 */
package com.solnera.app.mvp.model.bean;

public class AccountLinkStatusParamBean {

    /**
     * grantType : authorization_code
     */

    private String grantType = "authorization_code";
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
