/*
 * Reports whether the phone is on the device's own access point. The Wi-Fi IP must contain
 * 192.168.4. and the SSID, with Android's quotes removed, must contain a fixed name fragment.
 */
package com.solnera.app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.solnera.wifi.WifiUtils;

public class DeviceWifiChecker {

    public static boolean isConnectedToDeviceAp(Context context) {
        WifiInfo wifiInfo = WifiUtils.withContext(context).getWifiInfo();
        // Starts empty, so a missing Wi-Fi info or SSID makes the check false.
        String ssid = "";
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
                ssid = wifiInfo.getSSID().replace("\"", "");
            }
        }
        String connectedIp = NetworkUtils.getIpAddressByWifi();
        return connectedIp.contains("192.168.4.") && ssid.contains("SuperBasePro");
    }
}
