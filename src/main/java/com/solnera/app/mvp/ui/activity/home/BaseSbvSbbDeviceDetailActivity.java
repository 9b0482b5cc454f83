/*
 * Fills the battery, power, remaining-time and temperature views for productType "3" and "4" from
 * deviceDetail, shows hint popups and sends AC and DC switch writes. showDeviceDetail refreshes
 * the battery area and calls loadDeviceState. A Counter event on EventBus reruns loadDeviceState
 * with a new temperature unit. Both routines store the title and content strings that the click
 * handlers later pass to HintV2Popup.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.ble.BleManager;
import com.solnera.app.event.Counter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.ui.widget.HintV2Popup;
import com.solnera.common.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超级基座和卫星电池的设备详情页面基类
 */
public abstract class BaseSbvSbbDeviceDetailActivity extends BaseDeviceDetailActivity {

    /**
     * 温度显示相关内容
     */
    private final int highTemperatureThreshold = 75;
    /**
     * A reading strictly outside -20..75 shows an alert icon, and -20 and 75 themselves count as
     * normal.
     */
    private final int lowTemperatureThreshold = -20;
    /**
     * Text for the remaining-time popup; only showDeviceDetail sets it, and it stays null until
     * the first refresh.
     */
    private String timeHintTitle;
    private String timeHintContent;
    /**
     * Text for the temperature popup; only the high and low branches of loadDeviceState set it, so
     * it keeps older text once the reading is back in range.
     */
    private String temperatureTitle;
    private String temperatureContent;

    @BindView(R.id.sl_connected_components)
    ShadowLayout mSlConnectedComponents;

    @BindView(R.id.tv_battery)
    TextView mTvBattery;

    @BindView(R.id.tv_battery_status)
    TextView mTvBatteryStatus;

    @BindView(R.id.iv_battery_charging)
    ImageView mIvBatteryCharging;

    @BindView(R.id.ll_input)
    LinearLayout mLlInput;

    @BindView(R.id.tv_input_power)
    TextView mTvInputPower;

    @BindView(R.id.tv_minutes)
    TextView mTvMinutes;

    @BindView(R.id.tv_minutes_text)
    TextView mTvMinutesText;

    @BindView(R.id.ll_output)
    LinearLayout mLlOutput;

    @BindView(R.id.tv_output_power)
    TextView mTvOutputPower;

    @BindView(R.id.tv_hours)
    TextView mTvHours;

    @BindView(R.id.tv_hours_text)
    TextView mTvHoursText;

    @BindView(R.id.iv_time_hint)
    ImageView mIvTimeHint;

    @BindView(R.id.iv_temperature)
    ImageView mIvTemperature;

    @BindView(R.id.iv_temperature_normal)
    ImageView mIvTemperatureNormal;

    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;

    @Override
    protected void initView() {
        super.initView();
        // Shows the no-data placeholder until showDeviceDetail supplies a level.
        mTvBattery.setText(String.format(getString(R.string.battery), getString(R.string.no_data_tag)));
    }

    @Override
    protected void initData() {
        super.initData();
        // mIvTimeHint opens the remaining-time popup through onBackClick, and mIvTemperature opens
        // the temperature popup through onSettingClick.
        mSlConnectedComponents.setOnClickListener(this::onConnectedComponentsClick);
        mIvTimeHint.setOnClickListener(this::onBackClick);
        mIvTemperature.setOnClickListener(this::onSettingClick);
    }

    private void onConnectedComponentsClick(View view) {
        VdsAgent.lambdaOnClick(view);
        ConnectedComponentsActivity.start(this, deviceDetail);
    }

    /**
     * 点击时间提示图标时，在分钟数旁弹出剩余时间说明
     */
    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Anchored at mTvMinutes rather than at the tapped icon; isDestroyOnDismiss(true) means a
        // new popup is built from the current strings on each tap.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .atView(mTvMinutes)
                .hasShadowBg(false)
                .asCustom(new HintV2Popup(this, timeHintTitle, timeHintContent))
                .show();
    }

    private void onSettingClick(View view) {
        VdsAgent.lambdaOnClick(view);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .asCustom(new HintV2Popup(this, temperatureTitle, temperatureContent))
                .show();
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean deviceDetailBean, boolean isRefresh) {
        super.showDeviceDetail(deviceDetailBean, isRefresh);

        // Nothing changes unless mTvTitle is set and refreshRequested is true; otherwise the views
        // keep their previous content.
        if (mTvTitle != null && refreshRequested) {
            loadDeviceState();
            // Level 4 gives color_ed5555, levels 5 to 20 give color_ff9001, and 21 and above give
            // color_333333.
            if (deviceDetail.getElectricLevel() < 5) {
                mTvBattery.setTextColor(ContextCompat.getColor(this, R.color.color_ed5555));
            } else if (deviceDetail.getElectricLevel() <= 20) {
                mTvBattery.setTextColor(ContextCompat.getColor(this, R.color.color_ff9001));
            } else {
                mTvBattery.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            }
            mTvBattery.setText(String.format(getString(R.string.battery), online ? deviceDetail.getElectricLevel() : getString(R.string.no_data_tag)));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvHours.getLayoutParams();
            // Input 300 with output 120 reads as charging, equal values as standby, and input 0
            // with output 50 as discharging.
            if (deviceDetail.getInputPower() > deviceDetail.getOutputPower()) {
                mTvBatteryStatus.setText(R.string.charging);
            } else if (deviceDetail.getInputPower() == deviceDetail.getOutputPower()) {
                mTvBatteryStatus.setText(R.string.standby);
            } else if (deviceDetail.getInputPower() < deviceDetail.getOutputPower()) {
                mTvBatteryStatus.setText(R.string.discharging);
            }
            // An input above 0 shows the charging icon, the remaining input time, a dp_12 start
            // margin on mTvHours and the charge hint wording; otherwise the code shows the
            // remaining output time with no margin. When offline, -1 is passed as the duration.
            if (deviceDetail.getInputPower() > 0) {
                mIvBatteryCharging.setVisibility(View.VISIBLE);
                AppUtils.setDurationViews(mTvHoursText, mTvMinutesText, mTvHours, mTvMinutes, online ? deviceDetail.getRemainInputTime() : -1);
                layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.dp_12));
                timeHintTitle = getString(R.string.time_hint_title_charge);
                timeHintContent = getString(R.string.time_hint_content_charge);
            } else {
                mIvBatteryCharging.setVisibility(View.GONE);
                AppUtils.setDurationViews(mTvHoursText, mTvMinutesText, mTvHours, mTvMinutes, online ? deviceDetail.getRemainOutTime() : -1);
                layoutParams.setMarginStart(0);
                timeHintTitle = getString(R.string.time_hint_title);
                timeHintContent = getString(R.string.time_hint_content);
            }

            mTvInputPower.setText(online ? AppUtils.formatPower(this, deviceDetail.getInputPower()) : getString(R.string.w3));
            mTvOutputPower.setText(online ? AppUtils.formatPower(this, deviceDetail.getOutputPower()) : getString(R.string.w3));

        }

    }

    private void loadDeviceState() {
        String temperature = AppUtils.formatTemperature(this, deviceDetail.getTemperature(), 0);
        // Classification uses the reading formatted with unit 0 and stripped of the temp_c string,
        // whatever the display unit; Float.parseFloat throws NumberFormatException if the rest is
        // not a number.
        float temperatureFloat = Float.parseFloat(temperature.replace(getString(R.string.temp_c), ""));
        String temperatureUnitStr = AppUtils.formatTemperature(this, deviceDetail.getTemperature(), deviceDetail.getTemperatureUnit());
        String productTypeStr = "";
        if (!online) {
            temperatureUnitStr = getString(R.string.no_data_tag);
        }
        // Supplies the product name for the popup text; any other type keeps the initial value.
        if (TextUtils.equals(productType, "3")) {
            productTypeStr = getString(R.string.super_base_v);

        } else if (TextUtils.equals(productType, "4")) {
            productTypeStr = getString(R.string.satellite_battery);
        }

        // 温度超过75度
        if (temperatureFloat > highTemperatureThreshold) {
            mIvTemperatureNormal.setVisibility(View.GONE);
            mIvTemperature.setVisibility(online ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadResource(this, Integer.valueOf(R.drawable.ic_high_temperature_gif), mIvTemperature);
            temperatureTitle = getString(R.string.temperature_title_high);
            temperatureContent = String.format(getString(R.string.temperature_content_high), productTypeStr, temperatureUnitStr);
        } else if (temperatureFloat < lowTemperatureThreshold) {
            // 温度低于-20度
            mIvTemperatureNormal.setVisibility(View.GONE);
            mIvTemperature.setVisibility(online ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadResource(this, Integer.valueOf(R.drawable.ic_low_temperature_gif), mIvTemperature);
            temperatureTitle = getString(R.string.temperature_title_low);
            // The low-temperature format receives productTypeStr, the temperature text and
            // productTypeStr again, in that order.
            temperatureContent = String.format(getString(R.string.temperature_content_low), productTypeStr, temperatureUnitStr, productTypeStr);
        } else {
            // INVISIBLE rather than GONE keeps the icon's layout space; only type "4" shows
            // mIvTemperatureNormal, and only when online.
            if (TextUtils.equals(productType, "3")) {
                mIvTemperature.setVisibility(View.INVISIBLE);
                mIvTemperatureNormal.setVisibility(View.GONE);
            } else if (TextUtils.equals(productType, "4")) {
                mIvTemperature.setVisibility(View.INVISIBLE);
                mIvTemperatureNormal.setVisibility(online ? View.VISIBLE : View.GONE);
            }
        }

        if (TextUtils.equals(productType, "4")) {
            mTvTemperature.setText(temperatureUnitStr);
            int visibility = online ? View.VISIBLE : View.GONE;
            mTvTemperature.setVisibility(visibility);
            VdsAgent.onSetViewVisibility((View) mTvTemperature, visibility);
        }
    }

    /**
     * Maps "AC" to acSwitch and "DC" to dcSwitch and writes value as an integer property; a null
     * switchType throws NullPointerException at the switch.
     */
    protected void sendSwitchCommand(String switchType, int value) {
        String command = "";
        switch (switchType) {
            case "AC":
                command = "acSwitch";
                break;
            case "DC":
                command = "dcSwitch";
                break;
            default:
        }
        // 蓝牙已连接到该设备时走蓝牙下发，否则走 MQTT
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            // Both paths send the same payload, built from the device key, command and value; only
            // the transport differs.
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), command, value));
        } else {
            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()), DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), command, value));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTemperatureUnit(Counter eventCounter) {
        // An event that arrives before deviceDetail is loaded is dropped; unlike showDeviceDetail,
        // this path ignores refreshRequested.
        if (deviceDetail != null) {
            deviceDetail.setTemperatureUnit(eventCounter.getCount());
            loadDeviceState();
        }
    }
}
