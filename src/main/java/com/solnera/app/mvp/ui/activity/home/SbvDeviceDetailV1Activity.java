/*
 * Drives the v1 detail screen for one device, identified by the "sn" extra, and adds a Bluetooth
 * link and a choice of transport on top of the base detail screen. On start it reuses the
 * Bluetooth device held in DeviceStateHolder if that device has the same serial and is still
 * connected. Otherwise it drops every link, scans for a matching serial, stores the match in
 * DeviceStateHolder and connects to it. The isOnline flag follows that link, and once details
 * exist each change re-runs showRefreshedDeviceDetail, which redraws the input and connection
 * icons. Every send override writes one integer property over Bluetooth while bleDevice is
 * connected and otherwise publishes it over MQTT, so deviceDetail must be loaded before any send.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Tag;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.model.bean.BleGetVersionParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.SbpDeviceDetailTabBean;
import com.solnera.app.mvp.ui.widget.SbvDcOutputPopup;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超级电瓶车主界面v1.0
 */
public class SbvDeviceDetailV1Activity extends BaseSbvDeviceDetailV1Activity implements DeviceDetailRefreshContract.View2 {

    /**
     * Serial read from the "sn" extra; a scanned or saved Bluetooth device counts as this device
     * only when its serial equals this value.
     */
    private String deviceSn;
    /**
     * Stays null until a matching device is reused or found by the scan; while it is non-null and
     * connected, every send goes over Bluetooth instead of MQTT.
     */
    private BleRssiDevice bleDevice;
    /**
     * Starts from the "commonExtraName" extra and is replaced by each Tag event, so the pack tab
     * always opens with the latest value.
     */
    private String externalBatteryPackId;
    /**
     * Set only when the screen reuses a device that is already connected; the next detail refresh
     * sends one getAll read and then clears it.
     */
    private boolean needQueryAllOnConnect;
    /**
     * Created on first use and reused after that, so detail refreshes can push new values into the
     * popup.
     */
    private SbvDcOutputPopup dcOutputPopup;

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        mIvWheel.setVisibility(View.VISIBLE);
        mIvBle.setVisibility(View.VISIBLE);
        mIvFourG.setVisibility(View.GONE);
        // Both input icons start in mode 0, the plain icon, until the first detail refresh
        // supplies the real modes.
        updateAcInputIcon(0);
        updateDcInputIcon(0);
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras are read before connectBleDevice runs, because matching scanned devices
        // depends on deviceSn.
        externalBatteryPackId = getIntent().getStringExtra("commonExtraName");
        deviceSn = getIntent().getStringExtra("sn");
        // These are the tab types that onItemClick dispatches on.
        setTabTypes(new int[]{4, 0, 1, 5, 3});
        connectBleDevice();
    }

    /**
     * Does nothing when isOnline is already true. A saved device with the same serial that is
     * still connected is adopted without a scan; in every other case all links are dropped and a
     * fresh scan starts through bindBleCallback.
     */
    private void connectBleDevice() {
        if (!isOnline) {
            bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
            // 已保存的蓝牙设备就是当前设备且已连接时直接使用
            if (TextUtils.equals(bleDevice.getSn(), deviceSn) && bleDevice.isConnected()) {
                setBleConnected(true);
                // The flag is set after setBleConnected, so any refresh that call triggers does
                // not send the read; the next refresh that has details sends it, because the
                // request needs deviceDetail's device key.
                needQueryAllOnConnect = true;
            } else {
                BleManager.getInstance().disconnectAll();//先断开所有蓝牙连接
                // Clearing bleDevice keeps sends on MQTT until a match is found, and it lets the
                // scan's onStop report a failure if no match turns up.
                bleDevice = null;
                ToastUtil.showToast(R.string.connecting_to_bluetooth);
                bindBleCallback();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        //目录列表的点击监听
        tabAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * Every tab needs deviceDetail; without it only an error toast is shown. Types 0, 1 and 3 open
     * the feature mode and light popups and the run data page (DeviceDetailTabAdapter's labels), 5
     * opens wheel control and 4 the pack screen; other types do nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This check runs before the dispatch, so every tab, including type 4, is blocked until
        // details have loaded.
        if (deviceDetail == null) {
            showToast(getString(R.string.common_error_hint));
            return;
        }
        SbpDeviceDetailTabBean item = (SbpDeviceDetailTabBean) adapter.getItem(position);
        switch (item.getType()) {
            case 0:
                showFeatureModePopup();
                break;
            case 1:
                showAmbientLightPopup();
                break;
            case 3:
                openOperatingData();
                break;
            case 5:
                if (deviceDetail != null) {
                    // The flag defaults to true when the key is absent, so the guidance screen
                    // opens until false is stored under that key.
                    if (SpUtils.getInstance().getBoolean("is_first_launch_wheel_control", true)) {
                        WheelGuidanceActivity.start(this, deviceDetail);
                    } else {
                        WheelControlActivity.start(this, deviceDetail);
                    }
                } else {
                    showToast(getString(R.string.common_error_hint));
                }
                break;
            case 4:
                // Passes the id as last set by the extra or by refreshExternalBatteryPackList; it
                // is null if neither supplied a value.
                ExternalBatteryPackActivity.start(this, externalBatteryPackId);
                break;
        }
    }

    /**
     * Called through the View2 contract and from setBleConnected. The superclass renders the data
     * first, and this layer then adds the input icons, the popup contents and the Bluetooth state.
     */
    @Override
    public void showRefreshedDeviceDetail(DeviceDetailBean data, boolean initDetail) {
        super.showRefreshedDeviceDetail(data, initDetail);
        if (mTvAcInput == null) {
            //控件为空时不再刷新界面
            return;
        }
        updateAcInputIcon(data.getAcInputMode());
        updateDcInputIcon(data.getDcInputMode());
        // Keeps a DC output popup that already exists in step with the refreshed values.
        if (dcOutputPopup != null) {
            dcOutputPopup.setDeviceDetail(deviceDetail);
        }

        // With a live link the Wi-Fi icon always shows as unavailable, and the Bluetooth icon
        // follows isOnline, which setBleConnected keeps equal to the link state.
        if (bleDevice != null && bleDevice.isConnected()) {
            mIvBle.setImageResource(isOnline ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            mIvWifi.setImageResource(R.drawable.ic_wifi_no);
            if (needQueryAllOnConnect) {
                //已连接进入时通过蓝牙读取全部属性
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildReadRequest(String.valueOf(deviceDetail.getDeviceKey()), "[\"getAll\"]"));
                // Cleared right after sending, so later refreshes do not repeat the full read.
                needQueryAllOnConnect = false;
            }
        }
    }


    /**
     * Maps the UI switch name to its device property; for example, "HZ" with state 1 writes acHz =
     * 1. An unrecognised name gives an empty property name, and that message is still sent.
     */
    @Override
    protected void sendSwitchCommand(String switchType, int state) {
        super.sendSwitchCommand(switchType, state);
        String property;
        switch (switchType) {
            case "AC":
                property = "acSwitch";
                break;
            case "DC":
                property = "dcSwitch";
                break;
            case "AMBIENT_LIGHT":
                property = "ambientSwitch";
                break;
            case "MASTER":
                property = "masterSwitch";
                break;
            case "HZ":
                property = "acHz";
                break;
            default:
                property = "";
        }
        // Transport rule shared by every send method here: a connected bleDevice receives a
        // write-property message; otherwise a property message is published to the device's MQTT
        // properties-write topic, which is built from the product and device keys.
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), property, state));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), property, state);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    protected void sendLampSwitch(int state) {
        super.sendLampSwitch(state);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "lampSwitch", state));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "lampSwitch", state);
            MqttHelper.publish2(topic, message);
        }
    }

    /**
     * Like every send override below, this runs the superclass call first and needs a non-null
     * deviceDetail, since both branches read its keys.
     */
    @Override
    protected void sendAcInputLimit(int value) {
        super.sendAcInputLimit(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "acInputLimit", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "acInputLimit", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendSocSet(int value) {
        super.sendSocSet(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "socSet", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "socSet", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendAcOutputMode(int value) {
        super.sendAcOutputMode(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "acOutputMode", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "acOutputMode", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendAmpUp(int value) {
        super.sendAmpUp(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ampUp", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ampUp", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendSilentInput(int value) {
        super.sendSilentInput(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "silentInput", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "silentInput", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendLampMode(int value) {
        super.sendLampMode(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "lampMode", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "lampMode", value);
            MqttHelper.publish2(topic, message);
        }
    }

    @Override
    public void sendAmbientLightMode(int value) {
        super.sendAmbientLightMode(value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightMode", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightMode", value);
            MqttHelper.publish2(topic, message);
        }
    }


    @Override
    protected void sendAmbientLightNess(int ambientLightNess) {
        super.sendAmbientLightNess(ambientLightNess);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightNess", ambientLightNess));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightNess", ambientLightNess);
            MqttHelper.publish2(topic, message);
        }
    }

    /**
     * Only value is written to the device; index is used only by the superclass call.
     */
    @Override
    protected void sendAmbientLightColor(int index, int value) {
        super.sendAmbientLightColor(index, value);
        if (bleDevice != null && bleDevice.isConnected()) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightColor", value));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightColor", value);
            MqttHelper.publish2(topic, message);
        }
    }


    /**
     * Returns early when canShowPopup refuses. The first call builds the popup with XPopup and
     * keeps it; later calls update its details and show the same instance again.
     */
    @Override
    void showDcOutputPopup() {
        super.showDcOutputPopup();
        if (!canShowPopup()) {
            return;
        }
        if (dcOutputPopup != null) {
            dcOutputPopup.setDeviceDetail(deviceDetail);
            dcOutputPopup.show();
        } else {
            dcOutputPopup = (SbvDcOutputPopup) new XPopup.Builder(this)
                    .asCustom(
                            new SbvDcOutputPopup(this, deviceDetail)
                    )
                    .show();
        }
    }

    /**
     * Picks the AC input icon from the mode. Modes 1 and 2 get the grid and charging-gun icons
     * only while isOnline is true; mode 0, any other value, or mode 1 or 2 without a link fall
     * back to the plain icon. For example, mode 2 while offline shows selector_ac_input.
     */
    private void updateAcInputIcon(int acInputMode) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_ac_input);
        if (acInputMode == 0) {
            drawable = getResources().getDrawable(R.drawable.selector_ac_input);
        } else if (acInputMode == 1) {
            drawable = getResources().getDrawable(isOnline ? R.drawable.selector_ac_grid : R.drawable.selector_ac_input);
        } else if (acInputMode == 2) {
            drawable = getResources().getDrawable(isOnline ? R.drawable.selector_ac_charging_gun : R.drawable.selector_ac_input);
        }
        // setCompoundDrawables needs bounds already set on the drawable, so they are set to its
        // minimum size before it is attached above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvAcInput.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Follows the same rule as updateAcInputIcon for DC: modes 1 and 2 show the car and sun icons
     * only while isOnline is true.
     */
    private void updateDcInputIcon(int dcInputMode) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_dc_input);
        if (dcInputMode == 0) {
            drawable = getResources().getDrawable(R.drawable.selector_dc_input);
        } else if (dcInputMode == 1) {
            drawable = getResources().getDrawable(isOnline ? R.drawable.selector_dc_car : R.drawable.selector_dc_input);
        } else if (dcInputMode == 2) {
            drawable = getResources().getDrawable(isOnline ? R.drawable.selector_dc_sun : R.drawable.selector_dc_input);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvDcInput.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Runs on the main thread for each Tag event and keeps only its value, which the pack tab
     * passes on when it is clicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExternalBatteryPackList(Tag tag) {
        externalBatteryPackId = tag.getValue();
    }


    /**
     * 绑定蓝牙回调
     */
    private void bindBleCallback() {

        //蓝牙扫描
        BleManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

                // A match sets bleDevice before it stops the scan, so a null here means the scan
                // ended without finding deviceSn.
                if (bleDevice == null) {
                    showMessage(getString(R.string.ble_connect_fail));
                }
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> deviceList, BleRssiDevice bleRssiDevice, int rssi, byte[] scanRecord) {
                // Devices are matched by serial alone, and scanning is stopped on the first match.
                if (TextUtils.equals(bleRssiDevice.getSn(), deviceSn)) {
                    // Stored in DeviceStateHolder so that other screens, such as
                    // SbvReverseOutputActivity, and a later visit to this screen can reuse the
                    // same device.
                    DeviceStateHolder.getInstance().setBleRssiDevice(bleRssiDevice);

                    bleDevice = bleRssiDevice;
                    BleManager.getInstance().stopScan();//找到目标设备后立即停止扫描

                    connectAndQuery(bleRssiDevice);
                }
            }
        });
    }

    /**
     * Connects to the given device by passing a JSON-serialised BleGetVersionParamBean and the
     * callback below to connectWithPending; the callback tracks the link state.
     */
    public void connectAndQuery(BleRssiDevice rssiDevice) {
        BleCallbackAdapter callAdapter = new BleCallbackAdapter() {
            protected final String tag = "onConnectionChanged";
            // Holds the time of the latest connection, recorded when the device reports connected;
            // it stays 0 until then.
            private long disconnectTime;

            @Override
            public void onDeviceReady(BleDevice bleDevice) {
                if (bleDevice.isConnected()) {
                    LogUtils.logInfo(tag, "已连接");
                    disconnectTime = TimeUtils.getNowMills();
                } else if (bleDevice.isConnecting()) {
                    LogUtils.logInfo(tag, "连接中...");
                } else if (bleDevice.isDisconnected()) {
                    LogUtils.logInfo(tag, "断开连接");
                    // Whole seconds since the latest connection, by integer division. If the link
                    // connects at t and drops at t+400 ms the result is 0 and the code reconnects;
                    // a drop at t+2500 ms gives 2 and the link is reported lost. With no earlier
                    // connection the stored time is 0, the span is large, and the link is reported
                    // lost.
                    long seconds = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), disconnectTime, 1000);
                    if (seconds < 1) {
                        // Reconnects to the activity's bleDevice field, not to the callback's
                        // parameter, which shadows it.
                        connectAndQuery(SbvDeviceDetailV1Activity.this.bleDevice);
                    } else {
                        //连接超过1秒后断开，视为连接断开
                        setBleConnected(false);

                    }
                }
            }

            @Override
            public void onDisconnected() {
                // UI work is skipped once the activity is no longer alive, because the connection
                // callback can outlive the screen.
                if (!ActivityUtils.isActivityAlive(SbvDeviceDetailV1Activity.this)) return;
                showMessage(getString(R.string.ble_connect_fail));
                // After the failure message, every Bluetooth link is dropped.
                BleManager.getInstance().disconnectAll();
            }

            @Override
            public void onConnected() {
                // Same alive check as in onDisconnected, before the screen state is changed.
                if (!ActivityUtils.isActivityAlive(SbvDeviceDetailV1Activity.this)) return;
                setBleConnected(true);
            }
        };
        BleManager.getInstance().connectWithPending(rssiDevice, GsonUtils.toJson(new BleGetVersionParamBean()), callAdapter);
    }

    /**
     * Here isOnline tracks the Bluetooth link. Redrawing with initDetail false refreshes the icons
     * and may send the pending getAll read; before any details exist, only the flag changes.
     */
    private void setBleConnected(boolean connected) {
        isOnline = connected;
        if (deviceDetail != null) {
            showRefreshedDeviceDetail(deviceDetail, false);
        }
    }


    /**
     * Stops any scan still running from bindBleCallback, so its callbacks no longer reach this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        BleManager.getInstance().stopScan();//记得停止蓝牙扫描
    }

}
