/*
 * Holds an expiry value with a token, IoT url, region and IoT credentials, and can pass through
 * Java serialization. String getters return "" for null, so a partly filled object never yields
 * null. Its string fields match setters of the same names on ConfigNetParamBean.
 */
package com.solnera.app.mvp.model.bean;

import java.io.Serializable;

public class ConfigNetTokenBean implements Serializable {

    private long expire;
    private String iotUrl;
    private String region;
    private String token;
    private String iotUserName;
    private String iotPassword;

    /**
     * expire has no default, so an unset value reads as 0.
     */
    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getIotUrl() {
        return iotUrl != null ? iotUrl : "";
    }

    public void setIotUrl(String iotUrl) {
        this.iotUrl = iotUrl;
    }

    public String getRegion() {
        return region != null ? region : "";
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getToken() {
        return token != null ? token : "";
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIotUserName() {
        return iotUserName != null ? iotUserName : "";
    }

    public void setIotUserName(String iotUserName) {
        this.iotUserName = iotUserName;
    }

    public String getIotPassword() {
        return iotPassword != null ? iotPassword : "";
    }

    public void setIotPassword(String iotPassword) {
        this.iotPassword = iotPassword;
    }
}
