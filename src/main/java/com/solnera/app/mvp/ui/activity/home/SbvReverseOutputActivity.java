/*
 * Shows one switch for a device's solarWorkMode property and sends the user's changes to the
 * device. The DeviceDetailBean arrives through the intent and the Bluetooth device comes from
 * DeviceStateHolder. A toggle is written over Bluetooth when that device matches the detail's
 * serial and over MQTT otherwise. Device reports arriving as Detail events are merged into the
 * detail and move the switch to the reported mode.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SbvReverseOutputActivity extends BaseActivity {

    /**
     * Replaced by each merged update, so later sends use the current keys.
     */
    DeviceDetailBean deviceDetail;
    @BindView(R.id.switch_reverse_output)
    Switch mSwitchReverseOutput;
    private BleRssiDevice bleDevice;

    /**
     * Passes the detail as a Serializable extra under "commonExtraName", which initView reads
     * back.
     */
    public static void start(Context context, DeviceDetailBean deviceDetail) {
        Intent starter = new Intent(context, SbvReverseOutputActivity.class);
        starter.putExtra("commonExtraName", deviceDetail);
        context.startActivity(starter);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true lets updateDevice receive Detail events.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sbv_reverse_output;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        updateSwitchState(deviceDetail, true);
    }

    @Override
    protected void initData() {
        mSwitchReverseOutput.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    /**
     * setChecked in updateSwitchState also fires this listener; the isPressed check keeps those
     * programmatic changes from being sent back to the device.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
        // 只处理用户手动切换
        if (!buttonView.isPressed()) {
            return;
        }
        sendSolarWorkMode(mSwitchReverseOutput.isChecked() ? 1 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail detail) {
        DeviceMsgBean deviceMsg = GsonUtils.fromJson(detail.getValue(), DeviceMsgBean.class);
        // Reports without solarWorkMode are ignored, so unrelated updates do not move the switch.
        if (deviceMsg.getProperties().getSolarWorkMode() == null) return;
        DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMsg, true);
        if (deviceDetailBean != null) {
            updateSwitchState(deviceDetailBean, false);
        }
    }

    /**
     * The failure check runs before setChecked, so isChecked still holds the earlier state: if the
     * user turned the switch on and the device reports 0, the toast shows and the switch goes back
     * off. The first call, from initView, skips the check, and any mode other than 1 leaves the
     * switch off.
     */
    private void updateSwitchState(DeviceDetailBean deviceDetail, boolean init) {
        if (!init && mSwitchReverseOutput.isChecked() && deviceDetail.getSolarWorkMode() == 0) {
            ToastUtil.showToast(R.string.open_reverse_output_fail);
        }

        this.deviceDetail = deviceDetail;
        mSwitchReverseOutput.setChecked(deviceDetail.getSolarWorkMode() == 1);
    }

    private void sendSolarWorkMode(int state) {
        // Bluetooth is used only when the shared device matches this detail's serial; otherwise
        // the value is published on the MQTT properties-write topic.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "solarWorkMode", state));
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "solarWorkMode", state);
            MqttHelper.publish2(topic, message);
        }
    }
}
