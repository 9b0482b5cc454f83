/*
 * Request body with a name, an id, a push key, an app type and bizStr. Only name and bizStr can be
 * read back, each mapping null to "", and the other fields are write-only.
 */
package com.solnera.app.mvp.model.bean;

/**
 * {"name": "string"}
 */
public class UserInfoParamBean {
    String name;
    /**
     * A String here, unlike the int ids used by the other request beans.
     */
    String id;
    /**
     * app键值
     */
    private String mobPushKey;
    private String appType;

    /**
     * 是否是区号/手机/邮箱，email，mobile，area
     */
    String bizStr;

    public void setMobPushKey(String mobPushKey) {
        this.mobPushKey = mobPushKey;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getBizStr() {
        return bizStr == null ? "" : bizStr;
    }

    public void setBizStr(String bizStr) {
        this.bizStr = bizStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
