/*
 * Holds a platform and a share code; both getters return "" instead of null, so a read before any
 * setter gives an empty string.
 */
package com.solnera.app.mvp.model.bean;

public class AddShareRecordParamBean {

    private String platform;
    private String shareCode;

    public String getPlatform() {
        return platform != null ? platform : "";
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getShareCode() {
        return shareCode != null ? shareCode : "";
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
