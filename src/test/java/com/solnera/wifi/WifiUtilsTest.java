/*
 * Checks the app's location and Wi-Fi helpers against Robolectric's shadow LocationManager,
 * WifiManager and Activity. It covers the location availability codes, the Wi-Fi enabled state,
 * delivery of a faked scan result, and the intent that opens the system Wi-Fi settings.
 */
package com.solnera.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {
    /**
     * Built per test instance inside the Robolectric environment, so each test gets its own
     * shadows.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void locationAvailabilityFollowsTheSystemSwitch() {
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        // The codes are compared as bare numbers: 1001 with the location switch off, 1000 with it
        // on.
        assertEquals(1001, LocationUtils.checkLocationAvailability(context));
        shadowOf(location).setLocationEnabled(true);
        assertEquals(1000, LocationUtils.checkLocationAvailability(context));
    }

    @Test
    public void scansAndOpensSettings() {
        // Wi-Fi stays off for the scan below, which still gets the shadow's list.
        wifi.setWifiEnabled(false);
        assertFalse(WifiUtils.withContext(context).isWifiEnabled());
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2]", -50, 2412)));
        List<ScanResult> found = new ArrayList<>();
        // scanWifi takes the callback that receives the result list, and start begins the scan.
        WifiUtils.withContext(context).scanWifi(found::addAll).start();
        // Runs queued main-looper work, so results handed over there reach found before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", found.get(0).SSID);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiUtils.startWifiSetting(activity);
        // startWifiSetting must use startActivityForResult, since only such starts are returned
        // here. Its request code is 1000.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.intent.getAction());
        assertEquals(1000, started.requestCode);
    }
}
