/*
 * Checks that DeviceWifiChecker counts the phone as on a device access point only when both the
 * Wi-Fi SSID and the DHCP address fit, using Robolectric's shadowed WifiManager.
 */
package com.solnera.app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * A plain Application runs, so none of the app's own application class starts.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceWifiCheckerTest {

    /** On the device AP: its SSID and an address in 192.168.4.x, both read from the phone's Wi-Fi. */
    @Test
    public void needsTheDeviceSsidAndSubnet() {
        Context context = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("SuperBasePro-1A2B");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the lowest byte, so this value reads as 192.168.4.2.
        dhcp.ipAddress = 2 << 24 | 4 << 16 | 168 << 8 | 192;
        shadowOf(wifi).setDhcpInfo(dhcp);
        assertTrue(DeviceWifiChecker.isConnectedToDeviceAp(context));

        dhcp.ipAddress = 5 << 24 | 1 << 16 | 168 << 8 | 192;
        assertFalse(DeviceWifiChecker.isConnectedToDeviceAp(context));
        dhcp.ipAddress = 2 << 24 | 4 << 16 | 168 << 8 | 192;
        // The subnet is back to 4 but the SSID is "Home", and the result is false. Both conditions
        // are needed.
        shadowOf(info).setSSID("Home");
        assertFalse(DeviceWifiChecker.isConnectedToDeviceAp(context));
    }
}
