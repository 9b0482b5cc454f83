/*
 * Set-only login request holding grant type, tenant id, account, password and app type strings;
 * there are no getters, and any field left unset stays null.
 */
package com.solnera.app.mvp.model.bean;

public class LoginParamBean {
    private String grantType;
    private String tenantId;
    private String account;
    private String password;
    private String appType;

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
