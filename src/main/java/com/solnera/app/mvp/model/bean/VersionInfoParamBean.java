/*
 * Write-only request parameters: a version string and two integer codes, type and appStore. The
 * bean itself gives no meaning or range to those codes.
 */
package com.solnera.app.mvp.model.bean;

public class VersionInfoParamBean {
    private String version;
    private int type;
    private int appStore;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppStore(int appStore) {
        this.appStore = appStore;
    }
}
