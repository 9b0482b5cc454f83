/*
 * Lets the user turn parallel or series mode on or off for one device. FlagSingleton chooses the
 * mode and the intent supplies the device. A switch press sends a 0 or 1 property write: over BLE
 * when the held BLE device matches the device's serial number, otherwise over MQTT. Turning the
 * mode on first goes through a safety popup, and confirming it starts a 10-second timeout and
 * sends 1. The switch state is set only from device data, the initial detail and later Detail
 * events, and a report either confirms the change or leads to a failure popup.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.FlagSingleton;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.ble.BleManager;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.ParallelSeriesFailedPopup;
import com.solnera.app.mvp.ui.widget.SafetyOperationPopup;
import com.solnera.common.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 并联/串联模式设置页<br>
 * 该页面所有写操作需判断是mqtt还是蓝牙
 * 如果是同一台蓝牙设备 则进行ble下发 不然进行远程mqtt下发
 */
public class ParallelSeriesSetupActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.switch_mode)
    Switch mSwitchMode;
    @BindView(R.id.tv_guidance)
    TextView mTvGuidance;

    /**
     * Copied from FlagSingleton in initView. It picks both the on-screen resources and the
     * property name that is written.
     */
    private boolean parallelMode;//是否是并联模式 false就是串联
    /**
     * Stays null until the first turn-on attempt. While it is showing, refreshUi and the timeout
     * treat an enable request as still pending.
     */
    private SafetyOperationPopup safetyPopup;
    /**
     * Replaced on every refreshUi call, so later commands use the newest detail.
     */
    DeviceDetailBean deviceDetail;

    /**
     * Compared with the device serial number in sendModeCommand to choose BLE or MQTT.
     */
    private BleRssiDevice bleDevice;//当前蓝牙设备 用于判断是否是同一台设备

    /**
     * Held in a field so the same instance can be removed from the main handler before
     * rescheduling and on destroy.
     */
    private final Runnable safetyTimeoutTask = this::onSafetyTimeout;

    /**
     * Sets the shared flag before launching, because initView reads the flag rather than an extra.
     */
    public static void start(Context context, DeviceDetailBean deviceDetail, boolean isParallelMode) {
        FlagSingleton.getInstance().setFlag(isParallelMode);
        Intent intent = new Intent(context, ParallelSeriesSetupActivity.class);
        intent.putExtra("commonExtraName", deviceDetail);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The extra must be present, since refreshUi dereferences this detail straight away.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        this.bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();

        parallelMode = FlagSingleton.getInstance().isFlag();
        setTitle(parallelMode ? R.string.parallel_setup : R.string.series_setup);

        mIvImg.setImageResource(parallelMode ? R.drawable.ic_rv_charge : R.drawable.ic_house_charge);
        mTvHint.setText(parallelMode ? R.string.expand_ac_output_parallel : R.string.expand_ac_output_series);
        mTvMode.setText(parallelMode ? R.string.parallel_mode : R.string.series_mode);
        mTvGuidance.setText(parallelMode ? R.string.connect_rv : R.string.connect_home_panel);

        // In the initial state refreshUi only sets the switch and the guidance visibility; no
        // popup is shown.
        refreshUi(deviceDetail, true);
    }

    @Override
    protected void initData() {
        mSwitchMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            // isPressed is false for programmatic setChecked calls, such as those in refreshUi and
            // just below. Only user taps therefore send commands.
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                showSafetyPopup();
                // A tap to turn on does not stay on: the switch returns to off and becomes checked
                // only when a device report gives the mode as 1.
                mSwitchMode.setChecked(false);
            } else {
                // Turning off is sent at once, with no confirmation or loading.
                sendModeCommand(0);
            }
        });
        findViewById(R.id.tv_mode_introduction).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ParallelSeriesIntroductionActivity.start(this);
        });
        findViewById(R.id.tv_guidance).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ParallelSeriesGuidanceActivity.start(this);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallel_series_setup;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout from showing a popup after destruction, then clears the flag
        // shared with the introduction page.
        ThreadUtils.getMainHandler().removeCallbacks(safetyTimeoutTask);
        FlagSingleton.getInstance().reset();
    }

    private void refreshUi(DeviceDetailBean deviceDetail, boolean isInitState) {
        this.deviceDetail = deviceDetail;

        // Example: in parallel mode with getParallelMode() == 1, the switch shows on and the
        // guidance link appears. Any other value hides the link.
        mSwitchMode.setChecked(parallelMode ? deviceDetail.getParallelMode() == 1 : deviceDetail.getSeriesMode() == 1);
        int guidanceVisibility = mSwitchMode.isChecked() ? View.VISIBLE : View.GONE;
        mTvGuidance.setVisibility(guidanceVisibility);
        VdsAgent.onSetViewVisibility(mTvGuidance, guidanceVisibility);
        if (isInitState) return;
        // A report with the mode on counts as success: loading ends and the safety popup closes.
        if (mSwitchMode.isChecked()) {
            hideLoading();
            if (safetyPopup != null && safetyPopup.isShow()) {
                safetyPopup.dismiss();
            }
        } else {
            // A report with the mode off is a failure only while the safety popup is still
            // showing. Otherwise showFailedPopup does nothing.
            showFailedPopup();
        }
    }

    private void showFailedPopup() {
        // The showing popup marks a pending enable. Once it is dismissed, a later timeout or
        // report cannot show a second failure popup.
        if (safetyPopup != null && safetyPopup.isShow()) {
            hideLoading();
            safetyPopup.dismiss();

            new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new ParallelSeriesFailedPopup(this)).show();
        }
    }

    private void showSafetyPopup() {
        // Drag, back press and outside touch are all disabled. Confirming calls onSafetyConfirmed.
        safetyPopup = (SafetyOperationPopup) new XPopup.Builder(this).enableDrag(false).dismissOnBackPressed(Boolean.FALSE).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true).asCustom(new SafetyOperationPopup(this, this::onSafetyConfirmed)).show();
    }

    private void onSafetyConfirmed() {
        showLoading();
        // Removing the task first means a repeated confirmation restarts the 10-second window
        // instead of queueing extra timeouts.
        ThreadUtils.getMainHandler().removeCallbacks(safetyTimeoutTask);
        ThreadUtils.runOnUiThreadDelayed(safetyTimeoutTask, 10 * 1000L);
        sendModeCommand(1);
    }

    /**
     * 超时后若安全提示弹窗仍在显示 则提示设置失败
     */
    private void onSafetyTimeout() {
        // If a report has already confirmed success, the popup is gone and this call does nothing.
        showFailedPopup();
    }

    /**
     * 并联/串联模式写入指令
     *
     * @param modeValue 0 不开启  1 开启
     */
    private void sendModeCommand(int modeValue) {
        // The property name follows the page's mode, and modeValue is sent unchanged.
        String property = parallelMode ? "parallelMode" : "seriesMode";
        // Writes over BLE to the same device. Otherwise it publishes to an MQTT properties-write
        // topic built from the product and device keys.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), property, modeValue));
        } else {
            String writeTopic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            MqttHelper.publish2(writeTopic, DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), property, modeValue));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail detailEvent) {
        DeviceMsgBean deviceMessage = com.blankj.utilcode.util.GsonUtils.fromJson(detailEvent.getValue(), DeviceMsgBean.class);
        DeviceMsgBean.PropertiesBean proproties = deviceMessage.getProperties();
        // Ignores messages that carry neither mode property, so unrelated reports neither refresh
        // the switch nor trigger a failure.
        if (proproties.getParallelMode() == null && proproties.getSeriesMode() == null) return;
        // A null result skips the refresh.
        DeviceDetailBean newDeviceDetail = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMessage, true);
        if (newDeviceDetail != null) {
            refreshUi(newDeviceDetail, false);
        }
    }

}
