package com.solnera.app.mvp.model.bean;

public class WifiScanResultBean {
    private String SSID;
    private int frequency;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Frequency in MHz: the 2.4 GHz band ends at 2484, the 5 GHz band starts at 4900.
     */
    public boolean is5G() {
        return frequency > 4900;
    }
}
