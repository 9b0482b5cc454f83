/*
 * Read-only pair: acquirePower as a string and noticeNum as an int.
 */
package com.solnera.app.mvp.model.bean;

public class GlobalRankBean {
    private String acquirePower;
    private int noticeNum;

    public String getAcquirePower() {
        return acquirePower;
    }

    public int getNoticeNum() {
        return noticeNum;
    }
}
