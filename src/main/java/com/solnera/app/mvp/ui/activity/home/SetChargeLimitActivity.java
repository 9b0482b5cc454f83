/*
 * Screen for setting a device's charge ceiling and its slow-charge power. It reads the device
 * detail passed through start() and shows one of two seek-bar layouts depending on product type.
 * Each change is sent over Bluetooth when the connected BLE device matches the serial number, and
 * by MQTT otherwise. Device reports arrive through EventBus, are merged into deviceDetail and
 * redrawn by refreshUi, which keeps both seek-bar pairs and the power row in step. initView builds
 * the options picker before initData wires the click handlers that open it.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.lxj.xpopup.XPopup;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.device.WidgetStyler;
import com.solnera.app.R;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.ChargeSpeedLimitPopup;
import com.solnera.common.util.ClickUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.SettingBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电限制页，在同一个界面区分 SB 和 SBB
 */
public class SetChargeLimitActivity extends BaseActivity {


    @BindView(R.id.sb_charge)
    VerticalRangeSeekBar mSbCharge;
    @BindView(R.id.sb_charge_gone)
    VerticalRangeSeekBar mSbChargeGone;
    @BindView(R.id.sb_ac_low)
    SettingBar mSbAcLow;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_charge_speed_limit)
    TextView mTvChargeSpeedLimit;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.nsv_layout)
    NestedScrollView mNsvLayout;
    @BindView(R.id.cl_sbv)
    ConstraintLayout mClSbv;
    @BindView(R.id.sb_charge_sbb)
    VerticalRangeSeekBar mSbChargeSbb;
    @BindView(R.id.sb_charge_gone_sbb)
    VerticalRangeSeekBar mSbChargeGoneSbb;
    @BindView(R.id.tv_progress_sbb)
    TextView mTvProgressSbb;
    @BindView(R.id.cl_sbb)
    ConstraintLayout mClSbb;

    /**
     * Picker entries from 400 to 3600 in steps of 100, each followed by the unit string. They are
     * built once in initView and indexed by picker position.
     */
    private ArrayList<String> speedLimitOptions = new ArrayList<>();
    String unit;

    /**
     * Built by onDone in initView; submitAcLow and onOptionSelected assume it already exists.
     */
    private OptionsPickerView optionsPickerView;


    /**
     * Passes the device detail under the key that initView reads back, so both places must use the
     * same extra name.
     */
    public static void start(Context context, DeviceDetailBean deviceDetailBean) {
        Intent intent = new Intent(context, SetChargeLimitActivity.class);
        intent.putExtra("commonExtraName", deviceDetailBean);
        context.startActivity(intent);
    }

    DeviceDetailBean deviceDetail;
    private BleRssiDevice bleDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_charge_limit;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // The detail must be present in the intent, since it is dereferenced right after for the
        // product type. bleDevice may belong to a different device, so sendSocSet and
        // sendSlowChargePower check it before use.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();

        // Product type "3" shows the first bar pair with the scrollable power section, and "4"
        // shows only the second bar pair. Any other value leaves the layout's default visibility.
        if (TextUtils.equals(deviceDetail.getProductType(), "3")) {
            mViewLine.setVisibility(View.VISIBLE);
            mNsvLayout.setVisibility(View.VISIBLE);
            mClSbv.setVisibility(View.VISIBLE);
            mClSbb.setVisibility(View.GONE);
        } else if (TextUtils.equals(deviceDetail.getProductType(), "4")) {
            mViewLine.setVisibility(View.GONE);
            mNsvLayout.setVisibility(View.GONE);
            mClSbv.setVisibility(View.GONE);
            mClSbb.setVisibility(View.VISIBLE);
        }

        unit = getString(R.string.w2);

        // Gives 33 entries, from "400" plus unit to "3600" plus unit; onOptionSelected strips unit
        // back off to get the number.
        for (int i = 400; i <= 3600; i += 100) {
            speedLimitOptions.add(i + unit);
        }

        // Must run after the list is filled, because the picker takes its entries here.
        onDone();
        // Placeholder positions, replaced at once by refreshUi with the stored socSet.
        mSbCharge.setProgress(100);
        mSbChargeGone.setProgress(0);
        mSbChargeSbb.setProgress(100);
        mSbChargeGoneSbb.setProgress(0);
        refreshUi(deviceDetail);
    }

    @Override
    protected void initData() {

        mTvChargeSpeedLimit.setOnClickListener(this::onSpeedLimitClick);
        bindSeekBars(mSbCharge, mSbChargeGone, mTvProgress);
        bindSeekBars(mSbChargeSbb, mSbChargeGoneSbb, mTvProgressSbb);
        mSbAcLow.setOnClickListener(this::onAcLowClick);
    }

    private void onSpeedLimitClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ChargeSpeedLimitPopup popup = new ChargeSpeedLimitPopup(this);
        new XPopup.Builder(this).asCustom(popup).show();
    }

    private void onAcLowClick(View v) {
        submitAcLow();
    }

    /**
     * Only the gone bar gets a listener. It runs inverted, so its left value v means a ceiling of
     * 100 - v, which is mirrored onto mainBar and the text. For example, v = 20 shows 80%, while v
     * = 40 gives 60, below the floor, so the bars are forced to 70 and 30 and 70% is shown.
     */
    private void bindSeekBars(VerticalRangeSeekBar mainBar, VerticalRangeSeekBar goneBar, TextView tvProgress) {
        goneBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int leftValueInt = (int) (100 - leftValue);
                // 充电上限最低 70%
                if (leftValueInt < 70) {
                    mainBar.setProgress(70);
                    goneBar.setProgress(30);
                    leftValueInt = 70;
                } else {
                    mainBar.setProgress(leftValueInt);
                }
                tvProgress.setText(leftValueInt + "%");
                LogUtils.logDebug(tag, "onRangeChanged: " + leftValueInt);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Sent once per drag on release, not on every change. For example, a progress of
                // 25 gives 75 and sends 750.
                int leftValue = (int) (100 - view.getLeftSeekBar().getProgress());
                // 下发值为百分比的 10 倍
                sendSocSet(leftValue * 10);
            }
        });
    }

    /**
     * Creates the styled options picker with a custom layout, and reports each selection to
     * onOptionSelected.
     */
    private void onDone() {
        optionsPickerView = WidgetStyler.applyOptionPickerStyle(this,
                new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, this::onOptionSelected)
                        .setLayoutRes(R.layout.view_pickerview_custom_options, this::setupPickerLayout));

        optionsPickerView.setPicker(speedLimitOptions);
    }

    /**
     * Shows the picked text, then sends only its number part, so "1200" plus unit becomes 1200.
     */
    private void onOptionSelected(int options1, int options2, int options3, View v) {
        mSbAcLow.setRightText(speedLimitOptions.get(options1));
        optionsPickerView.dismiss();
        sendSlowChargePower(Integer.valueOf(speedLimitOptions.get(options1).replace(unit, "")));
    }

    private void setupPickerLayout(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivConfirm = view.findViewById(R.id.iv_confirm);
        tvTitle.setText(R.string.low);
        ivConfirm.setOnClickListener(this::onPickerConfirmClick);
    }

    /**
     * returnData passes the wheel's current position to onOptionSelected, which then dismisses the
     * picker.
     */
    private void onPickerConfirmClick(View view) {
        optionsPickerView.returnData();
    }

    /**
     * Preselects the entry equal to the shown text unless it is the no-data placeholder, so the
     * wheel opens at the current power.
     */
    private void submitAcLow() {
        String text = mSbAcLow.getRightText().toString();
        if (!TextUtils.equals(text, getString(R.string.no_data_tag))) {
            optionsPickerView.setSelectOptions(speedLimitOptions.indexOf(text));
        }
        optionsPickerView.show();
    }

    /**
     * Delivered on the main thread, so refreshUi can touch views directly. The payload is parsed
     * as a device message and merged into deviceDetail; a null result means nothing is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail sbfBean) {
        DeviceMsgBean messageBean = GsonUtils.fromJson(sbfBean.getValue(), DeviceMsgBean.class);
        DeviceDetailBean updated = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, messageBean, true);
        if (updated != null) refreshUi(updated);
    }

    /**
     * socSet is a percentage here. Each main bar takes it directly and each gone bar takes its
     * complement, so 80 gives 80 and 20, matching the inversion in bindSeekBars. Both pairs are
     * updated whichever one is visible.
     */
    private void refreshUi(DeviceDetailBean current) {
        deviceDetail = current;
        int socSet = current.getSocSet();
        mSbAcLow.setRightText(deviceDetail.getSlowChargePower() + getString(R.string.w2));
        mTvProgress.setText(socSet + "%");
        mSbCharge.setProgress(socSet);
        mSbChargeGone.setProgress(100 - socSet);
        mTvProgressSbb.setText(socSet + "%");
        mSbChargeSbb.setProgress(socSet);
        mSbChargeGoneSbb.setProgress(100 - socSet);
    }

    /**
     * Writes the property straight over Bluetooth when the held BLE device is the one with this
     * serial number. Otherwise it publishes the property to the device's property-write MQTT
     * topic.
     */
    public void sendSocSet(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "socSet", value));
        } else {
            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "socSet", value));
        }
    }

    /**
     * Uses the same routing as sendSocSet, for the slow-charge power property.
     */
    protected void sendSlowChargePower(int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "slowChargePower", value));
        } else {
            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "slowChargePower", value));
        }
    }
}
