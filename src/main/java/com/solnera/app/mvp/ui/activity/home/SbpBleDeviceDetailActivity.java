/*
 * Shows one device's detail screen and sends every read and write over BLE when the current link
 * belongs to this serial number, or over MQTT otherwise. When the device is not already online,
 * the screen either reuses a BLE device cached in DeviceStateHolder or drops all links, scans for
 * a matching sn and connects, with a blocking loading popup shown meanwhile. Property and
 * online-state events from EventBus are merged into deviceDetail and redrawn through
 * showRefreshedDeviceDetail. That redraw also runs the one-shot initial read guarded by
 * initialLoad, which markOnline re-arms after each fresh connection. On destroy the latest detail
 * is cached for the next visit if the link is still this device's.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.event.OperationResult;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.model.bean.BleGetVersionParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.LoadingPopup;
import com.solnera.common.util.LogUtils;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.wifi.LocationUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every channel choice below uses the same isSameDevice(bleDevice, serialNumber) test, so it
 * switches to BLE as soon as bleDevice is set to a device with this serial number.
 */
public class SbpBleDeviceDetailActivity extends BaseSbpDeviceDetailActivity implements DeviceDetailRefreshContract.View2 {

    private String serialNumber;                // 设备序列号（可能为空）
    protected boolean deviceOnline;             // 蓝牙连接成功后置为 true
    /**
     * Read from the intent with a default of 0. In the code shown it only chooses the connecting
     * hint text.
     */
    protected int networkType;

    private LoadingPopup loadingPopup;

    /**
     * Non-null from the start, so the isSameDevice checks and the scan's onStop address check can
     * run before any device is known. It is replaced by the cached device or by the scan match.
     */
    private BleRssiDevice bleDevice = new BleRssiDevice("", "");

    /**
     * initView reads sn and networkType back under these same keys.
     */
    public static void start(Context context, int id, boolean isOnline, String productType, String sn, int networkType) {
        Intent intent = new Intent(context, SbpBleDeviceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isOnline", isOnline);
        intent.putExtra("productType", productType);
        intent.putExtra("sn", sn);
        intent.putExtra("networkType", networkType);
        context.startActivity(intent);
    }

    // --------------------------------------------------------------------------------------------
    // Init
    // --------------------------------------------------------------------------------------------

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        initTabs(new int[]{0, 1, 3});
        // Only the BLE badge is shown; the 4G badge stays hidden on this screen.
        mIvBle.setVisibility(View.VISIBLE);
        mIvFourG.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // serialNumber must be set before initConnection, which matches it against the cached and
        // scanned devices.
        serialNumber = getIntent().getStringExtra("sn");
        networkType = getIntent().getIntExtra("networkType", 0);
        // Starts from the intent's online flag, so status icons appear at once for a device that
        // is already reported online.
        deviceOnline = isOnline;

        initConnection();
    }

    /**
     * Does nothing when isOnline is already true. Otherwise it reuses the cached BLE link if it
     * belongs to this serial number, restoring any cached detail and going online without the 2000
     * ms delay. If not, it drops every link and scans afresh.
     */
    private void initConnection() {
        if (!isOnline) {
            bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
            if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
                DeviceDetailBean deviceDetailBean = DeviceStateHolder.getInstance().getDeviceDetail();
                // When nothing was cached, the detail set by the base class is kept.
                if (deviceDetailBean != null) {
                    deviceDetail = deviceDetailBean;
                }
                setOnlineState(true, false);
            } else {
                // Any existing link is dropped before the scan, which then looks for this serial
                // number only.
                BleManager.getInstance().disconnectAll();
                showContent();
                showLoadingPopup();
                registerBleCallback();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean shouldShowStatusIcons() {
        return deviceOnline;
    }

    @Override
    public void showRefreshedDeviceDetail(DeviceDetailBean deviceDetail, boolean isLocal) {
        final View statusView = mTvAcInput; // 视图已解绑时不再刷新
        if (statusView == null) {
            return;
        }

        // A local refresh only fills a detail that has no serial number yet, so cached data never
        // overwrites a detail that already has one. A remote refresh always replaces it.
        if (isLocal) {
            if (TextUtils.isEmpty(this.deviceDetail.getSnNumber())) {
                this.deviceDetail = deviceDetail;
            }
        } else {
            this.deviceDetail = deviceDetail;
        }
        super.showRefreshedDeviceDetail(this.deviceDetail, isLocal);

        // Only the first refresh, and the first after markOnline, triggers the initial reads; later
        // calls return at once because of initialLoad.
        loadInitialData();
    }

    /**
     * markOnline sets this back to true, so each fresh BLE connection repeats the initial reads.
     */
    private boolean initialLoad = true;

    protected void loadInitialData() {
        if (initialLoad) {
            initialLoad = false;

            // The first request asks for the nine properties named below. 500 ms later a second
            // request asks for getAll over the same channel.
            if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
                String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildReadRequest(deviceKey, "[\"acSwitch\",\"dcSwitch\",\"ambientSwitch\",\"assistSwitch\",\"electricLevel\",\"remainOutTime\",\"remainInputTime\",\"inputPower\",\"outputPower\"]"));

                // The delayed call reads bleDevice and deviceDetail when it runs, not when it is
                // scheduled.
                ThreadUtils.runOnUiThreadDelayed(this::requestAllViaBle, 500);

            } else {
                MqttHelper.publish2(
                        MqttHelper.buildPropertiesReadTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                        DeviceMessageHelper.buildPropertyPayload(String.valueOf(deviceDetail.getDeviceKey()), "[\"acSwitch\",\"dcSwitch\",\"ambientSwitch\",\"assistSwitch\",\"electricLevel\",\"remainOutTime\",\"remainInputTime\",\"inputPower\",\"outputPower\"]"));

                ThreadUtils.runOnUiThreadDelayed(this::requestAllViaWifi, 500);
            }
        }
    }

    private void requestAllViaBle() {
        BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildReadRequest(String.valueOf(deviceDetail.getDeviceKey()), "[\"getAll\"]"));
    }

    private void requestAllViaWifi() {
        MqttHelper.publish2(
                MqttHelper.buildPropertiesReadTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                DeviceMessageHelper.buildPropertyPayload(String.valueOf(deviceDetail.getDeviceKey()), "[\"getAll\"]"));
    }

    // --------------------------------------------------------------------------------------------
    // Interactions
    // --------------------------------------------------------------------------------------------

    @Override
    protected void sendSetting(String action, int value) {
        // Maps the UI action to a device property name. For example, ("HZ", 1) sends acHz=1. Any
        // other action maps to an empty name, which is still sent as is.
        String property;
        switch (action) {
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
                break;
        }

        // Over BLE the value goes out as a write request. Over MQTT it is published as a property
        // report on the properties-write topic.
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, property, value));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), property, value));
        }
    }

    /**
     * This and each setter below take the same route as sendSetting, only with a fixed property
     * name. None of them checks the value's range here.
     */
    @Override
    protected void setBatteryLimit(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "acInputLimit", value));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "acInputLimit", value));
        }
    }

    /**
     * discharge is sent unchanged as socSet.
     */
    @Override
    public void setDischargeTimeout(int discharge) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "socSet", discharge));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "socSet", discharge));
        }
    }

    /**
     * Sent as the ampUp property.
     */
    @Override
    public void setSilentMode(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "ampUp", value));
        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ampUp", value));
        }
    }

    /**
     * Sent as the silentInput property.
     */
    @Override
    public void setUpsMode(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "silentInput", value));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "silentInput", value));
        }
    }

    /**
     * Sent as ambientLightNess.
     */
    @Override
    protected void setLightBrightness(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "ambientLightNess", value));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightNess", value));
        }
    }

    /**
     * Sent as ambientLightColor.
     */
    @Override
    protected void setAmbientLightMode(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            String deviceKey = String.valueOf(deviceDetail.getDeviceKey());
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(deviceKey, "ambientLightColor", value));

        } else {
            MqttHelper.publish2(
                    MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightColor", value));
        }
    }

    // --------------------------------------------------------------------------------------------
    // Status & Refresh
    // --------------------------------------------------------------------------------------------

    // 处理设备属性上报
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail detail) {
        // The event's value is JSON, parsed into a DeviceMsgBean and merged into the current
        // detail using the current isOnline.
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(detail.getValue(), DeviceMsgBean.class);

        DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(this.deviceDetail, deviceMsgBean, this.isOnline);
        // A null result from the merge skips the redraw.
        if (deviceDetailBean != null) {
            // 更新UI
            showRefreshedDeviceDetail(deviceDetailBean, false);
        }
    }

    // 处理在线状态切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(OperationResult operationResult) {
        // Only events whose message equals this device's key apply. The flag becomes isOnline,
        // while deviceOnline, and so the status icons, stays as it is.
        if (deviceDetail != null && Objects.equals(deviceDetail.getDeviceKey(), operationResult.getMessage())) {
            isOnline = operationResult.isFlag();
            showRefreshedDeviceDetail(deviceDetail, false);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a scan that registerBleCallback may have left running.
        BleManager.getInstance().stopScan();
        // The detail is cached only while the link is this device's. initConnection on the next
        // visit restores it together with the cached BLE device.
        if (BleManager.getInstance().isSameDevice(bleDevice, serialNumber)) {
            DeviceStateHolder.getInstance().setDeviceDetail(deviceDetail);
        }
    }

    // --------------------------------------------------------------------------------------------
    // BLE, Connection
    // --------------------------------------------------------------------------------------------

    private void showLoadingPopup() {
        // An already-built popup is shown again rather than rebuilt.
        if (loadingPopup != null) {
            loadingPopup.show();
            return;
        }

        // networkType 0 picks ble_connecting2. A value of 1, or any other value, keeps
        // ble_connecting.
        String connectHint = getString(R.string.ble_connecting);
        if (this.networkType == 0) {
            connectHint = getString(R.string.ble_connecting2);
        } else if (this.networkType == 1) {
            connectHint = getString(R.string.ble_connecting);
        }
        // Back press, outside taps and drag cannot close the popup, so only its cancel action or a
        // connection result dismisses it.
        loadingPopup = (LoadingPopup) new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.valueOf(false))
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .asCustom(new LoadingPopup(this, connectHint, this::onLoadingCancel))
                .show();
    }

    /**
     * 连接中弹窗被取消时回调
     */
    private void onLoadingCancel() {
        // Must be set first, because the scan's onStop handler and the quick-reconnect check both
        // test it. Clearing DeviceStateHolder stops the next visit from reusing this device.
        userCancelled = true;
        BleManager.getInstance().stopScan();
        BleManager.getInstance().disconnectAll();
        DeviceStateHolder.getInstance().clear();
    }

    /**
     * 是否是主动点击取消连接
     */
    private boolean userCancelled = false;

    /**
     * Scans until a device's sn equals serialNumber. That device is cached in DeviceStateHolder
     * and becomes bleDevice, then the scan stops and connectBle starts.
     */
    private void registerBleCallback() {
        BleManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // An empty address means no match was found. If onStop runs after onDeviceFound
                // has stopped the scan, bleDevice already holds the match and this branch is
                // skipped.
                if (TextUtils.isEmpty(bleDevice.getBleAddress()) && !userCancelled) {
                    ensureLocationEnabled(SbpBleDeviceDetailActivity.this);
                }
            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> list, BleRssiDevice bleRssiDevice, int orgRssi, byte[] scanRecord) {
                if (TextUtils.equals(bleRssiDevice.getSn(), SbpBleDeviceDetailActivity.this.serialNumber)) {
                    DeviceStateHolder.getInstance().setBleRssiDevice(bleRssiDevice);
                    SbpBleDeviceDetailActivity.this.bleDevice = bleRssiDevice;
                    BleManager.getInstance().stopScan();
                    connectBle(bleRssiDevice);
                }
            }

            @Override
            public void onError(int errorCode) {
                // A scan error only closes the popup; no message is shown.
                if (SbpBleDeviceDetailActivity.this.loadingPopup != null) {
                    SbpBleDeviceDetailActivity.this.loadingPopup.dismiss();
                }
            }
        });
    }

    /**
     * 提示连接失败，或引导用户打开定位设置
     */
    public void ensureLocationEnabled(Activity activity) {
        // A status of 1000 goes straight to the connection-failure message. Any other status asks
        // the user to open location settings, and cancelling that shows the no-location message.
        int openLocationStatus = LocationUtils.checkLocationAvailability(activity);
        if (openLocationStatus == 1000) {
            onConnectFail(getString(R.string.ble_connect_fail));
            return;
        }
        // Auto-dismiss is off, so each button closes the dialog itself.
        new MessageDialog.Builder(activity)
                .setMessage(R.string.scan_ble_open_location)
                .setConfirmText(activity.getString(R.string.go_open))
                .setCancelText(activity.getString(R.string.common_cancel))
                .setAutoDismiss(false)
                .setListener(new MessageDialog.ButtonListener() {

                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        dialog.dismiss();
                        // 跳到位置设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onCancel(CommonDialog2 dialog) {
                        dialog.dismiss();
                        onConnectFail(getString(R.string.scan_ble_no_open_location));
                    }
                })
                .show();
    }

    /**
     * 蓝牙连接
     */
    public void connectBle(BleRssiDevice bleDevice) {
        // The pending payload is a default BleGetVersionParamBean serialized to JSON.
        BleManager.getInstance().connectWithPending(bleDevice, GsonUtils.toJson(new BleGetVersionParamBean()), new BleCallbackAdapter() {
            protected final String logTag = "onConnectionChanged";

            // Time the link last reported connected. It stays 0 until then, so a disconnect before
            // any connection counts as a long gap and goes offline.
            private long connectedTime;

            @Override
            public void onConnected() {
                // Callbacks can arrive after the screen has closed; the handler returns early in
                // that case.
                if (!ActivityUtils.isActivityAlive(SbpBleDeviceDetailActivity.this)) {
                    return;
                }

                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                // With triggerRequest true, the detail redraws now, and markOnline runs 2000 ms
                // later to set deviceOnline and repeat the initial reads.
                setOnlineState(true, true);
            }

            @Override
            public void onDeviceReady(BleDevice bleDevice) {
                if (bleDevice.isConnected()) {
                    LogUtils.logInfo(logTag, "已连接");
                    connectedTime = TimeUtils.getNowMills();

                } else if (bleDevice.isConnecting()) {
                    LogUtils.logInfo(logTag, "连接中...");

                } else if (bleDevice.isDisconnected()) {
                    LogUtils.logInfo(logTag, "断开连接");
                    // The span is in whole seconds. For example, connected at 10 000 ms and
                    // dropped at 10 600 ms gives 0, so it reconnects unless the user cancelled. A
                    // drop at 11 200 ms gives 1 and goes offline. The reconnect uses the
                    // activity's bleDevice field, not this callback's parameter.
                    if (TimeUtils.getTimeSpan(TimeUtils.getNowMills(), connectedTime, 1000) < 1
                            && !userCancelled) {
                        // 连接后1秒内断开则重连
                        connectBle(SbpBleDeviceDetailActivity.this.bleDevice);

                    } else {
                        // 断开连接
                        setOnlineState(false, false);
                    }
                }
            }

            @Override
            public void onFailure() {
                // Same check as onConnected, so a failure after the screen has closed does
                // nothing.
                if (!ActivityUtils.isActivityAlive(SbpBleDeviceDetailActivity.this)) {
                    return;
                }

                onConnectFail(getString(R.string.ble_connect_fail));
            }
        });
    }

    private void onConnectFail(String msg) {
        if (this.loadingPopup != null) {
            this.loadingPopup.dismiss();
        }

        // The popup always closes, but the message is shown only when the top activity is a
        // BaseSbvSbbDeviceDetailActivity.
        if (ActivityUtils.getTopActivity() instanceof BaseSbvSbbDeviceDetailActivity) {
            showMessage(msg);
        }
    }

    /**
     * online with triggerRequest delays deviceOnline and a new read by 2000 ms. online without it
     * sets deviceOnline at once. Going offline only updates isOnline and leaves deviceOnline as it is.
     */
    private void setOnlineState(boolean online, boolean triggerRequest) {
        if (online) {
            if (this.loadingPopup != null) {
                this.loadingPopup.dismiss();
            }

            if (triggerRequest) {
                applyOnlineState(online);
                ThreadUtils.runOnUiThreadDelayed(this::markOnline, 2000);

            } else {
                deviceOnline = true;
                applyOnlineState(online);
            }

        } else {
            applyOnlineState(online);
        }
    }

    /**
     * Uses the current isOnline rather than true, so an offline event that arrived during the 2000
     * ms delay is kept. Resetting initialLoad makes the redraw inside applyOnlineState repeat the
     * initial reads.
     */
    private void markOnline() {
        deviceOnline = true;
        initialLoad = true;
        applyOnlineState(isOnline);
    }

    /**
     * Every state change goes through the detail redraw, which also runs loadInitialData. A null
     * detail skips both.
     */
    private void applyOnlineState(boolean online) {
        this.isOnline = online;
        if (deviceDetail != null) {
            showRefreshedDeviceDetail(deviceDetail, false);
        }
    }
}
