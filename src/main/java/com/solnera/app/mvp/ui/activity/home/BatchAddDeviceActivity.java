/*
 * Runs network setup and binding for a batch of BLE devices that arrive as JSON in the launching
 * intent, showing one row per device plus a total and success count. setConfigParams stores the
 * current device and Wi-Fi details and asks the presenter for a token; onConfigNetToken keeps the
 * token and startConfigNet sends the config over BLE. Presenter callbacks then report each
 * device's outcome by serial number, and updateDeviceStatus writes it into the matching row and
 * recounts successes. The fields currentDevice, tokenBean, the Wi-Fi fields, resultCount and
 * bindDevice carry state between these calls.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solnera.app.R;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.event.Marker;
import com.solnera.app.mvp.contract.NetConfigContract;
import com.solnera.app.mvp.presenter.DeviceBindPresenter;
import com.solnera.app.mvp.model.bean.BleBindParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetParamBean;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.DisconnectBleParamBean;
import com.solnera.app.mvp.ui.adapter2.BatchAddDeviceAdapter;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchAddDeviceActivity extends BaseMvpActivity implements NetConfigContract.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.tv_result)
    TextView mTvResult;

    /**
     * Row list for the batch; its rows hold each device's add status and bind flag, which
     * updateDeviceStatus changes in place.
     */
    private BatchAddDeviceAdapter adapter;
    /**
     * Replaced in initView by a fixed-size list from Arrays.asList, so rows cannot be added to or
     * removed from it.
     */
    private List<BleRssiDevice> devices = new ArrayList<>();

    /**
     * Device whose network setup is in progress; startConfigNet, onDone and the BLE callbacks all
     * read it, so setConfigParams must have run first.
     */
    private BleRssiDevice currentDevice;
    private ConfigNetTokenBean tokenBean = new ConfigNetTokenBean();
    private String wifiSsid;
    private String wifiPassword;
    private boolean saveWifi;
    /**
     * Last error code reported for each serial number, filled by onNetConfigError and read by
     * requestBind; get returns null for a serial number with no stored code.
     */
    private final Map<String, Integer> resultCount = new HashMap<>();
    /**
     * Number of rows whose add status is 2, recomputed from scratch on every updateDeviceStatus
     * call and passed on by done.
     */
    private int successCount = 0;
    /**
     * Device used by onNetConfigStep, set by prepareBind before the presenter is asked to bind it.
     */
    private BleRssiDevice bindDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_add_device;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBatchAddPresenter();
    }

    /**
     * Serialises the list to JSON under the key "commonExtraName", which initView reads back as a
     * BleRssiDevice array.
     */
    public static void start(Context context, List<BleRssiDevice> devices) {
        Intent starter = new Intent(context, BatchAddDeviceActivity.class);
        starter.putExtra("commonExtraName", GsonUtils.toJson(devices));
        context.startActivity(starter);
    }

    protected DeviceBindPresenter createBatchAddPresenter() {
        return new DeviceBindPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BatchAddDeviceAdapter();
        mRecyclerView.setAdapter(adapter);
        // Next stays disabled until onNetConfigError turns it back on.
        setNextEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String devicesJson = getIntent().getStringExtra("commonExtraName");
        BleRssiDevice[] bleRssiDevices = GsonUtils.fromJson(devicesJson, BleRssiDevice[].class);
        devices = Arrays.asList(bleRssiDevices);
        // The first result line shows the total with 0 successes, because no device has been
        // configured yet.
        showResult(devices.size(), 0);
        adapter.setNewData(devices);
    }


    @Override
    public void onCheckResult(boolean success) {
    }

    @Override
    public void onConfigNetToken(ConfigNetTokenBean tokenBean) {
        this.tokenBean = tokenBean;
        startConfigNet();
    }

    @Override
    public void onDone() {
        // Reports the current device as failed: status 3 with bind false.
        onCheckResultMessage(false,currentDevice.getSn());
    }

    @Override
    public void onNetConfigError(int errorCode,String sn) {
        mBtnNext.setEnabled(true);
        // The Wi-Fi credentials are stored only when setConfigParams was called with saveWifi
        // true.
        if (saveWifi) {
            SpUtils.getInstance().put("wifi_ssid", (Object) wifiSsid);
            SpUtils.getInstance().put("wifi_pwd", (Object) wifiPassword);
        }
        // Status 2 is the value updateDeviceStatus counts as a success. Here it is recorded with
        // bind false.
        updateDeviceStatus(2, false, sn);
        // A later error for the same serial number replaces the code stored earlier.
        this.resultCount.put(sn, errorCode);
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void onCheckResultMessage(boolean bind,String sn) {
        updateDeviceStatus(3, bind, sn);
    }


    @Override
    public void onFinished() {
        adapter.notifyDataSetChanged();
    }

    private void updateDeviceStatus(int addStatus, boolean bind, String sn) {
        // The count is reset and rebuilt over all rows, so a row changed earlier keeps counting
        // while its status stays 2. Example: with three rows where one already has status 2,
        // setting another row to 2 makes successCount 2 and the text shows 3 total, 2 succeeded.
        successCount = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setEnabled(true);
            // Only the row whose sn matches gets the new status and bind flag, but every row is
            // re-enabled.
            if(StringUtils.equals(adapter.getData().get(i).getSn(), sn)){
                adapter.getData().get(i).setBind(bind);
                adapter.getData().get(i).setAddStatus(addStatus);
            }
            // devices with add status 2 count as added
            if (adapter.getData().get(i).getAddStatus() == 2) {
                successCount++;
            }
        }
        // The total is the row count, so the result line always matches the list shown.
        showResult(adapter.getData().size(), successCount);
        adapter.notifyDataSetChanged();
    }

    private void showResult(int total, int successNum) {
        mTvResult.setText(getString(R.string.ble_config_net_result, String.valueOf(total), String.valueOf(successNum)));
    }

    private void setNextEnabled(boolean enabled) {
        mBtnNext.setEnabled(enabled);
    }

    /**
     * Asks for the token before storing the device and Wi-Fi details. startConfigNet reads these
     * fields when onConfigNetToken delivers the token.
     */
    public void setConfigParams(BleRssiDevice rssiDevice, String wifiSsid, String password, boolean saveWifi) {
        ((DeviceBindPresenter) presenter).fetchConfigNetToken(rssiDevice.getProductModelId());
        currentDevice = rssiDevice;
        this.wifiSsid = wifiSsid;
        wifiPassword = password;
        this.saveWifi = saveWifi;
    }

    /**
     * Copies the token, IoT URL, expiry, region, IoT credentials and the stored Wi-Fi details into
     * one payload. It then sends that JSON and a second disconnect payload to currentDevice.
     */
    public void startConfigNet() {
        ConfigNetParamBean paramBean = new ConfigNetParamBean();
        paramBean.setToken(tokenBean.getToken());
        paramBean.setIotUrl(tokenBean.getIotUrl());
        paramBean.setExpireTime(tokenBean.getExpire());
        paramBean.setRegion(tokenBean.getRegion());
        paramBean.setIotUserName(tokenBean.getIotUserName());
        paramBean.setIotPassword(tokenBean.getIotPassword());
        paramBean.setSsid(wifiSsid);
        paramBean.setPassword(wifiPassword);
        // onConnecting asks the presenter for the device's status, and onTimeout marks the current
        // device as failed with status 3.
        BleManager.getInstance().connectAndSendTwo(currentDevice, GsonUtils.toJson(paramBean), GsonUtils.toJson(new DisconnectBleParamBean()), new BleCallbackAdapter() {
            @Override
            public void onConnecting() {
                // Callbacks can arrive after the screen is gone. They do nothing unless
                // ActivityUtils.isActivityAlive accepts this activity.
                if(!ActivityUtils.isActivityAlive(BatchAddDeviceActivity.this)){
                    return;
                }
                ((DeviceBindPresenter) BatchAddDeviceActivity.this.presenter).queryDeviceStatus(BatchAddDeviceActivity.this.tokenBean.getToken(), AppUtils.getUserId(), true, BatchAddDeviceActivity.this.currentDevice.getSn());
            }

            @Override
            public void onTimeout() {
                if(!ActivityUtils.isActivityAlive(BatchAddDeviceActivity.this)){
                    return;
                }
                BatchAddDeviceActivity.this.onCheckResultMessage(false, BatchAddDeviceActivity.this.currentDevice.getSn());
            }
        });
    }

    public void requestBind(String wifiSsid, BleRssiDevice rssiDevice) {
        ((DeviceBindPresenter) presenter).bindBleDevice(resultCount.get(rssiDevice.getSn()), wifiSsid, rssiDevice);
    }

    @OnClick(R.id.btn_next)
    void done() {
        // Hands over every row with its current status and the last computed successCount; the
        // count is 0 if no outcome was reported yet.
        BatchBindSuccessActivity.start(this,adapter.getData(),successCount);
    }

    /**
     * Stores the device first so that onNetConfigStep, which is reached after the presenter call,
     * writes to the same device.
     */
    public void prepareBind(String bleSn, String deviceId, BleRssiDevice rssiDevice) {
        bindDevice = rssiDevice;
        ((DeviceBindPresenter) presenter).bindOfflineDevice(bleSn, deviceId, rssiDevice.getProductName());
    }

    @Override
    public void onNetConfigStep(int binding) {
        // bindDevice is cast to BleDevice for the write, so it must be the one set by prepareBind;
        // if prepareBind never ran it is still null.
        BleManager.getInstance().writeMessage((BleDevice) bindDevice, GsonUtils.toJson(new BleBindParamBean()));
        DeviceStateHolder.getInstance().setBleRssiDevice(bindDevice);
        EventBus.getDefault().post(new Marker());
        // Passing false keeps MainActivity open and finishes only the activities above it.
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every BLE connection when the screen is destroyed, including any connection that
        // startConfigNet left open.
        BleManager.getInstance().disconnectAll();
    }
}
