/*
 * Pairs a time zone name with its offset, both as plain strings; getters return "" for null, and
 * neither value is checked for format.
 */
package com.solnera.app.mvp.model.bean;

public class TimeZoneBean {
    String timeZone;
    String offset;

    public String getTimeZone() {
        return timeZone == null ? "" : timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getOffset() {
        return offset == null ? "" : offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
