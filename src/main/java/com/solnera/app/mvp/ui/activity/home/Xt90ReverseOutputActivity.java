/*
 * Lets the user switch the device's solar work mode on or off and choose an output voltage from 12
 * to 60 V. Turning the switch on by hand does not send anything. It resets the switch and opens a
 * voltage picker, and the picker's confirm sends mode 1 with the chosen voltage. Turning it off
 * sends mode 0 at once. Commands go over BLE when the held BLE device matches this device's serial
 * number, and over MQTT otherwise. Detail events merge device reports into deviceDetail, and
 * refreshDeviceState syncs the switch and voltage text from it.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.device.WidgetStyler;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.Xt90ParamBean;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Xt90ReverseOutputActivity extends BaseActivity {
    public static void start(Context mContext, DeviceDetailBean deviceDetailBean) {
        Intent intent = new Intent(mContext, Xt90ReverseOutputActivity.class);
        intent.putExtra("commonExtraName", deviceDetailBean);
        mContext.startActivity(intent);
    }

    /**
     * Current device snapshot, replaced on each refresh; sendWorkMode reads its serial number,
     * product key and device key.
     */
    DeviceDetailBean deviceDetail;
    private OptionsPickerView pickerView;
    /**
     * Taken once in initView and compared against the serial number on every send to choose
     * between BLE and MQTT.
     */
    private BleRssiDevice bleDevice;
    /**
     * Position equals voltage minus 12, so option 0 is "12" and option 48 is "60".
     */
    private ArrayList<String> voltageOptions = new ArrayList<>();
    private final String voltageUnit = "V";

    @BindView(R.id.switch_xt90)
    Switch mSwitchXt90;

    @BindView(R.id.tv_voltage)
    TextView mTvVoltage;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xt90_reverse_output;
    }

    @Override
    protected void initView() {
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        // Fills 49 entries, and must run before onDone, which hands this list to the picker.
        for (int i = 12; i <= 60; i++) {
            voltageOptions.add(String.valueOf(i));
        }
        onDone();
        // isLaunch true stops the open-failure toast from firing on the first sync.
        refreshDeviceState(deviceDetail,true);
    }

    @Override
    protected void initData() {
        mSwitchXt90.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            // setChecked calls made by this screen also reach this listener; returning unless the
            // switch was pressed keeps them from sending commands or reopening the picker.
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                // Switching on is only committed after a voltage is confirmed, so the switch goes
                // back off while the picker is shown.
                applyVoltageSelection();
                mSwitchXt90.setChecked(false);
            } else {
                // Passing null works only because the unchecked branch of sendWorkMode never reads
                // the voltage.
                sendWorkMode(null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(com.solnera.app.event.Detail event) {
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(event.getValue(), DeviceMsgBean.class);
        // Reports without a solar work mode are ignored, so other property updates leave this
        // screen unchanged.
        if (deviceMsgBean.getProperties().getSolarWorkMode() == null) {
            return;
        }
        // A null merge result means there is nothing to refresh.
        DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMsgBean, true);
        if (deviceDetailBean != null) {
            refreshDeviceState(deviceDetailBean, false);
        }
    }

    private void onDone() {
        // On confirm, options1 indexes voltageOptions; for example, index 12 shows "24V" and sends
        // 24. The switch is flipped to checked first, because sendWorkMode picks mode 1 from the
        // switch state.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(Xt90ReverseOutputActivity.this, (options1, options2, options3, v) -> {
            pickerView.dismiss();
            mTvVoltage.setText(voltageOptions.get(options1) + voltageUnit);
            mSwitchXt90.setChecked(!mSwitchXt90.isChecked());
            sendWorkMode(Integer.valueOf(voltageOptions.get(options1)));
        }).setLayoutRes(R.layout.view_pickerview_custom_options, v -> {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            ImageView ivConfirm = v.findViewById(R.id.iv_confirm);
            tvTitle.setText(R.string.output_voltage);
            // The custom layout supplies its own confirm icon; returnData runs the selection
            // callback above.
            ivConfirm.setOnClickListener(v1 -> {
                VdsAgent.lambdaOnClick(v1);
                pickerView.returnData();
            });
        });
        pickerView = WidgetStyler.applyOptionPickerStyle(this, builder);
        pickerView.setPicker(voltageOptions);
    }

    private void applyVoltageSelection() {
        // Strips the unit, so "24V" becomes "24" and preselects index 12; a reading of "0" leaves
        // the picker's current selection.
        String current = mTvVoltage.getText().toString().replace(voltageUnit, "");
        if (!TextUtils.equals(current, "0")) {
            pickerView.setSelectOptions(voltageOptions.indexOf(current));
        }
        pickerView.show();
    }

    private void refreshDeviceState(DeviceDetailBean deviceDetailBean, boolean isLaunch) {
        // 开关已打开但设备回报的模式为0时提示开启失败
        if (!isLaunch && mSwitchXt90.isChecked() && deviceDetailBean.getSolarWorkMode() == 0) {
            ToastUtil.showToast(R.string.open_xt90_fail);
        }
        this.deviceDetail = deviceDetailBean;
        // Only mode 1 counts as on; any other mode unchecks the switch and hides the voltage.
        mSwitchXt90.setChecked(deviceDetailBean.getSolarWorkMode() == 1);
        mTvVoltage.setText(deviceDetailBean.getSolarWorkOutputVoltage() + voltageUnit);
        mTvVoltage.setVisibility(deviceDetailBean.getSolarWorkMode() == 1 ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(mTvVoltage, deviceDetailBean.getSolarWorkMode() == 1 ? View.VISIBLE : View.GONE);
    }

    private void sendWorkMode(Integer voltage) {
        int mode;
        // The mode comes from the switch state rather than the argument, which is why the picker
        // confirm checks the switch before calling this.
        if (mSwitchXt90.isChecked()) {
            mode = 1;
            // Mode and voltage travel together as one JSON payload, over BLE or MQTT alike.
            String payload = GsonUtils.toJson(new Xt90ParamBean(mode, voltage.intValue()));
            if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWritePayload(String.valueOf(deviceDetail.getDeviceKey()), payload));
            } else {
                String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
                MqttHelper.publish2(topic, DeviceMessageHelper.buildPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), payload));
            }
        } else {
            mode = 0;
            if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
                // Switching off sends only the solarWorkMode integer property set to 0.
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "solarWorkMode", mode));
            } else {
                String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
                MqttHelper.publish2(topic, DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "solarWorkMode", mode));
            }
        }
    }
}
