/*
 * Notice about a SIM card, linked to a device and a consumer, with its message text, two
 * timestamps and read and delete flags. Every field has a getter and a setter. String getters map
 * null to "", while id, deviceId, consumerId and isDeleted default to 0. isRead is a String but
 * isDeleted is an int, so the two flags must be compared in different ways.
 */
package com.solnera.app.mvp.model.bean;

public class SimCardNoticeBean {
    private int id;//	消息ID
    private String type;//	消息状态："0"新sim卡；"1"该账号下，有一个sim卡，到期了。；"2"该账号下，有一个sim卡，流量包用完了。；
    private int deviceId;//	设备ID
    private int consumerId;//	用户ID
    private String content;//	消息内容
    /**
     * Both timestamps stay as raw strings; nothing here parses or orders them.
     */
    private String createdTime;
    private String isRead;//	消息状态：0未读 1已读
    private String lastModifiedDate;
    private int isDeleted;//	删除标志(0:未删除,1:已删除)
    private String sim;//	iccid

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime == null ? "" : createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns "" when the value is absent, which matches neither of the values listed on the
     * field.
     */
    public String getIsRead() {
        return isRead == null ? "" : isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate == null ? "" : lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getSim() {
        return sim == null ? "" : sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
}
