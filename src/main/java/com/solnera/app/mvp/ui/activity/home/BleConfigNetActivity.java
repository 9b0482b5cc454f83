/*
 * Runs the BLE branch of network setup for the base class. onDone connects to the holder's BLE
 * device and sends two payloads: a configuration JSON built from the server token plus the entered
 * Wi-Fi credentials, then a disconnect command. Once the connection starts, the presenter polls
 * the device status with the same token. A timeout shows the failure state instead. Each callback
 * first checks that the activity is still alive, and onDestroy disconnects the device saved in
 * onDone.
 */
package com.solnera.app.mvp.ui.activity.home;

import cn.com.heaton.blelibrary.ble.Ble;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetParamBean;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.DisconnectBleParamBean;
import com.solnera.app.mvp.presenter2.DevicesStatusPresenter;

public class BleConfigNetActivity extends BaseConfigNetActivity {
    private BleRssiDevice bleDevice;

    @Override
    public void onDone() {
        // Kept in a field so onDestroy can disconnect the same device later.
        bleDevice = NetConfigHolder.getInstance().getBleDevice();
        ConfigNetTokenBean token = NetConfigHolder.getInstance().getConfigNetToken();
        String bleCmdJson = buildConfigJson(token);
        BleManager.getInstance().connectAndSendTwo(bleDevice, bleCmdJson, GsonUtils.toJson(new DisconnectBleParamBean()), new BleCallbackAdapter() {
            @Override
            public void onConnecting() {
                // BLE callbacks can arrive after the screen has closed. Without this guard, the
                // presenter and views of a dead activity would be used.
                if (!ActivityUtils.isActivityAlive(BleConfigNetActivity.this)) return;
                ((DevicesStatusPresenter) presenter).pollDeviceStatus(token.getToken(), AppUtils.getUserId(), directConnect);
            }

            @Override
            public void onTimeout() {
                if (!ActivityUtils.isActivityAlive(BleConfigNetActivity.this)) return;
                onConfigFinished(false);
            }
        });
    }

    /**
     * true shows the status code for deviceId; false shows the failure flag.
     */
    private void onConfigFinished(boolean success) {
        if (success) {
            showStatusCode(deviceId);
        } else {
            showStatusFlag(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ble.getInstance().disconnect(bleDevice);
    }

    /**
     * The token fields are copied one to one; wifiSsid and wifiPassword come from the base class.
     */
    protected String buildConfigJson(ConfigNetTokenBean token) {
        ConfigNetParamBean configNetParam = new ConfigNetParamBean();
        configNetParam.setToken(token.getToken());
        configNetParam.setIotUrl(token.getIotUrl());
        configNetParam.setExpireTime(token.getExpire());
        configNetParam.setRegion(token.getRegion());
        configNetParam.setIotUserName(token.getIotUserName());
        configNetParam.setIotPassword(token.getIotPassword());
        configNetParam.setSsid(wifiSsid);
        configNetParam.setPassword(wifiPassword);

        return GsonUtils.toJson(configNetParam);
    }
}
