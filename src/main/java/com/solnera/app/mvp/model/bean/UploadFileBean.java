/*
 * Read-only holder of the link string returned for an uploaded file.
 */
package com.solnera.app.mvp.model.bean;

public class UploadFileBean {
    private String link;

    public String getLink() {
        return link;
    }
}
