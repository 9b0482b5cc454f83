/*
 * Collects network-setup values with only setters, so the object is filled field by field and then
 * passed on whole. These are method, message id, protocol version and pair type, plus ssid,
 * password, token, IoT url and credentials, time zone, expiry and region.
 */
package com.solnera.app.mvp.model.bean;

public class ConfigNetParamBean {

    /**
     * Six fields start with defaults (method, messageId, protoVersion, pairType, timeZone,
     * expireTime); the rest stay null until set.
     */
    private String method = "token";
    private String messageId = "1002";
    private String protoVersion = "1.0";
    private String pairType = "BLE";
    private String ssid;
    private String password;
    private String token;
    private String iotUrl;
    private String iotUserName;
    private String iotPassword;
    /**
     * The default is a fixed offset, so it does not follow the phone's zone unless setTimeZone is
     * called.
     */
    private String timeZone = "GMT+08:00";
    private long expireTime = 300;
    private String region;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setProtoVersion(String protoVersion) {
        this.protoVersion = protoVersion;
    }

    public void setPairType(String pairType) {
        this.pairType = pairType;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setIotUrl(String iotUrl) {
        this.iotUrl = iotUrl;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIotUserName(String iotUserName) {
        this.iotUserName = iotUserName;
    }

    public void setIotPassword(String iotPassword) {
        this.iotPassword = iotPassword;
    }

}
