/*
 * A list of Wi-Fi entries, each an SSID with a selection flag. A new bean starts with an empty
 * list rather than null, and getWifiList returns that same list, so callers read and change
 * selections in place.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class WifiListBean {
    private List<WiFi> wifiList = new ArrayList<>();

    public List<WiFi> getWifiList() {
        return wifiList;
    }

    public static class WiFi {
        private String sSID;
        private boolean select;

        public String getsSID() {
            return sSID;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
