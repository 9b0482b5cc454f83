/*
 * Shows a device's settings screen: it reads a device detail object and an online flag from the
 * launching intent, draws status icons, setting values and rows that depend on the product type,
 * and sends setting changes to the device. A change goes one of three ways: through the presenter
 * to the server for SBP Wi-Fi devices (or to an overridable local hook in P2P mode); as a
 * property-write JSON over Bluetooth when the connected BLE device matches the serial number; or
 * otherwise as an MQTT property publish. Results come back through presenter callbacks and
 * EventBus subscriptions. These update the shared device, online and firmware fields and redraw
 * everything through showDevice. Many actions are gated by checkDeviceOnline, which returns true
 * when the device is offline.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Counter;
import com.solnera.app.event.Hint;
import com.solnera.app.event.Label;
import com.solnera.app.event.Note;
import com.solnera.app.event.Detail;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.Placeholder;
import com.solnera.app.event.Text;
import com.solnera.app.event.Title;
import com.solnera.app.mvp.contract.DeviceDetailContract;
import com.solnera.app.mvp.presenter2.DevicePresenter;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.DeviceOnlineBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.FirmwareUpgradeProgressBean;
import com.solnera.app.mvp.model.bean.SbpFirmwareUpgradeProgressBean;
import com.solnera.app.mvp.model.bean.SbpWifiDeviceMsgBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.activity.ucenter.DeviceShareActivity;
import com.solnera.app.mvp.ui.widget.WarnPopup;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.dialog.BottomListDialog;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.SettingBar;
import com.solnera.common.widget.badge.BadgeView;
import com.solnera.common.widget.badge.QBadgeView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can replace the presenter through createDevicePresenter and can override
 * checkDeviceOnline and the protected send and state hooks at the end of the class; here the send
 * hooks only apply the value locally and onStateChanged does nothing.
 */
public class SettingManageActivity extends BaseMvpActivity<DevicePresenter> implements DeviceDetailContract.View2 {
    @BindView(R.id.iv_device)
    ImageView mIvDevice;

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;

    @BindView(R.id.tv_sn)
    TextView mTvSn;

    @BindView(R.id.iv_light)
    ImageView mIvLight;

    @BindView(R.id.iv_wheel)
    ImageView mIvWheel;

    @BindView(R.id.iv_sleep)
    ImageView mIvSleep;

    @BindView(R.id.iv_ups)
    ImageView mIvUps;

    @BindView(R.id.iv_not_turn_off)
    ImageView mIvNotTurnOff;

    @BindView(R.id.iv_soc)
    ImageView mIvSoc;

    @BindView(R.id.iv_fan)
    ImageView mIvFan;

    @BindView(R.id.iv_ble)
    ImageView mIvBle;

    @BindView(R.id.iv_wifi)
    ImageView mIvWifi;

    @BindView(R.id.iv_four_g)
    ImageView mIvFourG;

    @BindView(R.id.iv_ampup)
    ImageView mIvAmpup;

    @BindView(R.id.sb_screen_standby_time)
    SettingBar mSbScreenStandbyTime;

    @BindView(R.id.sb_auto_shutdown_time)
    SettingBar mSbAutoShutdownTime;

    @BindView(R.id.sb_temperature_unit)
    SettingBar mSbTemperatureUnit;

    @BindView(R.id.sb_xt90)
    SettingBar mSbXt90;

    @BindView(R.id.sb_reverse_output)
    SettingBar mSbReverseOutput;

    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.cl_status)
    ConstraintLayout mClStatus;

    @BindView(R.id.cl_set_charge_limit)
    ConstraintLayout mClSetChargeLimit;

    @BindView(R.id.view_line_set_charge_limit)
    View mViewLineSetChargeLimit;

    @BindView(R.id.cl_ac_output_mode)
    ConstraintLayout mClAcOutputMode;

    @BindView(R.id.view_line_ac_output_mode)
    View mViewLineAcOutputMode;

    @BindView(R.id.cl_series_setup)
    ConstraintLayout mClSeriesSetup;

    @BindView(R.id.view_line_series_setup)
    View mViewLineSeriesSetup;

    @BindView(R.id.switch_buzzer)
    Switch mSwitchBuzzer;

    @BindView(R.id.ll_switch_child_lock)
    LinearLayout mLlSwitchChildLock;

    @BindView(R.id.view_switch_child_lock)
    View mViewSwitchChildLock;

    @BindView(R.id.switch_child_lock)
    Switch mSwitchChildLock;

    @BindView(R.id.ll_switch_silent_mode)
    LinearLayout mLlSwitchSilentMode;

    @BindView(R.id.view_switch_silent_mode)
    View mViewSwitchSilentMode;

    @BindView(R.id.switch_silent_mode)
    Switch mSwitchSilentMode;

    @BindView(R.id.tv_firmware_upgrade)
    TextView mTvFirmwareUpgrade;

    @BindView(R.id.view_message)
    View mViewMessage;

    @BindView(R.id.cl_sim_card)
    ConstraintLayout mClSimCard;

    @BindView(R.id.view_dot_sim)
    View mViewDotSim;

    @BindView(R.id.tv_top_up)
    TextView mTvTopUp;

    @BindView(R.id.ll_firmware_upgrade)
    LinearLayout mLlFirmwareUpgrade;

    @BindView(R.id.sb_device_shutdown)
    SettingBar mSbDeviceShutdown;

    /**
     * Set from the intent in initView and replaced on every showDevice call, so click handlers and
     * event handlers always read the most recently merged device state.
     */
    private DeviceDetailBean device;
    /**
     * Filled only by onFirmware and passed on to FirmwareUpgradeActivity; it stays null until the
     * presenter answers, and stays null in P2P mode because no firmware request is made there.
     */
    private FirmwareBean firmware;
    /**
     * Shows the pending upgrade count over mViewMessage; onFirmware dereferences it, so it must be
     * built before any firmware reply arrives.
     */
    private BadgeView messageBadge;
    /**
     * Taken once in initView from DeviceStateHolder; isSameDevice compares it with the device
     * serial number to decide whether writes go over Bluetooth instead of MQTT.
     */
    private BleRssiDevice bleDevice;
    /**
     * True when the SIM's activeState is 3; it picks the label on the SIM row and which web page
     * the row opens.
     */
    private boolean simExpired;

    /**
     * Starts from the "isOnline" extra and is replaced by the two status events; while false,
     * every icon and switch is drawn off and gated actions show the offline hint instead.
     */
    private boolean online;

    /**
     * Read from the "isP2P" extra, which start() never sets, so it is false when the screen is
     * opened through start; when true, server requests are skipped and the SIM, firmware and
     * shutdown rows are hidden.
     */
    private boolean isP2p;

    /**
     * The extra keys here must match the ones initView reads; renaming one side silently gives a
     * null device or a false online flag.
     */
    public static void start(Context context, DeviceDetailBean device, boolean online) {
        Intent intent = new Intent(context, SettingManageActivity.class);
        intent.putExtra("commonExtraName", device);
        intent.putExtra("isOnline", online);
        context.startActivity(intent);
    }

    @Override
    protected DevicePresenter createPresenter() {
        return createDevicePresenter();
    }

    /**
     * Factory hook so a subclass can return a different presenter without overriding
     * createPresenter.
     */
    protected DevicePresenter createDevicePresenter() {
        return new DevicePresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        initMessageBadge();
    }

    @Override
    protected void initView() {
        // device must not be null here, because showDevice dereferences it immediately.
        device = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        online = getIntent().getBooleanExtra("isOnline", false);
        isP2p = getIntent().getBooleanExtra("isP2P", false);
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        showDevice(device);
        // In P2P mode neither firmware nor SIM details are requested, so the badge count and the
        // SIM dot keep their initial state.
        if (!isP2p) {
            requestFirmwareParam();
            presenter.getSimDetail(device.getSim());
        }
    }

    /**
     * Redraws the whole screen from a detail object and is called again after every device update
     * or online change, so each line must be safe to repeat; the product-type branches only ever
     * show or hide extra rows.
     */
    private void showDevice(DeviceDetailBean device) {
        this.device = device;
        String productType = device.getProductType();
        if (TextUtils.equals(productType, "1")) {//SBP
            mIvDevice.setImageResource(R.drawable.ic_sbp_samll);
            // The SIM row is hidden for shared devices, in P2P mode or in the China region; for
            // other product types its visibility is left as the layout defines it.
            mClSimCard.setVisibility((device.isShare() || isP2p || AppUtils.isChinaRegion()) ? View.GONE : View.VISIBLE);

        } else if (TextUtils.equals(productType, "7")) {

            mIvDevice.setImageResource(R.drawable.ic_sbp_samll);

        } else if (TextUtils.equals(productType, "3")) {//SBV

            mIvDevice.setImageResource(R.drawable.ic_sbv_small);
            // showAcOutputControls runs first so the lines after it can override the visibilities
            // it sets.
            showAcOutputControls();
            mIvWheel.setVisibility(View.VISIBLE);
            mIvAmpup.setVisibility(View.GONE);
            mClAcOutputMode.setVisibility(View.VISIBLE);
            mViewLineAcOutputMode.setVisibility(View.VISIBLE);
            mLlSwitchChildLock.setVisibility(View.VISIBLE);
            mViewSwitchChildLock.setVisibility(View.VISIBLE);
            mLlSwitchSilentMode.setVisibility(View.VISIBLE);
            mViewSwitchSilentMode.setVisibility(View.VISIBLE);
            mSbReverseOutput.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(productType, "4")) {//SBB XT90
            mIvDevice.setImageResource(R.drawable.ic_sbb_small);
            showAcOutputControls();
            mIvWheel.setVisibility(View.GONE);
            mIvSleep.setVisibility(View.GONE);
            mIvUps.setVisibility(View.GONE);
            mIvFourG.setVisibility(View.GONE);
            mIvAmpup.setVisibility(View.GONE);
            mSbXt90.setVisibility(View.VISIBLE);
            mSbTemperatureUnit.setArrowVisible(true);
            mSbScreenStandbyTime.setRightTextRes(R.string.screen_standby_time2);
        }
        mTvDeviceName.setText(device.getDeviceName());
        mTvSn.setText(!TextUtils.isEmpty(device.getSnNumber()) ? device.getSnNumber() : getString(R.string.no_data_tag));
        // Each status icon lights only when the device is online and its flag is set, so going
        // offline dims all of them at once.
        mIvLight.setImageResource(online && device.isAmbientSwitch() ? R.drawable.ic_light : R.drawable.ic_light_no);
        mIvWheel.setImageResource(online && device.isAssistSwitch() ? R.drawable.ic_wheel : R.drawable.ic_wheel_no);
        mIvSleep.setImageResource(online && device.isSilentInput() ? R.drawable.ic_sleep : R.drawable.ic_sleep_no);
        mIvUps.setImageResource(online && device.isUpsMode() ? R.drawable.ic_ups : R.drawable.ic_ups_no);
        // Lights when machineStandTime is 6, which is the value the auto-shutdown list sends for
        // its last item ("never"), position 5 + 1.
        mIvNotTurnOff.setImageResource(online && device.getMachineStandTime() == 6 ? R.drawable.ic_not_turn_off : R.drawable.ic_not_turn_off_no);
        // Lights for any charge limit other than 100, e.g. 80 lights it and 100 does not.
        mIvSoc.setImageResource(online && device.getSocSet() != 100 ? R.drawable.ic_soc : R.drawable.ic_soc_no);
        mIvFan.setImageResource(online && device.isElectricFanState() ? R.drawable.ic_fan : R.drawable.ic_fan_no);
        mIvBle.setImageResource(online && device.isBlueStatus() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
        mIvWifi.setImageResource(online && device.isWifiStatus() ? R.drawable.ic_wifi : R.drawable.ic_wifi_no);
        mIvFourG.setImageResource(online && device.isTboxStatus() ? R.drawable.ic_four_g : R.drawable.ic_four_g_no);
        mIvAmpup.setImageResource(online && device.isAmpUp() ? R.drawable.ic_ampup : R.drawable.ic_ampup_no);
        showScreenStandbyTime(device.getScreenStandTime());
        showAutoShutdownTime(device.getMachineStandTime());
        // A unit of 0 shows Celsius; any other value shows Fahrenheit.
        mSbTemperatureUnit.getRightView().setText(device.getTemperatureUnit() == 0 ? getString(R.string.temp_c) : getString(R.string.temp_f));
        // Switches are forced unchecked while offline, whatever the stored flags say.
        mSwitchBuzzer.setChecked(online && device.isBuzzerSwitch());
        mSwitchChildLock.setChecked(online && device.isChildLock());
        mSwitchSilentMode.setChecked(online && device.isSilentInput());
        // The firmware upgrade row is hidden when the device is reached over Bluetooth or in P2P
        // mode.
        mLlFirmwareUpgrade.setVisibility(BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber()) || isP2p ? View.GONE : View.VISIBLE);
        mSbDeviceShutdown.setVisibility(isP2p ? View.GONE : View.VISIBLE);
        // Both the XT90 row and the reverse-output row read solarWorkMode: 1 shows "on" and every
        // other value shows "off".
        if (device.getSolarWorkMode() == 1) {
            mSbXt90.getRightView().setText(R.string.on);
        } else {
            mSbXt90.getRightView().setText(R.string.off);
        }
        if (device.getSolarWorkMode() == 1) {
            mSbReverseOutput.getRightView().setText(R.string.on);
        } else {
            mSbReverseOutput.getRightView().setText(R.string.off);
        }

        // This must stay after the icon lines above: with a Bluetooth link to this device, the BLE
        // icon follows only the online flag and the Wi-Fi icon is forced off, overriding the
        // values from the device flags.
        if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
            mIvBle.setImageResource(online ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            mIvWifi.setImageResource(R.drawable.ic_wifi_no);
        }
    }

    @Override
    protected void initData() {
        // The isPressed check drops changes made by setChecked, such as the ones in showDevice, so
        // redrawing the screen never sends a write back to the device.
        mSwitchBuzzer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Offline: the switch is set back to unchecked and nothing is sent, even if the user
            // was switching it off.
            if (checkDeviceOnline()) {
                buttonView.setChecked(false);
                return;
            }
            // SBP Wi-Fi devices go through the server as a BUZZER switch with value 1 or 0, or
            // through onStateChanged in P2P mode; other devices get a buzzerSwitch property write
            // over Bluetooth when bleDevice matches, and over MQTT otherwise.
            if (device.isSbpWifi()) {
                if (isP2p) {
                    onStateChanged(isChecked);
                } else {
                    SetSwitchParamBean setSwitchParamBean = new SetSwitchParamBean();
                    setSwitchParamBean.setDeviceId(device.getDeviceId());
                    setSwitchParamBean.setType("BUZZER");
                    setSwitchParamBean.setValue(isChecked ? 1 : 0);
                    presenter.updateSwitch(setSwitchParamBean);
                }
            } else if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
                String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), "buzzerSwitch", isChecked ? 1 : 0);
                BleManager.getInstance().writeMessage(bleDevice, json);
            } else {
                // No reply listener is used, so the switch keeps the user's position and only a
                // later device update can correct it.
                MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), "buzzerSwitch", isChecked ? 1 : 0));
            }
        });

        // Child lock and silent mode have no server branch: they go over Bluetooth when bleDevice
        // matches and over MQTT otherwise, using the same 1/0 encoding as the buzzer.
        mSwitchChildLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (checkDeviceOnline()) {
                buttonView.setChecked(false);
                return;
            }
            if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
                String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), "childLock", isChecked ? 1 : 0);
                BleManager.getInstance().writeMessage(bleDevice, json);
            } else {
                MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), "childLock", isChecked ? 1 : 0));
            }
        });
        mSwitchSilentMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (checkDeviceOnline()) {
                buttonView.setChecked(false);
                return;
            }
            if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
                String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), "silentInput", isChecked ? 1 : 0);
                BleManager.getInstance().writeMessage(bleDevice, json);
            } else {
                MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), "silentInput", isChecked ? 1 : 0));
            }
        });
    }

    @OnClick(R.id.tv_username)
    void startModifyUsernameActivity() {
        // Copies the name currently shown into the device before handing it over; the edited name
        // comes back through the Text event handled in modifyDeviceName.
        device.setDeviceName(mTvDeviceName.getText().toString());
        DeviceEditActivity.start(SettingManageActivity.this, device);
    }

    @OnClick(R.id.bt_reset_wifi)
    void startResetWifiActivity() {
        OpenDeviceActivity.start(SettingManageActivity.this, device.getProductName(), device.getProductType(), device.getProductModelId(), false, device.getSnNumber(), "", true);
    }

    @OnClick(R.id.sb_screen_standby_time)
    void showScreenStandbyTimeDialog() {
        if (checkDeviceOnline()) return;
        new BottomListDialog.Builder(SettingManageActivity.this)
                .setItems(new int[]{R.string.time_10_sec, R.string.time_30_sec, R.string.time_1_min, R.string.time_5_min, R.string.time_30_min, R.string.never})
                .setOnItemClickListener2((dialog, position, text) -> {
                    if (device.isSbpWifi()) {
                        SetDeviceBean dataBean = new SetDeviceBean();
                        dataBean.setDeviceId(device.getDeviceId());
                        dataBean.setScreenStandbyTime(position + 1);
                        if (isP2p) {
                            sendScreenStandby(dataBean);
                        } else {
                            presenter.updateDevice(dataBean);
                        }
                    } else if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
                        String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), "screenStandTime", position + 1);
                        BleManager.getInstance().writeMessage(bleDevice, json);
                        showScreenStandbyTime(position + 1);
                    } else {
                        MqttHelper.publishWithListener(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), "screenStandTime", position + 1), reply -> {
                            showScreenStandbyTime(position + 1);
                        });
                    }
                }).show();
    }

    @OnClick(R.id.sb_auto_shutdown_time)
    void showAutoShutdownTimeDialog() {
        if (checkDeviceOnline()) return;
        new BottomListDialog.Builder(SettingManageActivity.this)
                .setItems(new int[]{R.string.time_30_min, R.string.time_1_hours, R.string.time_2_hours, R.string.time_6_hours, R.string.time_12_hours, R.string.never})
                .setOnItemClickListener2((dialog, position, text) -> {
                    if (device.isSbpWifi()) {
                        SetDeviceBean dataBean = new SetDeviceBean();
                        dataBean.setDeviceId(device.getDeviceId());
                        dataBean.setDeviceStandbyTime(position + 1);
                        if (isP2p) {
                            sendAutoShutdown(dataBean);
                        } else {
                            presenter.updateDevice(dataBean);
                        }
                    } else if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
                        String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), "machineStandTime", position + 1);
                        BleManager.getInstance().writeMessage(bleDevice, json);
                        showAutoShutdownTime(position + 1);
                    } else {
                        MqttHelper.publishWithListener(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), "machineStandTime", position + 1), reply -> {
                            showAutoShutdownTime(position + 1);
                        });
                    }
                }).show();
    }

    @OnClick(R.id.sb_temperature_unit)
    void showTemperatureUnitDialog() {
        new BottomListDialog.Builder(SettingManageActivity.this)
                .setItems(new int[]{R.string.temp_f, R.string.temp_c})
                .setOnItemClickListener2((dialog, position, text) -> {
                    SetDeviceBean dataBean = new SetDeviceBean();
                    dataBean.setDeviceId(device.getDeviceId());
                    if (getString(R.string.temp_c).equals(text)) {
                        dataBean.setTemperatureUnit(0);
                    } else {
                        dataBean.setTemperatureUnit(1);
                    }
                    if (isP2p) {
                        sendTemperatureUnit(dataBean);
                    } else {
                        presenter.updateDevice(dataBean);
                    }
                }).show();
    }

    @OnClick(R.id.bt_share)
    void startDeviceShareActivity() {
        DeviceShareActivity.start(SettingManageActivity.this);
    }

    @OnClick(R.id.ll_firmware_upgrade)
    void startFirmwareUpgradeActivity() {
        if (checkDeviceOnline()) return;
        // firmware can still be null here if the firmware reply has not arrived or was never
        // requested.
        FirmwareUpgradeActivity.start(SettingManageActivity.this, device.getDeviceId(), firmware, device);
    }

    @OnClick(R.id.bt_device_info)
    void startDeviceInfoActivity() {
        DeviceInfoActivity.start(SettingManageActivity.this, device);
    }

    @OnClick(R.id.cl_set_charge_limit)
    void setChargeLimit() {
        if (checkDeviceOnline()) return;
        SetChargeLimitActivity.start(this, device);
    }

    @OnClick(R.id.cl_ac_output_mode)
    void startAcOutputModeActivity() {
        if (checkDeviceOnline()) return;
        AcOutputModeActivity.start(SettingManageActivity.this, device);
    }

    @OnClick(R.id.cl_series_setup)
    void startSeriesSetupActivity() {
        if (checkDeviceOnline()) return;
        ParallelSeriesSetupActivity.start(this, device, false);
    }

    @OnClick(R.id.sb_xt90)
    void startXt90ReverseOutputActivity() {
        if (checkDeviceOnline()) return;
        Xt90ReverseOutputActivity.start(SettingManageActivity.this, device);
    }

    @OnClick(R.id.sb_reverse_output)
    void startSbvReverseOutputActivity() {
        if (checkDeviceOnline()) return;
        SbvReverseOutputActivity.start(SettingManageActivity.this, device);
    }

    @OnClick(R.id.sb_device_shutdown)
    void shutdown() {
        if (checkDeviceOnline()) return;
        if (device.getInputPower() > 0) {
            ToastUtil.showToast(R.string.shutdown_hint);
            return;
        }
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new WarnPopup(this, getString(R.string.device_shutdown), getString(R.string.device_shutdown_hint), getString(R.string.common_cancel), getString(R.string.shutdown),
                        () -> sendMasterSwitchOff()))
                .show();
    }

    private void sendMasterSwitchOff() {
        sendSwitchParam("masterSwitch", 0);
    }

    @OnClick(R.id.cl_sim_card)
    void startSimCardActivity() {
        if (TextUtils.isEmpty(device.getSim())) {
            showToast(getString(R.string.status_layout_manager_empty));
            return;
        }
        if (simExpired) {
            CommonWebActivity.start(this, "https://app.store.example/paypal/#/pages/success?isTimeOut=true&sim=" + device.getSim(), "");
        } else {
            CommonWebActivity.start(this, "https://app.store.example/paypal/#/pages/index?sim=" + device.getSim(), "");
        }
    }

    @OnClick(R.id.bt_delete)
    void deleteDevice() {
        if (device.isShare()) {
            new MessageDialog.Builder(SettingManageActivity.this)
                    .setMessage(R.string.is_finish_share)
                    .setConfirmText(getString(R.string.common_confirm))
                    .setCancelText(getString(R.string.common_cancel))
                    .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp)
                    .setListener(new MessageDialog.ButtonListener() {

                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            presenter.finishShare(device.getDeviceId());
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {

                        }
                    })
                    .show();
        } else {
            new MessageDialog.Builder(SettingManageActivity.this)
                    .setMessage(R.string.is_unbind_device)
                    .setConfirmText(getString(R.string.common_confirm))
                    .setCancelText(getString(R.string.common_cancel))
                    .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp)
                    .setListener(new MessageDialog.ButtonListener() {

                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            presenter.unbindDevice(device.getDeviceId(), device);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public void onSetDevice(SetDeviceBean dataBean) {
        if (dataBean.getScreenStandbyTime() != null) {
            showScreenStandbyTime(dataBean.getScreenStandbyTime());
        } else if (dataBean.getDeviceStandbyTime() != null) {
            showAutoShutdownTime(dataBean.getDeviceStandbyTime());
        } else if (dataBean.getTemperatureUnit() != null) {
            device.setTemperatureUnit(dataBean.getTemperatureUnit());
            mSbTemperatureUnit.getRightView().setText(dataBean.getTemperatureUnit() == 0 ? getString(R.string.temp_c) : getString(R.string.temp_f));
            Counter counter = new Counter();
            counter.setCount(dataBean.getTemperatureUnit());
            EventBus.getDefault().post(counter);
        }
    }


    @Override
    public void onFirmware(FirmwareBean firmware) {
        this.firmware = firmware;
        messageBadge.setBadgeNumber(firmware.getUpgradeNum()).setGravityOffset(0f, 0f, true);
    }

    @Override
    public void onSimDetail(SimDetailBean data) {
        mViewDotSim.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);
        simExpired = data.getActiveState() == 3;
        mTvTopUp.setText(simExpired ? R.string.expired : R.string.top_up);
        if (data.isRead()) {
            // Once the detail is read, tv_top_up is moved to sit vertically centred in the SIM
            // row, dp_15 before the arrow. setForceId(false) lets clone accept children without
            // ids, and clone keeps all existing constraints so that only tv_top_up's constraints
            // change.
            ConstraintSet set = new ConstraintSet();
            set.setForceId(false);
            set.clone(mClSimCard);
            set.clear(R.id.tv_top_up, ConstraintSet.TOP);
            set.connect(R.id.tv_top_up, ConstraintSet.END, R.id.iv_arrow_sim, ConstraintSet.START, (int) getResources().getDimension(R.dimen.dp_15));
            set.connect(R.id.tv_top_up, ConstraintSet.TOP, R.id.cl_sim_card, ConstraintSet.TOP);
            set.connect(R.id.tv_top_up, ConstraintSet.BOTTOM, R.id.cl_sim_card, ConstraintSet.BOTTOM);
            set.applyTo(mClSimCard);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyDeviceName(Text eventBusBean) {
        String deviceName = eventBusBean.getValue();
        if (device != null) {
            device.setDeviceName(deviceName);
        }
        mTvDeviceName.setText(deviceName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSimDetail(Placeholder eventBus) {
        presenter.getSimDetail(device.getSim());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_manage;
    }

    /**
     * Decodes the 1 to 6 values the standby dialog sends; any other value leaves the current label
     * unchanged, and nothing happens when the view is not bound.
     */
    protected void showScreenStandbyTime(int type) {
        if (mSbScreenStandbyTime == null) return;
        switch (type) {
            case 1:
                mSbScreenStandbyTime.getRightView().setText(R.string.time_10_sec);
                break;
            case 2:
                mSbScreenStandbyTime.getRightView().setText(R.string.time_30_sec);
                break;
            case 3:
                mSbScreenStandbyTime.getRightView().setText(R.string.time_1_min);
                break;
            case 4:
                mSbScreenStandbyTime.getRightView().setText(R.string.time_5_min);
                break;
            case 5:
                mSbScreenStandbyTime.getRightView().setText(R.string.time_30_min);
                break;
            case 6:
                mSbScreenStandbyTime.getRightView().setText(R.string.never);
                break;
            default:
                break;
        }
    }

    /**
     * Same 1 to 6 decoding as the screen standby label, but with the auto-shutdown durations;
     * values outside that range leave the label as it is.
     */
    protected void showAutoShutdownTime(int type) {
        if (mSbAutoShutdownTime == null) return;
        switch (type) {
            case 1:
                mSbAutoShutdownTime.getRightView().setText(R.string.time_30_min);
                break;
            case 2:
                mSbAutoShutdownTime.getRightView().setText(R.string.time_1_hours);
                break;
            case 3:
                mSbAutoShutdownTime.getRightView().setText(R.string.time_2_hours);
                break;
            case 4:
                mSbAutoShutdownTime.getRightView().setText(R.string.time_6_hours);
                break;
            case 5:
                mSbAutoShutdownTime.getRightView().setText(R.string.time_12_hours);
                break;
            case 6:
                mSbAutoShutdownTime.getRightView().setText(R.string.never);
                break;
            default:
                break;
        }
    }

    private void initMessageBadge() {
        // Anchors the badge at the end, vertically centred on mViewMessage, with a red background,
        // white text and no shadow.
        messageBadge = new QBadgeView(this);
        messageBadge.bindTarget(mViewMessage)
                .setBadgeTextSize(8f, true)//大小
                .setBadgePadding(14f, true)
                .setBadgeGravity(Gravity.END | Gravity.CENTER)
                .setBadgeTextColor(ContextCompat.getColor(this, R.color.white))
                .setShowShadow(false)
                .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.color_ef2626));
    }

    /**
     * Sends the device id and product type; the reply arrives in onFirmware. This is called from
     * initView and again after each upgrade-complete event, and does nothing when device is null.
     */
    private void requestFirmwareParam() {
        if (device != null) {
            FirmwareParamBean firmwareParamBean = new FirmwareParamBean();
            firmwareParamBean.setDeviceId(device.getDeviceId());
            firmwareParamBean.setProductType(device.getProductType());
            presenter.getFirmwareInfo(firmwareParamBean);
        }
    }

    /**
     * Product type "1" goes through the presenter as a MASTER switch with the given value, so the
     * type argument is used only on the Bluetooth and MQTT paths, where it becomes the property
     * name.
     */
    private void sendSwitchParam(String type, int value) {
        if (TextUtils.equals(device.getProductType(), "1")) {
            SetSwitchParamBean setSwitchParamBean = new SetSwitchParamBean();
            setSwitchParamBean.setDeviceId(device.getDeviceId());
            setSwitchParamBean.setType("MASTER");
            setSwitchParamBean.setValue(value);
            presenter.updateSwitch(setSwitchParamBean);
        } else if (BleManager.getInstance().isSameDevice(bleDevice, device.getSnNumber())) {
            String json = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(device.getDeviceKey()), type, value);
            BleManager.getInstance().writeMessage(bleDevice, json);
        } else {
            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(device.getProductKey(), device.getDeviceKey()), DeviceMessageHelper.buildIntPropertyReport(String.valueOf(device.getDeviceKey()), type, value));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sbpWifiFirmwareUpgradeComplete(Label eventBus) {
        // Refreshes firmware info when progress reaches 100; there is no device id check, so a
        // completed upgrade on any device triggers a refresh.
        SbpFirmwareUpgradeProgressBean progressBean = GsonUtils.fromJson(eventBus.getValue(), SbpFirmwareUpgradeProgressBean.class);
        if (progressBean.getProgress() == 100) {
            requestFirmwareParam();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeComplete(Note eventBus) {
        // The device id is compared as a string with the event's id, and a refresh happens only
        // when isUpgradeSuccess is true.
        FirmwareUpgradeProgressBean progressBean = GsonUtils.fromJson(eventBus.getValue(), FirmwareUpgradeProgressBean.class);
        if (device != null && TextUtils.equals(String.valueOf(device.getDeviceId()), progressBean.getDeviceId()) && progressBean.isUpgradeSuccess()) {
            requestFirmwareParam();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSbpWifiDevice(Hint eventBus) {
        // Only messages whose id equals this device's id are merged into the current detail by
        // fillDetailFromWifiMsg and redrawn.
        SbpWifiDeviceMsgBean deviceMsgBean = GsonUtils.fromJson(eventBus.getValue(), SbpWifiDeviceMsgBean.class);
        if (deviceMsgBean != null && device != null && deviceMsgBean.getDeviceId() == device.getDeviceId()) {
            showDevice(DeviceMessageHelper.fillDetailFromWifiMsg(deviceMsgBean, device));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail eventBus) {
        // updateDetailFromMsg decides whether the message applies to this device; a null result
        // means it does not, and the screen is left alone.
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(eventBus.getValue(), DeviceMsgBean.class);
        DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(device, deviceMsgBean, online);
        if (deviceDetailBean != null) {
            showDevice(deviceDetailBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSbpWifiDeviceStatus(Title eventBus) {
        // Updates only the online flag for the matching device id, then redraws with the existing
        // device so every icon and switch follows the new state.
        DeviceOnlineBean deviceOnlineBean = GsonUtils.fromJson(eventBus.getValue(), DeviceOnlineBean.class);
        if (deviceOnlineBean != null && device != null && deviceOnlineBean.getId() == device.getDeviceId()) {
            // "00601" is the online flag value
            online = "00601".equals(deviceOnlineBean.getOnlineFlag());
            showDevice(device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(OperationResult eventBus) {
        // The event message carries a device key, and its flag becomes the new online state when
        // the key matches this device's key.
        if (device != null && Objects.equals(device.getDeviceKey(), eventBus.getMessage())) {
            online = eventBus.isFlag();
            showDevice(device);
        }
    }

    /**
     * Shared by product types "3" and "4"; both call it before their own visibility changes, so
     * later lines in those branches win over what it sets.
     */
    private void showAcOutputControls() {
        mTvState.setVisibility(View.VISIBLE);
        mClStatus.setVisibility(View.VISIBLE);
        mIvBle.setVisibility(View.VISIBLE);
        mIvFourG.setVisibility(View.GONE);
        mClSetChargeLimit.setVisibility(View.VISIBLE);
        mViewLineSetChargeLimit.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the device is offline, after showing the offline hint, so callers write
     * "if (checkDeviceOnline()) return;".
     */
    protected boolean checkDeviceOnline() {
        if (!online) {
            showMessage(getString(R.string.device_offline_hint));
            return true;
        }
        return false;
    }

    /**
     * In this class the P2P hooks apply the chosen value straight to the screen as if the server
     * had confirmed it; they are protected so a subclass can send it elsewhere.
     */
    protected void sendScreenStandby(SetDeviceBean dataBean) {
        onSetDevice(dataBean);
    }

    protected void sendAutoShutdown(SetDeviceBean dataBean) {
        onSetDevice(dataBean);
    }

    protected void sendTemperatureUnit(SetDeviceBean dataBean) {
        onSetDevice(dataBean);
    }

    /**
     * Called for the buzzer switch on SBP Wi-Fi devices in P2P mode; it is empty here, so in that
     * mode the toggle only changes the switch itself.
     */
    protected void onStateChanged(boolean b) {

    }
}
