/*
 * A linkable service entry with descriptive strings and URLs, a status code and a select flag; it
 * is Serializable so it can pass through Java serialization.
 */
package com.solnera.app.mvp.model.bean;

import java.io.Serializable;

public class MoreServiceBean implements Serializable {
    private String client;
    private String name;
    private String remark;
    private String imgUrl;
    private String authUrl;
    private String lawUrl;
    /**
     * 1 once the account is linked to this service.
     */
    private int status;
    private boolean select;

    public String getClient() {
        return client;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getLawUrl() {
        return lawUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is exactly 1; zero, two or any other value reads as not linked.
     */
    public boolean isConncet() {
        return status == 1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
