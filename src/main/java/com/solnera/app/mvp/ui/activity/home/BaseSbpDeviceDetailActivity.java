/*
 * Shows a power station's live detail screen: battery level as a wave and bubbles, AC and DC input
 * and output power with flow animations, status icons, AC/DC switches and a row of tabs that open
 * setting popups or web pages. initView reads the intent extras, builds the four flow animators
 * and, unless usesProductTitle() is true, asks DeviceSettingPresenter to load the device; the
 * presenter answers through showRefreshedDeviceDetail, which stores the bean in deviceDetail and
 * redraws every widget from it and from isOnline. User actions from the switches and popups are
 * routed to abstract setters that subclasses implement to send commands. EventBus events keep the
 * stored name and temperature unit in step with other screens.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AvailableHeight;
import com.solnera.app.device.DeviceDetailGuide;
import com.solnera.app.device.FlowAnimator;
import com.solnera.app.event.Counter;
import com.solnera.app.event.Text;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.presenter2.DeviceSettingPresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.SbpDeviceDetailTabBean;
import com.solnera.app.mvp.ui.adapter2.DeviceDetailTabAdapter;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.widget.AmbientLightPopup;
import com.solnera.app.mvp.ui.widget.BatteryStatusPopup;
import com.solnera.app.mvp.ui.widget.BubbleView;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.app.mvp.ui.widget.FeatureModePopup;
import com.solnera.app.mvp.ui.widget.SbpDcOutputPopup;
import com.solnera.app.mvp.ui.widget.WaveView;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.AccountUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.GridDividerItemDecoration;
import com.solnera.common.widget.XRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSbpDeviceDetailActivity extends BaseMvpActivity implements DeviceDetailRefreshContract.View2 {

    @BindView(R.id.fl_power)
    FrameLayout mFlPower;
    @BindView(R.id.fl_power_big_bg)
    FrameLayout mFlPowerBigBg;
    @BindView(R.id.fl_power_small_bg)
    FrameLayout mFlPowerSmallBg;
    @BindView(R.id.fl_power_offline_bg)
    FrameLayout mFlPowerOfflineBg;
    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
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
    @BindView(R.id.iv_ampup)
    ImageView mIvAmpup;
    @BindView(R.id.iv_wifi)
    ImageView mIvWifi;
    @BindView(R.id.iv_four_g)
    ImageView mIvFourG;
    @BindView(R.id.cl_status)
    ConstraintLayout mClStatus;
    @BindView(R.id.iv_electric_ac_input)
    ImageView mIvElectricAcInput;
    @BindView(R.id.ll_ac_input)
    ShadowLayout mLlAcInput;
    @BindView(R.id.electric_view_ac_input)
    ElectricView mElectricViewAcInput;
    @BindView(R.id.tv_ac_input)
    TextView mTvAcInput;
    @BindView(R.id.iv_electric_ac_output)
    ImageView mIvElectricAcOutput;
    @BindView(R.id.ll_ac_output)
    ShadowLayout mLlAcOutput;
    @BindView(R.id.electric_view_ac_output)
    ElectricView mElectricViewAcOutput;
    @BindView(R.id.tv_ac_output)
    TextView mTvAcOutput;
    @BindView(R.id.iv_electric_dc_input)
    ImageView mIvElectricDcInput;
    @BindView(R.id.ll_dc_input)
    ShadowLayout mLlDcInput;
    @BindView(R.id.electric_view_dc_input)
    ElectricView mElectricViewDcInput;
    @BindView(R.id.tv_dc_input)
    TextView mTvDcInput;
    @BindView(R.id.tv_current_power_percentage)
    TextView mTvCurrentPowerPercentage;
    @BindView(R.id.tv_remaining_in_out_time)
    TextView mTvRemainingInOutTime;
    @BindView(R.id.tv_remaining_in_out_time_hint)
    TextView mTvRemainingInOutTimeHint;
    @BindView(R.id.iv_electric_dc_output)
    ImageView mIvElectricDcOutput;
    @BindView(R.id.ll_dc_output)
    ShadowLayout mLlDcOutput;
    @BindView(R.id.electric_view_dc_output)
    ElectricView mElectricViewDcOutput;
    @BindView(R.id.tv_dc_output)
    TextView mTvDcOutput;
    @BindView(R.id.cl_center_layout)
    ConstraintLayout mClCenterLayout;
    @BindView(R.id.waveview)
    WaveView mWaveview;
    @BindView(R.id.bubble_view)
    BubbleView mBubbleView;
    @BindView(R.id.ll6)
    LinearLayout mLlSwitchSilentP2P;
    @BindView(R.id.switch_silent_p2p)
    Switch mSwitchSilentP2P;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.switch_ampup_p2p)
    Switch mSwitchAmpupP2P;
    @BindView(R.id.switch_light_p2p)
    Switch mSwitchLightP2P;
    @BindView(R.id.switch_switch_p2p)
    Switch mSwitchSwitchP2P;
    @BindView(R.id.switch_ac)
    Switch mSwitchAc;
    @BindView(R.id.switch_ac_p2p)
    Switch mSwitchAcP2P;
    @BindView(R.id.switch_dc)
    Switch mSwitchDc;
    @BindView(R.id.switch_dc_p2p)
    Switch mSwitchDcP2P;
    @BindView(R.id.ll_remaining_in_out_time)
    LinearLayout mLlRemainingInOutTime;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.view_line_setting)
    View mViewLineSetting;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.ll_p2p_bottom)
    LinearLayout mLlP2PBottom;
    @BindView(R.id.ll_no_p2p_bottom)
    LinearLayout mLlNoP2PBottom;
    @BindView(R.id.xRadioGroup)
    XRadioGroup mRadioGroup;

    /**
     * One animator per power channel. They are built in initView, switched on and off by
     * FlowAnimator.setFlowActive on every refresh and cancelled in onDestroy.
     */
    private ValueAnimator acInputAnimator;
    private ValueAnimator acOutputAnimator;
    private ValueAnimator dcInputAnimator;
    private ValueAnimator dcOutputAnimator;

    /**
     * isOnline comes only from the launching intent and is not changed in this class; it gates
     * every reading, icon and command on the screen.
     */
    protected boolean isOnline;
    /**
     * Copied from each refreshed bean for use by subclasses; isAcHzOne is true only when getAcHz()
     * is exactly 1.
     */
    protected boolean isSilentInput;
    protected boolean isAcHzOne;
    protected boolean isAmpUp;

    /**
     * Stays null until initTabs runs.
     */
    private DeviceDetailTabAdapter tabAdapter;
    /**
     * Popups are built on first open and reused afterwards; each refresh pushes the new
     * deviceDetail into any that already exist.
     */
    private SbpDcOutputPopup dcOutputPopup;
    private FeatureModePopup featureModePopup;
    private BatteryStatusPopup batteryStatusPopup;
    private AmbientLightPopup ambientLightPopup;
    /**
     * Filled by a background task started in initView, so it reads false until that task finishes;
     * it feeds the YES/NO flag of the positioning page.
     */
    private boolean isChinaAccount = false;
    /**
     * Starts as an empty bean, so name and unit events arriving before the first load have an
     * object to write to; each refresh replaces it.
     */
    protected DeviceDetailBean deviceDetail = new DeviceDetailBean();
    /**
     * Defaults to 0 when the intent carries no "id" extra.
     */
    private int deviceId;
    /**
     * Stamped onto every refreshed bean, because it comes from the intent rather than from the
     * loaded data.
     */
    private String productType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sbp_device_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createSettingPresenter so subclasses can supply their own
        // DeviceSettingPresenter; initView casts the presenter to that type.
        return createSettingPresenter();
    }

    protected DeviceSettingPresenter createSettingPresenter() {
        return new DeviceSettingPresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // The status layout wraps mLlContent; showRefreshedDeviceDetail calls showContent to
        // switch it back to the real content.
        initStatusLayoutManager(mLlContent);
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("id", 0);
        isOnline = getIntent().getBooleanExtra("isOnline", false);
        productType = getIntent().getStringExtra("productType");
        // The region lookup runs on a pooled background thread so the main thread is not blocked.
        ThreadUtils.getCachedPool().execute(this::loadChinaAccountFlag);
        // Each animator binds one channel's arrow image, card and ElectricView.
        acInputAnimator = FlowAnimator.createFlowAnimator(this, 1, mIvElectricAcInput, mLlAcInput, mElectricViewAcInput);
        acOutputAnimator = FlowAnimator.createFlowAnimator(this, 2, mIvElectricAcOutput, mLlAcOutput, mElectricViewAcOutput);
        dcInputAnimator = FlowAnimator.createFlowAnimator(this, 3, mIvElectricDcInput, mLlDcInput, mElectricViewDcInput);
        dcOutputAnimator = FlowAnimator.createFlowAnimator(this, 4, mIvElectricDcOutput, mLlDcOutput, mElectricViewDcOutput);
        // Subclasses returning true from usesProductTitle skip the guide, the fixed content
        // height, the bottom-bar switch and the initial load here, and must start loading
        // themselves.
        if (!usesProductTitle()) {
            DeviceDetailGuide.showGuide(this, mFlPower, mLlDcOutput);
            // Content height is pinned to the available height until a retried load resets it to
            // MATCH_PARENT.
            setContentHeight(AvailableHeight.getAvailableHeight(0));
            mLlNoP2PBottom.setVisibility(View.VISIBLE);
            mClStatus.setVisibility(View.VISIBLE);
            mLlP2PBottom.setVisibility(View.GONE);
            ((DeviceSettingPresenter) presenter).loadDeviceDetail(deviceId);
        }
    }

    private void loadChinaAccountFlag() {
        isChinaAccount = AccountUtils.isChinaRegion(this);
    }

    @Override
    protected void initData() {
        // initTabs must have run before this, since the tab listener is attached to tabAdapter,
        // which only initTabs creates.
        getTitleBar().getRightView().setOnClickListener(this::onSettingClick);
        mSwitchAc.setOnCheckedChangeListener(this::onAcSwitchChanged);
        mSwitchDc.setOnCheckedChangeListener(this::onDcSwitchChanged);
        tabAdapter.setOnItemClickListener(this::onTabClick);
    }

    private void onSettingClick(View view) {
        // Opens settings with the current bean and online flag; the else branch only matters if
        // deviceDetail has been set to null.
        if (deviceDetail != null) {
            SettingManageActivity.start(this, deviceDetail, isOnline);
        } else {
            showToast(getString(R.string.common_error_hint));
        }
    }

    private void onAcSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // setChecked in showRefreshedDeviceDetail also fires this listener; the pressed check
        // makes only real touches send a command, and the reset to false below does not send one
        // either.
        if (!compoundButton.isPressed()) {
            return;
        }
        // When offline the switch snaps back to off and no command is sent.
        if (checkOffline()) {
            compoundButton.setChecked(false);
        } else {
            sendSetting("AC", isChecked ? 1 : 0);
        }
    }

    private void onDcSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!compoundButton.isPressed()) {
            return;
        }
        if (checkOffline()) {
            compoundButton.setChecked(false);
        } else {
            sendSetting("DC", isChecked ? 1 : 0);
        }
    }

    /**
     * Tab types 0 to 3 map to the feature-mode popup, the ambient-light popup, the positioning
     * page and the operating-data page; any other type does nothing.
     */
    private void onTabClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (deviceDetail == null) {
            showToast(getString(R.string.common_error_hint));
            return;
        }
        switch (((SbpDeviceDetailTabBean) adapter.getItem(position)).getType()) {
            case 0:
                showFeatureModePopup();
                break;
            case 1:
                showAmbientLightPopup();
                break;
            case 2:
                // The positioning page receives the device id and the region flag; if the
                // background lookup has not finished, the flag is NO.
                CommonWebActivity.start(this, "https://app.vendor.example/h5#/pages/device/positioning?deviceId=" + deviceDetail.getDeviceId() + "&isCh=" + (isChinaAccount ? "YES" : "NO"), "");
                break;
            case 3:
                CommonWebActivity.start(this, "https://app.vendor.example/h5#/pages/operating/data?deviceId=" + deviceDetail.getDeviceId(), "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The four animators are cancelled so they stop driving views once the screen is gone.
        super.onDestroy();
        acInputAnimator.cancel();
        acOutputAnimator.cancel();
        dcInputAnimator.cancel();
        dcOutputAnimator.cancel();
    }

    @Override
    public void showRefreshedDeviceDetail(DeviceDetailBean deviceDetailBean, boolean isRetryRequest) {
        // A retried load restores the full content height set aside in initView.
        if (isRetryRequest) {
            setContentHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }
        showContent();
        LogUtils.logDebug("DeviceDetailBean: ", deviceDetailBean.toString());
        // The new bean replaces the old one, so later popups and setting screens see the latest
        // values.
        deviceDetail = deviceDetailBean;
        deviceDetail.setProductType(productType);
        if (!usesProductTitle()) {
            setTitle(deviceDetail.getDeviceName());
        }
        mTvDeviceName.setText(deviceDetailBean.getProductName());
        // Falls back to the no-data text when the serial is null or empty, e.g. "sn " followed by
        // that placeholder.
        mTvSn.setText("sn " + (!TextUtils.isEmpty(deviceDetailBean.getSnNumber()) ? deviceDetailBean.getSnNumber() : getString(R.string.no_data_tag)));
        // Subclasses returning false stop here, leaving icons, readings, switches, cached popups,
        // the copied flags and the animations unchanged.
        if (!shouldShowStatusIcons()) {
            return;
        }

        // Each icon shows its lit drawable only when the device is online and its flag is set;
        // offline, every icon shows its dimmed drawable.
        mIvLight.setImageResource(isOnline && deviceDetailBean.isAmbientSwitch() ? R.drawable.ic_light : R.drawable.ic_light_no);
        mIvSleep.setImageResource(isOnline && deviceDetailBean.isSilentInput() ? R.drawable.ic_sleep : R.drawable.ic_sleep_no);
        mIvUps.setImageResource(isOnline && deviceDetailBean.isUpsMode() ? R.drawable.ic_ups : R.drawable.ic_ups_no);
        // This icon is lit only for a stand time of exactly 6, and the next one only when
        // getSocSet() is above 1.
        mIvNotTurnOff.setImageResource(isOnline && deviceDetailBean.getMachineStandTime() == 6 ? R.drawable.ic_not_turn_off : R.drawable.ic_not_turn_off_no);
        mIvSoc.setImageResource(isOnline && deviceDetailBean.getSocSet() > 1 ? R.drawable.ic_soc : R.drawable.ic_soc_no);
        mIvFan.setImageResource(isOnline && deviceDetailBean.isElectricFanState() ? R.drawable.ic_fan : R.drawable.ic_fan_no);
        mIvBle.setImageResource(isOnline && deviceDetailBean.isBlueStatus() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
        mIvAmpup.setImageResource(isOnline && deviceDetailBean.isAmpUp() ? R.drawable.ic_ampup : R.drawable.ic_ampup_no);
        mIvWifi.setImageResource(isOnline && deviceDetailBean.isWifiStatus() ? R.drawable.ic_wifi : R.drawable.ic_wifi_no);
        mIvFourG.setImageResource(isOnline && deviceDetailBean.isTboxStatus() ? R.drawable.ic_four_g : R.drawable.ic_four_g_no);

        mTvAcInput.setSelected(isOnline);
        mTvAcOutput.setSelected(isOnline);
        mTvDcInput.setSelected(isOnline);
        mTvDcOutput.setSelected(isOnline);
        // Watt readings are formatted through R.string.w; offline they show "--W" whatever the
        // bean holds.
        mTvAcInput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getAcInputPower())) : "--W");
        mTvAcOutput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getAcOutputPower())) : "--W");
        mTvDcInput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getDcInputPower())) : "--W");
        mTvDcOutput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getDcOutputPower())) : "--W");
        mTvCurrentPowerPercentage.setText(isOnline ? deviceDetailBean.getElectricLevel() + "%" : "--%");
        // Any input power above zero shows the charging time, otherwise the discharge time; for
        // example AC input 0 and DC input 120 gives the charging hint. This choice does not check
        // isOnline.
        if (deviceDetailBean.getAcInputPower() > 0 || deviceDetailBean.getDcInputPower() > 0) {
            mTvRemainingInOutTimeHint.setText(R.string.remaining_charging_time);
            mTvRemainingInOutTime.setText(deviceDetailBean.getInputTimeDes());
        } else {
            mTvRemainingInOutTimeHint.setText(R.string.remaining_out_time);
            mTvRemainingInOutTime.setText(deviceDetailBean.getOutTimeDes());
        }

        // Setting these does not send commands, because the listeners ignore changes that are not
        // pressed.
        mSwitchAc.setChecked(isOnline && deviceDetailBean.isAcSwitch());
        mSwitchDc.setChecked(isOnline && deviceDetailBean.isDcSwitch());

        isAmpUp = deviceDetailBean.isAmpUp();
        isSilentInput = deviceDetailBean.isSilentInput();
        isAcHzOne = deviceDetailBean.getAcHz() == 1;
        // Converts the percentage to a fraction, e.g. 75 becomes 0.75, for the wave and bubble
        // views.
        float electricLevel = deviceDetailBean.getElectricLevel() / 100.0F;

        if (featureModePopup != null) {
            featureModePopup.setDevice(deviceDetail);
        }
        if (ambientLightPopup != null) {
            ambientLightPopup.setDeviceBean(deviceDetail);
        }
        if (batteryStatusPopup != null) {
            batteryStatusPopup.setDeviceDetail(deviceDetail);
        }
        if (dcOutputPopup != null) {
            dcOutputPopup.setDeviceDetail(deviceDetail);
        }

        // The online and offline backgrounds swap visibility, so exactly one of the big/small pair
        // or the offline background shows.
        mFlPowerBigBg.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mFlPowerSmallBg.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mLlRemainingInOutTime.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mBubbleView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        mWaveview.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        mFlPowerOfflineBg.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        // The second argument is false for the two inputs and true for the two outputs.
        mElectricViewAcInput.setGradient(isOnline, false);
        mElectricViewAcOutput.setGradient(isOnline, true);
        mElectricViewDcInput.setGradient(isOnline, false);
        mElectricViewDcOutput.setGradient(isOnline, true);

        mWaveview.setBackgroundResource(isOnline ? R.drawable.shape_bg_electricity3 : R.drawable.shape_bg_electricity3_default);
        // Both updates are posted to the views' message queues and use the level fraction computed
        // above.
        mWaveview.post(() -> updateWaveView(deviceDetailBean, electricLevel));
        mBubbleView.post(() -> updateBubbleView(electricLevel));

        // A channel's flow animation runs only while the device is online and that channel's power
        // is above zero.
        FlowAnimator.setFlowActive(isOnline && deviceDetailBean.getAcInputPower() > 0, mLlAcInput, acInputAnimator, mIvElectricAcInput);
        FlowAnimator.setFlowActive(isOnline && deviceDetailBean.getAcOutputPower() > 0, mLlAcOutput, acOutputAnimator, mIvElectricAcOutput);
        FlowAnimator.setFlowActive(isOnline && deviceDetailBean.getDcInputPower() > 0, mLlDcInput, dcInputAnimator, mIvElectricDcInput);
        FlowAnimator.setFlowActive(isOnline && deviceDetailBean.getDcOutputPower() > 0, mLlDcOutput, dcOutputAnimator, mIvElectricDcOutput);
    }

    private void updateWaveView(DeviceDetailBean deviceDetailBean, float electricLevel) {
        // The posted runnable may run after the view fields are cleared, so a null field ends the
        // update.
        if (mWaveview == null) {
            return;
        }
        // A level of 20 or less picks the low-battery theme; 20 is red and 21 is normal.
        updateColorTheme(deviceDetailBean.getElectricLevel() <= 20);
        mWaveview.setWaveAmplitude(80);
        // Offline, the water level is left as it was; the offline colours from updateColorTheme
        // apply instead.
        if (isOnline) {
            mWaveview.setWaterLevel(electricLevel);
        }
    }

    private void updateBubbleView(float electricLevel) {
        if (mBubbleView == null) {
            return;
        }
        // The bubble height is the level fraction times the dp_140 dimension in pixels; at 0.5 it
        // is half of that height.
        float waterHeight = getResources().getDimension(R.dimen.dp_140);
        float offset = electricLevel * waterHeight;
        if (isOnline) {
            mBubbleView.setWaterHeight(offset);
        }
    }

    @OnClick
    protected void showBatteryStatusPopup() {
        if (!isOnline) {
            showMessage(getString(R.string.device_offline_hint));
        } else if (deviceDetail == null) {
            ToastUtil.showToast(getString(R.string.common_error_hint));
        } else if (batteryStatusPopup != null) {
            batteryStatusPopup.setDeviceDetail(deviceDetail);
            batteryStatusPopup.show();
        } else {
            // On first open the popup is built with the current bean and a listener that forwards
            // the master switch as "MASTER" 1/0, the frequency as "HZ", and the input limit and
            // SOC values to the abstract setters.
            batteryStatusPopup = (BatteryStatusPopup) new XPopup.Builder(this)
                    .asCustom(new BatteryStatusPopup(this, deviceDetail, usesProductTitle(), new BatteryStatusPopup.Listener() {
                        @Override
                        public void onSwitchChanged(boolean isChecked) {
                            sendSetting("MASTER", isChecked ? 1 : 0);
                        }

                        @Override
                        public void onAcInputLimitChanged(int value) {
                            setBatteryLimit(value);
                        }

                        @Override
                        public void onSocChanged(int value) {
                            setDischargeTimeout(value);
                        }

                        @Override
                        public void onOutputHzChanged(int value) {
                            sendSetting("HZ", value);
                        }

                        @Override
                        public void onAcOutputModeChanged(int value) {
                        }
                    }))
                    .show();
        }
    }

    @OnClick
    void showDcOutputPopup() {
        // isDeviceReady shows the offline or error message itself, so a false result needs no
        // further handling here.
        if (isDeviceReady()) {
            if (dcOutputPopup != null) {
                dcOutputPopup.setDeviceDetail(deviceDetail);
                dcOutputPopup.show();
            } else {
                dcOutputPopup = (SbpDcOutputPopup) new XPopup.Builder(this)
                        .asCustom(new SbpDcOutputPopup(this, deviceDetail))
                        .show();
            }
        }
    }

    private void showFeatureModePopup() {
        if (isDeviceReady()) {
            if (featureModePopup != null) {
                featureModePopup.setDevice(deviceDetail);
                featureModePopup.show();
            } else {
                // First open builds the popup with a listener that forwards its two toggles to the
                // abstract setters as 1 for on and 0 for off.
                featureModePopup = (FeatureModePopup) new XPopup.Builder(this)
                        .asCustom(new FeatureModePopup(this, deviceDetail, new FeatureModePopup.ModeListener() {
                            @Override
                            public void onAmpUpChanged(boolean isChecked) {
                                setSilentMode(isChecked ? 1 : 0);
                            }

                            @Override
                            public void onSilentChanged(boolean isChecked) {
                                setUpsMode(isChecked ? 1 : 0);
                            }
                        }))
                        .show();
            }
        }
    }

    private void showAmbientLightPopup() {
        if (isDeviceReady()) {
            if (ambientLightPopup != null) {
                ambientLightPopup.setDeviceBean(deviceDetail);
                ambientLightPopup.show();
            } else {
                // First open builds the popup; power goes out as "AMBIENT_LIGHT" 1/0 and
                // brightness unchanged.
                ambientLightPopup = (AmbientLightPopup) new XPopup.Builder(this)
                        .asCustom(new AmbientLightPopup(this, deviceDetail, new AmbientLightPopup.Listener() {
                            @Override
                            public void onPowerChanged(boolean isChecked) {
                                sendSetting("AMBIENT_LIGHT", isChecked ? 1 : 0);
                            }

                            @Override
                            public void onColorChanged(int colorIndex, int brightness) {
                                // The colour index is shifted by one, so index 0 is sent as mode
                                // 1.
                                setAmbientLightMode(colorIndex + 1);
                            }

                            @Override
                            public void onBrightnessChanged(int brightness) {
                                setLightBrightness(brightness);
                            }

                            @Override
                            public void onModeChanged(int mode, String name) {
                            }
                        }))
                        .show();
            }
        }
    }

    /**
     * Returns false after showing the offline message, or after the error toast when deviceDetail
     * is null; true means commands may be sent.
     */
    protected boolean isDeviceReady() {
        if (!isOnline) {
            showMessage(getString(R.string.device_offline_hint));
            return false;
        } else if (deviceDetail == null) {
            showToast(getString(R.string.common_error_hint));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Subclasses turn these setter calls into device commands; the values arrive as the switches
     * and popups produce them.
     */
    protected abstract void setSilentMode(int value);

    protected abstract void setAmbientLightMode(int value);

    protected abstract void setUpsMode(int value);

    protected abstract void setLightBrightness(int value);

    protected abstract void setBatteryLimit(int value);

    protected abstract void setDischargeTimeout(int value);

    /**
     * The type keys used here are "AC", "DC", "MASTER", "HZ" and "AMBIENT_LIGHT", with 1/0 for
     * on/off settings.
     */
    protected abstract void sendSetting(String type, int value);

    private void updateColorTheme(boolean isLowBattery) {
        // Returns early when either view field is null.
        if (mTvCurrentPowerPercentage == null || mWaveview == null) {
            return;
        }
        // Offline wins over low battery: an offline device gets the grey theme at any level.
        if (!isOnline) {
            mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_999999));
            mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_d1d1d1));
            mWaveview.setFrontWaveColor(ContextCompat.getColor(this, R.color.color_d1d1d1));
            mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3_default);
        } else if (isLowBattery) {
            mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_ef2626));
            mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_ef2626));
            mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_ef2626_50));
            mWaveview.setFrontWaveColors(ContextCompat.getColor(this, R.color.color_ffa0a0), ContextCompat.getColor(this, R.color.color_f33a3a));
            mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3);
        } else {
            mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_theme));
            mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_00cdb0));
            mWaveview.setFrontWaveColors(ContextCompat.getColor(this, R.color.color_theme), ContextCompat.getColor(this, R.color.color_00e5ca));
            mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3);
        }
    }

    private void setContentHeight(int availableHeight) {
        // The cast requires mLlContent to sit inside a LinearLayout; the value is a pixel height
        // or MATCH_PARENT.
        LinearLayout.LayoutParams highParam = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
        highParam.height = availableHeight;
        mLlContent.setLayoutParams(highParam);
    }

    protected void initTabs(int[] tabTypes) {
        // The span count equals the number of tabs, so all tabs share one row; {0, 1, 2, 3} gives
        // four columns. An empty array makes the span count 0, which GridLayoutManager rejects
        // with an exception.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, tabTypes.length);
        mRvTab.setLayoutManager(girdLayoutManager);
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration((int) getResources().getDimension(R.dimen.dp_30), ContextCompat.getColor(this, R.color.white));
        // Each call adds one more divider decoration and replaces the adapter.
        mRvTab.addItemDecoration(gridDividerItemDecoration);
        tabAdapter = new DeviceDetailTabAdapter();
        mRvTab.setAdapter(tabAdapter);
        List<SbpDeviceDetailTabBean> deviceDetailTabBeans = new ArrayList<>();
        // Each type becomes one tab bean in array order, and that order decides the position that
        // onTabClick receives.
        for (int type : tabTypes) {
            SbpDeviceDetailTabBean deviceDetailTabBean = new SbpDeviceDetailTabBean();
            deviceDetailTabBean.setType(type);
            deviceDetailTabBeans.add(deviceDetailTabBean);
        }
        tabAdapter.setNewData(deviceDetailTabBeans);
    }

    /**
     * Public read access to the intent's online flag for code outside this class.
     */
    public boolean isDeviceOnline() {
        return isOnline;
    }

    protected boolean checkOffline() {
        // Shows the offline message and returns true when offline, so callers can undo or skip the
        // action.
        if (!isOnline) {
            showMessage(getString(R.string.device_offline_hint));
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread by EventBus; the title changes only when the screen is not
     * using the product title, but the stored bean always takes the new name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceName(Text text) {
        String name = text.getValue();
        if (!usesProductTitle()) {
            setTitle(name);
        }
        deviceDetail.setDeviceName(name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTemperatureUnit(Counter counter) {
        if (deviceDetail == null) {
            return;
        }
        deviceDetail.setTemperatureUnit(counter.getCount());
    }

    protected boolean shouldShowStatusIcons() {
        // Hook for subclasses; returning false limits the refresh to the title, name and serial.
        return true;
    }

    protected boolean usesProductTitle() {
        // Hook for subclasses; returning true keeps the device name out of the title and skips the
        // start-up work in initView.
        return false;
    }
}
