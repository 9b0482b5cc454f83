/*
 * Drives a device detail screen that subclasses fill in, reaching the device either over a
 * Bluetooth link or over MQTT. The start helper packs the extras that initView reads back.
 * initView then asks the presenter for the detail and, for an offline device, either reuses a link
 * cached in DeviceStateHolder or scans for the device's serial and connects. Every redraw passes
 * through showDeviceDetail, which picks the title icon and calls requestStatus, and the
 * needRefreshData flag limits how often status reads go out. EventBus handlers patch the detail or
 * the online flag and redraw, and onDestroy stores the detail back in the holder while the link
 * still matches.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.device.AvailableHeight;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.Text;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceDetailContract;
import com.solnera.app.mvp.presenter2.DeviceDetailPresenter;
import com.solnera.app.mvp.model.bean.BleGetVersionParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.LoadingPopup;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.CanCtrlSlideNestedScrollView;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.wifi.LocationUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeviceDetailActivity extends BaseMvpActivity implements DeviceDetailContract.View2 {

    /**
     * Launches cls carrying the six extras that initView reads back under the same keys; a key
     * renamed on one side falls back to that reader's default value.
     */
    public static void start(Class<?> cls, Context context, int id, boolean isOnline, String productType, String deviceSn, int networkType, boolean isFromConnectedComponents) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("isOnline", isOnline);
        intent.putExtra("productType", productType);
        intent.putExtra("sn", deviceSn);
        intent.putExtra("networkType", networkType);
        intent.putExtra("isFromConnectedComponents", isFromConnectedComponents);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.nestedScrollView)
    CanCtrlSlideNestedScrollView mNestedScrollView;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    protected int deviceId;
    protected int networkType;
    protected boolean online;
    protected String productType;
    private String deviceSn;
    /**
     * Holds an empty serial until loadDeviceState or a scan replaces it; isSameDevice compares it
     * with deviceSn to choose BLE over MQTT for reads and for the title icon.
     */
    protected BleRssiDevice bleDevice = new BleRssiDevice("", "");
    /**
     * Replaced by the presenter's result, the holder's cached detail or an event merge; on a
     * refresh, showDeviceDetail keeps the current one if it already has a serial number.
     */
    protected DeviceDetailBean deviceDetail = new DeviceDetailBean();
    private LoadingPopup loadingPopup;
    /**
     * Cleared by requestStatus and set again by enableRefresh, so status reads go out once per screen
     * and once per new BLE link even though every redraw calls requestStatus.
     */
    private boolean needRefreshData = true;
    /**
     * Starts equal to online and is set true by a reused link or by enableRefresh; it is protected
     * so subclasses can check it, and nothing in this class sets it back to false.
     */
    protected boolean refreshRequested;
    /**
     * Set only by the connecting popup's cancel action; after that, onStop skips the location
     * prompt and a quick drop in onDeviceReady is not reconnected.
     */
    private boolean cancelBle = false;
    /**
     * Read from the isFromConnectedComponents extra; when true, loadDeviceState scans only if the
     * holder's device is not connected.
     */
    private boolean isFormPackDevice = false;

    @Override
    protected BasePresenter createPresenter() {
        // createDetailPresenter is the override point; initView casts presenter to
        // DeviceDetailPresenter, so any override must return that type or a subclass.
        return createDetailPresenter();
    }

    protected DeviceDetailPresenter createDetailPresenter() {
        return new DeviceDetailPresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_white)
                .init();
        // The status layout wraps mLlContent, the same view whose height setContentHeight changes.
        initStatusLayoutManager(mLlContent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Registration is needed for the three @Subscribe handlers below to receive events.
        return true;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("id", 0);
        online = getIntent().getBooleanExtra("isOnline", false);
        productType = getIntent().getStringExtra("productType");
        deviceSn = getIntent().getStringExtra("sn");
        networkType = getIntent().getIntExtra("networkType", 0);
        isFormPackDevice = getIntent().getBooleanExtra("isFromConnectedComponents", false);
        // A device that is already online counts as refreshed; an offline one waits for a BLE link
        // to set this.
        refreshRequested = online;
        // Fixes the content height until a refresh result from the presenter sets it to -1, which
        // is LayoutParams.MATCH_PARENT.
        setContentHeight(AvailableHeight.getAvailableHeight(0));
        ((DeviceDetailPresenter) presenter).loadDeviceDetail(deviceId);
        loadDeviceState();
    }


    /**
     * Does nothing for an online device; for an offline one it reuses the holder's link when the
     * serial matches, otherwise it drops links and scans.
     */
    private void loadDeviceState() {
        if (!online) {
            bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
            // Same link as the holder's device: reuse its cached detail and go online without a
            // popup, through the reused-link branch of updateConnectState.
            if (BleManager.getInstance().isSameDevice(bleDevice, deviceSn)) {
                DeviceDetailBean deviceDetail = DeviceStateHolder.getInstance().getDeviceDetail();
                if (deviceDetail != null) {
                    this.deviceDetail = deviceDetail;
                }
                updateConnectState(true, false);
            } else {
                // With isFormPackDevice true and the holder's device already connected, none of
                // the steps below run, so the screen stays offline until an event changes it.
                if (isFormPackDevice) {
                    if (!bleDevice.isConnected()) {
                        BleManager.getInstance().disconnectAll();
                        showContent();
                        showConnectingPopup();
                        registerBleCallback();
                    }
                } else {
                    // Drops any other link before scanning for this serial; the popup stays up
                    // until a connect, a scan error, a failure message or the user's cancel
                    // dismisses it.
                    BleManager.getInstance().disconnectAll();
                    showContent();
                    showConnectingPopup();
                    registerBleCallback();
                }
            }
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.iv_setting).setOnClickListener(v -> onSettingClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManager.getInstance().stopScan();
        // Caches the detail only while the stored BLE device still matches this serial, so a later
        // screen for the same device can reuse it in loadDeviceState.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceSn)) {
            DeviceStateHolder.getInstance().setDeviceDetail(deviceDetail);
        }
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean detailBean, boolean isRefresh) {
        // Guards against a call after the view binding's unbind has cleared the view fields.
        if (mTvTitle == null) return;
        // A refresh result restores MATCH_PARENT height and replaces the detail only when the
        // current one has no serial number, so a detail cached from DeviceStateHolder survives it.
        if (isRefresh) {
            setContentHeight(-1);
            if (TextUtils.isEmpty(deviceDetail.getSnNumber())) deviceDetail = detailBean;
        } else deviceDetail = detailBean;
        showContent();
        // The intent's product type overrides whatever the incoming bean carries.
        deviceDetail.setProductType(productType);
        mTvTitle.setText(deviceDetail.getDeviceName());
        // Online with a matching BLE device shows the Bluetooth icon, online otherwise the Wi-Fi
        // icon, and offline the unlinked icon.
        if (online) {
            if (BleManager.getInstance().isSameDevice(bleDevice, deviceSn)) {
                setTitleIcon(Objects.requireNonNull(ContextCompat.getDrawable(this,
                        R.drawable.ic_ble_connected)));
            } else {
                setTitleIcon(Objects.requireNonNull(ContextCompat.getDrawable(this,
                        R.drawable.ic_wifi2)));
            }
        } else {
            setTitleIcon(Objects.requireNonNull(ContextCompat.getDrawable(this,
                    R.drawable.ic_unlink)));
        }
        requestStatus();
    }


    /**
     * Sends at most one round per setting of needRefreshData: first a read of nine named
     * properties, then a getAll read 500 ms later. It uses BLE when the stored device matches this
     * serial and MQTT otherwise. For example, the first redraw sends both reads, and later redraws
     * send nothing until enableRefresh sets the flag again.
     */
    protected void requestStatus() {
        if (needRefreshData) {
            needRefreshData = false;
            if (BleManager.getInstance().isSameDevice(bleDevice, deviceSn)) {
                BleManager.getInstance().writeMessage(bleDevice,
                        DeviceMessageHelper.buildReadRequest(String.valueOf(deviceDetail.getDeviceKey()),
                                "[\"acSwitch\",\"dcSwitch\",\"ambientSwitch\",\"assistSwitch\",\"electricLevel\",\"remainOutTime\",\"remainInputTime\",\"inputPower\",\"outputPower\"]"));
                ThreadUtils.runOnUiThreadDelayed(this::sendQueryAllBle, 500);
            } else {
                MqttHelper.publish2(MqttHelper.buildPropertiesReadTopic(deviceDetail.getProductKey(),
                                deviceDetail.getDeviceKey()),
                        DeviceMessageHelper.buildPropertyPayload(
                                String.valueOf(deviceDetail.getDeviceKey()),
                                "[\"acSwitch\",\"dcSwitch\",\"ambientSwitch\",\"assistSwitch\",\"electricLevel\",\"remainOutTime\",\"remainInputTime\",\"inputPower\",\"outputPower\"]"));
                ThreadUtils.runOnUiThreadDelayed(this::sendQueryAllWifi, 500);
            }
        }
    }

    /**
     * Both sendQueryAll methods read deviceDetail and bleDevice when they run, 500 ms after
     * scheduling, so they use whatever those fields hold at that moment.
     */
    private void sendQueryAllBle() {
        BleManager.getInstance().writeMessage(bleDevice,
                DeviceMessageHelper.buildReadRequest(
                        String.valueOf(deviceDetail.getDeviceKey()),
                        "[\"getAll\"]"));
    }

    private void sendQueryAllWifi() {
        MqttHelper.publish2(MqttHelper.buildPropertiesReadTopic(deviceDetail.getProductKey(),
                        deviceDetail.getDeviceKey()),
                DeviceMessageHelper.buildPropertyPayload(
                        String.valueOf(deviceDetail.getDeviceKey()),
                        "[\"getAll\"]"));
    }


    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        onBackPressed();
    }

    private void onSettingClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Settings opens only when the detail has data; otherwise checkDataEmpty shows a toast and
        // returns true.
        if (checkDataEmpty()) return;
        SettingManageActivity.start(this, deviceDetail, online);
    }

    /**
     * Returns true after showing a message when the device is offline, so callers can stop there;
     * returns false otherwise.
     */
    protected boolean checkOffline() {
        if (!online) {
            showMessage(getString(R.string.device_offline_hint));
            return true;
        }
        return false;
    }

    protected boolean checkDataEmpty() {
        if (deviceDetail.isEmpty()) {
            showToast(getString(R.string.common_error_hint));
            return true;
        }
        return false;
    }

    private void setTitleIcon(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    private void setContentHeight(int height) {
        // The cast requires mLlContent's parent to be a LinearLayout; a height of -1 means
        // MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
        layoutParams.height = height;
        mLlContent.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyDeviceName(Text event) {
        String deviceName = event.getValue();
        mTvTitle.setText(deviceName);
        deviceDetail.setDeviceName(deviceName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail deviceMsg) {
        // A null presenter skips the event. Otherwise the JSON payload is parsed into
        // DeviceMsgBean and merged into the current detail, and a null merge result means there is
        // nothing to redraw.
        if (presenter == null) return;
        DeviceMsgBean event = GsonUtils.fromJson(deviceMsg.getValue(), DeviceMsgBean.class);
        DeviceDetailBean newBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, event, online);
        if (null != newBean) showDeviceDetail(newBean, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(OperationResult operationResult) {
        // The event's message is compared with the device key; only a match sets online to the
        // event's flag and redraws.
        if (null != deviceDetail && Objects.equals(deviceDetail.getDeviceKey(), operationResult.getMessage())) {
            online = operationResult.isFlag();
            showDeviceDetail(deviceDetail, false);
        }
    }


    /**
     * Reuses the popup once it is built, so its text depends on networkType only at the first
     * build: 0 gives ble_connecting2 and any other value gives ble_connecting.
     */
    private void showConnectingPopup() {
        if (null != loadingPopup) {
            loadingPopup.show();
        } else {
            String connectingHint = getString(R.string.ble_connecting);
            if (networkType == 0) {
                connectingHint = getString(R.string.ble_connecting2);
            } else if (networkType == 1) {
                connectingHint = getString(R.string.ble_connecting);
            }
            // Back presses and outside touches cannot close the popup; its cancel action sets
            // cancelBle, stops the scan, drops all links and clears DeviceStateHolder.
            loadingPopup = (LoadingPopup) new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(Boolean.FALSE)
                    .enableDrag(false)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .asCustom(new LoadingPopup(this, connectingHint, () -> {
                        cancelBle = true;
                        BleManager.getInstance().stopScan();
                        BleManager.getInstance().disconnectAll();
                        DeviceStateHolder.getInstance().clear();
                    })).show();
        }
    }

    private void registerBleCallback() {
        BleManager.getInstance().startScan(
                new ScanListener() {
                    @Override
                    public void onStart() {
                        // UI已在 showConnectingPopup() 中处理
                    }

                    @Override
                    public void onStop() {
                        // Only when bleDevice is still not the device with this serial and the user did not cancel.
                        if (!TextUtils.equals(bleDevice.getSn(), deviceSn)) {
                            if (!cancelBle) {
                                requestLocationPermission(BaseDeviceDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDeviceFound(List<BleRssiDevice> foundDevices, BleRssiDevice foundDevice, int rssi, byte[] scanRecord) {
                        // The first device whose serial matches is stored in the holder and in
                        // bleDevice before the scan stops, so a later onStop sees the match and
                        // skips the location prompt.
                        if (TextUtils.equals(foundDevice.getSn(), deviceSn)) {
                            DeviceStateHolder.getInstance().setBleRssiDevice(foundDevice);
                            bleDevice = foundDevice;
                            BleManager.getInstance().stopScan();
                            connectDevice(foundDevice);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // A scan error only dismisses the popup and shows no message.
                        if (null != loadingPopup) loadingPopup.dismiss();
                    }
                });
    }

    /**
     * Runs when a scan ends without finding the device. If checkLocationAvailability returns 1000,
     * the failure is reported directly. Otherwise a dialog offers the system location settings,
     * opened with request code 100, and cancelling reports that location is off.
     */
    public void requestLocationPermission(Activity activity) {
        // 判断当前的设备是否开启了定位服务
        if (LocationUtils.checkLocationAvailability(activity) == 1000) {
            showError(getString(R.string.ble_connect_fail));
        } else {
            // With auto-dismiss turned off, each button listener dismisses the dialog itself.
            new MessageDialog.Builder(activity)
                    .setMessage(R.string.scan_ble_open_location)
                    .setConfirmText(activity.getString(R.string.go_open))
                    .setCancelText(activity.getString(R.string.common_cancel))
                    .setAutoDismiss(false)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            dialog.dismiss();
                            // 跳转到系统的定位服务设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {
                            dialog.dismiss();
                            showError(getString(R.string.scan_ble_no_open_location));
                        }
                    })
                    .show();
        }
    }


    /**
     * Connects with a JSON BleGetVersionParamBean as the pending payload. onConnected marks a
     * first connection, onDeviceReady logs the state and retries drops that come within a second,
     * and onDisconnected reports failure; the connect and disconnect callbacks are ignored once
     * the activity is no longer alive.
     */
    public void connectDevice(BleRssiDevice bleDevice) {
        BleManager.getInstance().connectWithPending(bleDevice,
                GsonUtils.toJson(new BleGetVersionParamBean()),
                new BleCallbackAdapter() {
                    protected final String tag = "onConnectionChanged";
                    // Time of the last connected state; it is 0 until then, so a drop before any
                    // connection counts as late and the device goes offline.
                    private long mErrorSetsTimes;

                    @Override
                    public void onConnected() {
                        // Both onConnected and onDisconnected do nothing unless
                        // ActivityUtils.isActivityAlive accepts this activity.
                        if (!ActivityUtils.isActivityAlive(BaseDeviceDetailActivity.this)) return;
                        updateConnectState(true, true);
                    }

                    @Override
                    public void onDeviceReady(BleDevice bleDevice) {
                        if (bleDevice.isConnected()) {
                            LogUtils.logInfo(tag, "已连接");
                            mErrorSetsTimes = TimeUtils.getNowMills();
                        } else if (bleDevice.isConnecting()) {
                            LogUtils.logInfo(tag, "连接中...");
                        } else if (bleDevice.isDisconnected()) {
                            LogUtils.logInfo(tag, "断开连接");
                            // reconnect when the link drops within a second of connecting
                            if (TimeUtils.getTimeSpan(TimeUtils.getNowMills(), mErrorSetsTimes, 1000) < 1) {
                                if (cancelBle) {
                                    updateConnectState(false, false);
                                } else {
                                    // Reconnects with the activity's bleDevice field, not the
                                    // BleDevice passed to this callback.
                                    connectDevice(BaseDeviceDetailActivity.this.bleDevice);
                                }
                            } else {
                                updateConnectState(false, false);
                            }
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        if (!ActivityUtils.isActivityAlive(BaseDeviceDetailActivity.this)) return;
                        // Each disconnect report shows ble_connect_fail through showError, which
                        // also dismisses the popup.
                        showError(getString(R.string.ble_connect_fail));
                    }
                });
    }

    private void showError(String str) {
        if (null != loadingPopup) loadingPopup.dismiss();
        // The popup is always dismissed. The message only appears when
        // ActivityUtils.getTopActivity() is a detail screen.
        if (ActivityUtils.getTopActivity() instanceof BaseDeviceDetailActivity) {
            showMessage(str);
        }
    }

    /**
     * A first connection goes online at once but hands enableRefresh to
     * ThreadUtils.runOnUiThreadDelayed with 2000. A reused link sets refreshRequested immediately.
     * Failure only marks the device offline.
     */
    private void updateConnectState(boolean success, boolean isFirstConnected) {
        if (success) {
            if (null != loadingPopup) loadingPopup.dismiss();
            // First connection: the device is online now, and enableRefresh, run two seconds
            // later, sets needRefreshData so that its redraw sends a status read over the new
            // link.
            if (isFirstConnected) {
                setOnlineState(success);
                ThreadUtils.runOnUiThreadDelayed(this::enableRefresh, 2000);
            } else {
                // Reused link: marked refreshed at once, and the redraw sends a read only if
                // needRefreshData is still set.
                refreshRequested = true;
                setOnlineState(success);
            }
        } else {
            setOnlineState(success);
        }
    }

    /**
     * Sets both flags and redraws with the current online value, so requestStatus sends one new
     * status round.
     */
    private void enableRefresh() {
        refreshRequested = true;
        needRefreshData = true;
        setOnlineState(online);
    }

    /**
     * Redraws the whole detail. requestStatus resends only after enableRefresh.
     */
    private void setOnlineState(boolean flag) {
        online = flag;
        if (null != deviceDetail) showDeviceDetail(deviceDetail, false);
    }
}
