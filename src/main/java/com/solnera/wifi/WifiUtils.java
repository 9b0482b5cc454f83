/*
 * Wraps WifiManager for connection info, the Wi-Fi switch and one-shot scans, and opens the system
 * Wi-Fi settings for a result. A scan needs scanWifi(listener) before start(). start registers a
 * receiver for the scan-results broadcast and requests a scan. The listener gets the results when
 * the broadcast arrives, or at once when the system refuses the scan.
 */
package com.solnera.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.List;

public class WifiUtils {

    private final Context context;
    private final WifiManager wifiManager;
    private ScanResultsListener scanResultsListener;

    private WifiUtils(Context context) {
        // The application context keeps the receiver and the manager independent of any one
        // activity's lifetime.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    /**
     * 打开系统 WLAN 设置，返回时以请求码 1000 回到 onActivityResult
     */
    public static void startWifiSetting(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1000);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public WifiUtils scanWifi(ScanResultsListener listener) {
        scanResultsListener = listener;
        return this;
    }

    /**
     * 扫描一次，结果广播到达后回调；系统拒绝扫描时回调已有结果
     */
    public void start() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistering first means each start delivers one result list, even when later
                // scans broadcast again.
                context.unregisterReceiver(this);
                scanResultsListener.onScanResults(wifiManager.getScanResults());
            }
        };
        // The receiver is registered before startScan so that a broadcast sent right after the
        // request is not missed.
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.startScan()) {
            context.unregisterReceiver(receiver);
            scanResultsListener.onScanResults(wifiManager.getScanResults());
        }
    }

    public interface ScanResultsListener {
        void onScanResults(List<ScanResult> results);
    }
}
