package com.solnera.app.mvp.model.bean;

public class SimDetailBean {
    private int activeState;//	激活状态 1已激活 0未激活
    private int isRead;//	查看报告状态 0 未查看 1 已查看

    public int getActiveState() {
        return activeState;
    }

    /**
     * Only exactly 1 counts as read. 0, a missing value or anything else reads as unread.
     */
    public boolean isRead() {
        return isRead == 1;
    }
}
