/*
 * Checks whether the phone has joined the device's own access point before access-point network
 * setup continues. start() parks the Wi-Fi credentials in NetConfigHolder, and initView() reads
 * the product name from the same holder for the hint texts. onResume() re-reads the current SSID
 * and the device-AP check each time the screen returns, for example from the system Wi-Fi settings
 * opened by startWifiSetting(). The next button is enabled only while that check passes, and it
 * hands off to ApConfigNetActivity.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.device.DeviceWifiChecker;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.R;
import com.solnera.common.base.BaseActivity;
import com.solnera.wifi.WifiUtils;

public class ConnectDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_connect_hint)
    TextView mTvConnectHint;
    @BindView(R.id.tv_ssid)
    TextView mTvSsid;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    //设备名称
    private String deviceName;

    /**
     * The Wi-Fi SSID and password travel through the shared NetConfigHolder, not the Intent. They
     * must be set before the activity starts and they outlive it.
     */
    public static void start(Context context, String wifiSsid, String wifiPassword) {
        NetConfigHolder.getInstance().setWifiSsid(wifiSsid);
        NetConfigHolder.getInstance().setWifiPassword(wifiPassword);
        Intent intent = new Intent(context, ConnectDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    @Override
    protected void initView() {
        // The failure text in onResume() reuses this value, so it relies on the name having been
        // read here.
        deviceName = NetConfigHolder.getInstance().getProductName();
        mTvHint.setText(String.format(getString(R.string.connect_device_hint), deviceName));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        String ssidName = getString(R.string.select_wifi);
        WifiInfo wifiInfo = WifiUtils.withContext(this)
                .getWifiInfo();
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
            // Android reports the SSID of a named network wrapped in double quotes; stripping them
            // turns "\"Home\"" into Home. With no Wi-Fi info or an empty SSID, the select_wifi
            // prompt stays.
            ssidName = wifiInfo.getSSID()
                    .replace("\"", "");
        }
        mTvSsid.setText(ssidName);
        
        // 检测是否已连接到设备热点
        boolean isConnectedToDeviceAp = DeviceWifiChecker.isConnectedToDeviceAp(this);
        
        if (isConnectedToDeviceAp) {
            // 已连接到设备热点
            mTvConnectHint.setText(R.string.connect_device_success);
            mTvConnectHint.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            // Disabling the button on the other branch keeps startConfigNetActivity() out of reach
            // while the phone is not on the device hotspot.
            mBtnNext.setEnabled(true);
        } else {
            // 未连接到设备热点
            mTvConnectHint.setText(String.format(getString(R.string.connect_device_fail), deviceName));
            mTvConnectHint.setTextColor(ContextCompat.getColor(this, R.color.color_ef2626));
            mBtnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.ll_select_wifi})
    void startWifiSetting() {
        WifiUtils.startWifiSetting(this);
    }

    @OnClick({R.id.btn_next})
    void startConfigNetActivity() {
        BaseConfigNetActivity.launch(this, ApConfigNetActivity.class);
    }
}
