package com.solnera.app.mvp.model.bean;

/**
 * Asks the device over BLE for the Wi-Fi networks it sees; it answers with method "WiFi.set".
 */
public class WifiListParamBean {

    private String messageId = "1001";
    private String method = "WiFi.get";
}
