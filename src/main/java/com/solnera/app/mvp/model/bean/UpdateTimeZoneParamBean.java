/*
 * Write-only request body holding a zone string and a zoneUtc string, set through setters and
 * never read back here.
 */
package com.solnera.app.mvp.model.bean;

/**
 * {"zone":"+09:00","zoneUtc":"0"}
 */
public class UpdateTimeZoneParamBean {

    String zone;
    String zoneUtc;

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZoneUtc(String zoneUtc) {
        this.zoneUtc = zoneUtc;
    }
}
