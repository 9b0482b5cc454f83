/*
 * Displays a satellite battery's name, remaining output time, charge, temperature, serial number
 * and input and output power, and keeps them current from event-bus messages. The device passed to
 * newInstance is stored in the arguments and read in initData, and refreshView redraws every view
 * from it. Live Detail events merge new values into that same object, and OperationResult events
 * mark it offline. While the device is offline each measured value is replaced by a placeholder,
 * and a temperature beyond the thresholds shows a warning icon whose tap opens a popup with the
 * texts prepared by updateTemperature.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.event.OperationResult;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.HintV2Popup;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SatelliteBatteryFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_hours)
    TextView mTvHours;

    @BindView(R.id.tv_hours_text)
    TextView mTvHoursText;

    @BindView(R.id.tv_minutes)
    TextView mTvMinutes;

    @BindView(R.id.tv_minutes_text)
    TextView mTvMinutesText;

    @BindView(R.id.pb_electricity)
    ProgressBar mPbElectricity;

    @BindView(R.id.tv_battery)
    TextView mTvBattery;

    @BindView(R.id.iv_temperature)
    ImageView mIvTemperature;

    @BindView(R.id.iv_temperature_normal)
    ImageView mIvTemperatureNormal;

    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;

    @BindView(R.id.tv_sn)
    TextView mTvSn;

    @BindView(R.id.tv_input_power)
    TextView mTvInputPower;

    @BindView(R.id.tv_output_power)
    TextView mTvOutputPower;


    public static SatelliteBatteryFragment newInstance(ConnectedDeviceBean deviceBean) {
        SatelliteBatteryFragment fragment = new SatelliteBatteryFragment();
        Bundle args = new Bundle();
        args.putParcelable("commonExtraName", deviceBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty bean until initData replaces it with the argument.
     */
    private ConnectedDeviceBean device = new ConnectedDeviceBean();
    /**
     * The popup texts are only written when the temperature is out of range, so they keep their
     * earlier values while it is normal.
     */
    private String temperatureTitle;
    private String temperatureContent;
    /**
     * Set by each refreshView and read by updateTemperature, which must run after it.
     */
    private boolean isOnline;

    /**
     * 温度阈值
     */
    private final int highTempThreshold = 75;
    /**
     * Both bounds are exclusive: 75 counts as normal and the high warning starts above it, and
     * likewise the low warning starts below -20.
     */
    private final int lowTempThreshold = -20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_satellite_battery;
    }

    @Override
    protected void initData() {
        device = getArguments().getParcelable("commonExtraName");

        mTvBattery.setText(String.format(getString(R.string.battery), getString(R.string.no_data_tag)));
        refreshView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mIvTemperature.setOnClickListener(this::showTemperaturePopup);
    }

    private void showTemperaturePopup(View view) {
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .atView(view)
                .hasShadowBg(false)
                .asCustom(new HintV2Popup(activity, temperatureTitle, temperatureContent))
                .show();
    }

    private void refreshView() {
        // Event handlers can call this while no views are bound, and a null mTvName is taken to
        // mean exactly that.
        if (mTvName == null) return;

        // The device counts as online only when its flag equals this code; updateDeviceStatus
        // writes a different code to take it offline.
        isOnline = "00601".equals(device.getOnlineFlag());
        String notAvailable = getString(R.string.w3);
        mTvName.setText(device.getName());

        // 剩余时间
        int duration = isOnline ? device.getRemainOutTime() : -1;
        AppUtils.setDurationViews(mTvHoursText, mTvMinutesText, mTvHours, mTvMinutes, duration);

        // Offline shows an empty progress bar and the no-data text instead of the charge.
        mPbElectricity.setProgress(isOnline ? device.getElectricity() : 0);
        //电量
        mTvBattery.setText(String.format(getString(R.string.battery),
                isOnline ? device.getElectricity() : getString(R.string.no_data_tag)));

        // 温度处理
        updateTemperature();

        mTvSn.setText(device.getSnNumber());
        //输入输出功率
        mTvInputPower.setText(isOnline ? AppUtils.formatPower(activity, device.getInputPower()) : notAvailable);
        mTvOutputPower.setText(isOnline ? AppUtils.formatPower(activity, device.getOutputPower()) : notAvailable);
    }

    /**
     * 温度处理
     */
    private void updateTemperature() {
        // The thresholds are compared against the value formatted with unit 0 and stripped of the
        // temp_c suffix, whatever unit is used for display; Float.parseFloat throws if anything
        // other than a number is left.
        float tempFloat = Float.parseFloat(AppUtils.formatTemperature(activity, device.getTemperature(), 0).replace(getString(R.string.temp_c), ""));
        String tempStr = AppUtils.formatTemperature(activity, device.getTemperature(), device.getTemperatureUnit());
        // Offline hides the warning icon and the value, but the range check above still runs on
        // the last stored reading.
        if (!isOnline) tempStr = getString(R.string.no_data_tag);
        String batteryName = getString(R.string.satellite_battery);

        if (tempFloat > highTempThreshold) {
            mIvTemperatureNormal.setVisibility(View.GONE);
            mIvTemperature.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadResource(activity, R.drawable.ic_high_temperature_gif, mIvTemperature);
            temperatureTitle = getString(R.string.temperature_title_high);
            temperatureContent = String.format(getString(R.string.temperature_content_high), batteryName, tempStr);
        } else if (tempFloat < lowTempThreshold) {
            mIvTemperatureNormal.setVisibility(View.GONE);
            mIvTemperature.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadResource(activity, R.drawable.ic_low_temperature_gif, mIvTemperature);
            temperatureTitle = getString(R.string.temperature_title_low);
            temperatureContent = String.format(getString(R.string.temperature_content_low), batteryName, tempStr, batteryName);
        } else {
            // INVISIBLE keeps the warning icon's space in the layout while the normal icon is
            // shown.
            mIvTemperature.setVisibility(View.INVISIBLE);
            mIvTemperatureNormal.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        }
        mTvTemperature.setText(tempStr);
        mTvTemperature.setVisibility(isOnline ? View.VISIBLE : View.GONE);
    }

    // 实时设备数据更新

    @Override
    protected boolean isEventBusEnabled() {
        // Enables event-bus delivery for the two @Subscribe handlers below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail event) {
        // The payload is JSON parsed into a DeviceMsgBean; the helper updates device in place, and
        // the view is redrawn only when the helper returns non-null.
        DeviceMsgBean bean = GsonUtils.fromJson(event.getValue(), DeviceMsgBean.class);
        if (DeviceMessageHelper.updateConnectedDeviceFromMsg(device, bean, true) != null) {
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(OperationResult event) {
        // Only an event whose message equals this device's key takes the device offline, after
        // which refreshView shows placeholders.
        if (TextUtils.equals(device.getDeviceKey(), event.getMessage())) {
            device.setOnlineFlag("00602");
            refreshView();
        }
    }

}
