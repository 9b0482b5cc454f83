/*
 * Share payload with title, content, image, link and a target type, whose String getters return ""
 * for null. isFacebookShare and isWhatsappShare compare type against exact, case-sensitive
 * literals, so a null or differently cased type makes both false.
 */
package com.solnera.app.mvp.model.bean;

/**
 * "shareTitle": "test",
 * "shareContent": "test",
 * "shareImage": "test",
 * "shareLink": "test"
 */

public class ShareBean {
    String shareTitle;
    String shareContent;
    String shareImage;
    String shareLink;
    /**
     * whatsapp 分享 type = "whatsapp"
     * facebook 分享 type = "facebook"
     */
    String type;

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareImage() {
        return shareImage == null ? "" : shareImage;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Calls equals on the literal, so a null type gives false instead of throwing.
     */
    public boolean isFacebookShare() {
        return "facebook".equals(type);
    }

    public boolean isWhatsappShare() {
        return "whatsapp".equals(type);
    }
}
