/*
 * Holds a push message's type code and SIM identifier; getSim returns an empty string instead of
 * null.
 */
package com.solnera.app.mvp.model.bean;

public class PushModel {
    private String type;//"0"新sim卡；"1"该账号下，有一个sim卡，到期了。；"2"该账号下，有一个sim卡，流量包用完了。；

    private String sim;

    public String getType() {
        return type;
    }

    public String getSim() {
        return sim == null ? "" : sim;
    }
}
