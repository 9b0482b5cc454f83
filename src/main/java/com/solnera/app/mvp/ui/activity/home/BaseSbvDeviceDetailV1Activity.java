/*
 * Runs the power-station detail screen. It reads the device id, connection mode and online flag
 * from the launch intent. Outside P2P mode it asks the presenter for the device details, and it
 * repaints every status icon, power reading, switch, battery wave and animated power pipe in
 * showRefreshedDeviceDetail each time a DeviceDetailBean arrives, either from the presenter or
 * from EventBus messages. Switch and popup actions end in the overridable send* methods, whose
 * bodies here only pause polling for five seconds on SBP Wi-Fi devices. The four pipe animators
 * are built in initWithBundle, get their Bezier geometry after the cards are laid out, and are
 * started or cancelled on every refresh. The shared state is deviceDetail, isOnline and
 * isPollingReady, which the refresh path, the popup listeners and the main-thread event handlers
 * all read or write.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.event.Counter;
import com.solnera.app.event.Detail;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.Text;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.presenter2.DeviceSettingPresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.SbpDeviceDetailTabBean;
import com.solnera.app.mvp.ui.adapter2.DeviceDetailTabAdapter;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.widget.AmbientLightPopup;
import com.solnera.app.mvp.ui.widget.BatteryStatusPopup;
import com.solnera.app.mvp.ui.widget.BubbleView;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.app.mvp.ui.widget.FeatureModePopup;
import com.solnera.app.mvp.ui.widget.SbpDeviceDetailGuidePopup;
import com.solnera.app.mvp.ui.widget.WaveView;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.AccountUtils;
import com.solnera.common.util.BezierUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.GridDividerItemDecoration;
import com.solnera.common.widget.XRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the View2 refresh contract. The presenter comes from createSettingPresenter, so a
 * subclass can hand in its own DeviceSettingPresenter.
 */
public class BaseSbvDeviceDetailV1Activity extends BaseMvpActivity implements DeviceDetailRefreshContract.View2 {
    @BindView(R.id.ll_center_layout)
    ConstraintLayout mClCenterLayout;
    /**
     * Curved pipe views. Each gets its four Bezier points from the matching set*Path method and
     * its online or offline gradient on every refresh.
     */
    @BindView(R.id.iv_elec)
    ElectricView mElectricViewAcInput;
    @BindView(R.id.iv_elec1)
    ElectricView mElectricViewAcOutput;
    @BindView(R.id.iv_elec2)
    ElectricView mElectricViewDcInput;
    @BindView(R.id.iv_elec3)
    ElectricView mElectricViewDcOutput;
    /**
     * Moving dot images that the pipe animators slide along each curve. A dot is hidden whenever
     * its power value is zero or the device is offline.
     */
    @BindView(R.id.iv_electric_ac_input)
    ImageView mIvElectricAcInput;
    @BindView(R.id.iv_electric_ac_output)
    ImageView mIvElectricAcOutput;
    @BindView(R.id.iv_electric_dc_input)
    ImageView mIvElectricDcInput;
    @BindView(R.id.iv_electric_dc_output)
    ImageView mIvElectricDcOutput;
    /**
     * Content area that the status layout manager wraps and that setContentHeight resizes; the
     * cast there needs its layout params to be LinearLayout.LayoutParams.
     */
    @BindView(R.id.ll_closed_status)
    LinearLayout mLlContent;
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
    @BindView(R.id.iv_4g)
    ImageView mIvFourG;
    @BindView(R.id.iv_wheel)
    ImageView mIvWheel;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.tv_ac_input)
    TextView mTvAcInput;
    @BindView(R.id.tv_dc_input)
    TextView mTvDcInput;
    @BindView(R.id.tv_ac_output)
    TextView mTvAcOutput;
    @BindView(R.id.tv_dc_output)
    TextView mTvDcOutput;
    @BindView(R.id.bt_ac)
    Switch mSwitchAc;
    @BindView(R.id.bt_dc)
    Switch mSwitchDc;
    @BindView(R.id.tv_percentage)
    TextView mTvCurrentPowerPercentage;
    @BindView(R.id.tv_remaining_in_out_time_hint)
    TextView mTvRemainingInOutTimeHint;
    @BindView(R.id.tv_remaining_in_out_time)
    TextView mTvRemainingInOutTime;
    @BindView(R.id.waveview)
    WaveView mWaveview;
    @BindView(R.id.csl_performance)
    ConstraintLayout mClStatus;
    @BindView(R.id.fl_power_bg_big)
    FrameLayout mFlPowerBigBg;
    @BindView(R.id.fl_power_bg_small)
    FrameLayout mFlPowerSmallBg;
    @BindView(R.id.fl_power_bg_offline)
    FrameLayout mFlPowerOfflineBg;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.status_layout)
    View mViewLineSetting;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.id_no_p2p_ll_bottom)
    LinearLayout mLlNoP2PBottom;
    @BindView(R.id.id_p2p_ll_bottom)
    LinearLayout mLlP2PBottom;
    @BindView(R.id.sb_light_p2p)
    Switch mSwitchLightP2P;
    @BindView(R.id.sb_switch_p2p)
    Switch mSwitchSwitchP2P;
    @BindView(R.id.ll_switch_silent_p2p)
    LinearLayout mLlSwitchSilentP2P;
    @BindView(R.id.bt_silent_p2p)
    Switch mSwitchSilentP2P;
    @BindView(R.id.bt_input_p2p)
    Switch mSwitchAcP2P;
    @BindView(R.id.bt_output_p2p)
    Switch mSwitchDcP2P;
    @BindView(R.id.bt_ampup_p2p)
    Switch mSwitchAmpupP2P;
    @BindView(R.id.ll_ac_input)
    ShadowLayout mLlAcInput;
    @BindView(R.id.ll_ac_output)
    ShadowLayout mLlAcOutput;
    @BindView(R.id.ll_dc_input)
    ShadowLayout mLlDcInput;
    @BindView(R.id.ll_dc_output)
    ShadowLayout mLlDcOutput;
    @BindView(R.id.et_sb_light)
    SeekBar mSbLight;
    @BindView(R.id.bubbleView)
    BubbleView mBubbleView;
    @BindView(R.id.fl_power)
    FrameLayout mFlPower;
    @BindView(R.id.rg)
    XRadioGroup mRadioGroup;
    @BindView(R.id.ll_remaining_time)
    LinearLayout mLlRemainingInOutTime;

    /**
     * Created once in initWithBundle and never reassigned. The refresh path and onDestroy call
     * cancel on them directly, so they must exist before the first refresh.
     */
    private ValueAnimator dcOutputAnimator, dcInputAnimator, acInputAnimator, acOutputAnimator;
    /**
     * The popups are created lazily the first time they open and reused afterwards; each refresh
     * pushes the latest deviceDetail into whichever ones already exist.
     */
    private BatteryStatusPopup batteryStatusPopup;
    private FeatureModePopup featureModePopup;
    private AmbientLightPopup ambientLightPopup;
    /**
     * Taken from the intent and copied onto every refreshed bean, because the beans from the
     * presenter and the message helper do not carry it.
     */
    private String productType;
    /**
     * In P2P mode no detail request is made, the P2P bottom panel stays as laid out, and
     * canShowPopup blocks the feature and light popups.
     */
    protected boolean isP2P;
    /**
     * Starts from the intent extra and is later overwritten by updateDeviceStatus; nearly every
     * icon, text and animation in the refresh path is gated on it.
     */
    protected boolean isOnline;
    /**
     * Written from a cached pool thread by loadLoginState, so a main-thread read can still see
     * false until that task has run.
     */
    protected boolean hasLoggedInUser = false;
    /**
     * The bean currently on screen, null until the first refresh. The popup listeners and event
     * handlers mutate this same object in place.
     */
    protected DeviceDetailBean deviceDetail;
    protected int deviceId;
    protected DeviceDetailTabAdapter tabAdapter;
    /**
     * Cleared by pausePolling and set back to true five seconds later or when an online-status
     * event arrives.
     */
    protected boolean isPollingReady = true;
    /**
     * 设备 acHz 为 1 时为 true
     **/
    protected boolean isAc60Hz;
    /**
     * Copied from each refreshed bean so that overriding classes can read the latest mode flags
     * without going through deviceDetail.
     */
    protected boolean isAmpUp, isSilentInput;
    /**
     * P2P 模式下为 false 时不弹出电池状态弹窗
     **/
    protected boolean isDataRefreshable;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the factory method, whose declared return type keeps the cast in
        // requestDeviceDetail valid.
        return createSettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sbp_device_detail;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);

        // The status layout wraps mLlContent, so the loading, content, empty and error view calls
        // below swap what that area shows.
        initStatusLayoutManager(mLlContent);

        // The animators are built here, before any refresh can cancel them. Each one also posts
        // its path setup to its card, so the coordinates are read only after layout.
        initAcInputAnimator();
        initAcOutputAnimator();
        initDcInputAnimator();
        initDcOutputAnimator();


        // Four-column grid for the tab cells, with a white divider of dp_30; setTabTypes fills it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRvTab.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration((int) getResources().getDimension(R.dimen.dp_30), ContextCompat.getColor(this, R.color.white));
        mRvTab.addItemDecoration(itemDecoration);
        tabAdapter = new DeviceDetailTabAdapter();
        mRvTab.setAdapter(tabAdapter);


    }


    @Override
    protected void initView() {
        // A missing extra gives id 0, false for both flags and a null productType.
        deviceId = getIntent().getIntExtra("id", 0);
        isP2P = getIntent().getBooleanExtra("isP2P", false);
        isOnline = getIntent().getBooleanExtra("isOnline", false);
        productType = getIntent().getStringExtra("productType");


        // Reads the login state off the main thread; the result only lands in hasLoggedInUser.
        ThreadUtils.getCachedPool().execute(this::loadLoginState);


        // Only non-P2P screens request data here. The content gets a fixed screen-height size
        // until the first refresh switches it to MATCH_PARENT.
        if (!isP2P) {
            showGuideIfFirstLaunch();
            setContentHeight(ScreenUtils.getAppScreenHeight());
            mLlNoP2PBottom.setVisibility(View.VISIBLE);
            mClStatus.setVisibility(View.VISIBLE);

            mLlP2PBottom.setVisibility(View.GONE);
            requestDeviceDetail();
        }
    }

    private void loadLoginState() {
        hasLoggedInUser = AccountUtils.isLoggedIn(this);

    }


    /**
     * Builds one tab bean per type and keeps the array's order. Repeated types give repeated tabs,
     * and an empty array gives an empty list.
     */
    protected void setTabTypes(int[] tabTypes) {
        List<SbpDeviceDetailTabBean> beanList = new ArrayList<>();
        for (int type : tabTypes) {
            SbpDeviceDetailTabBean deviceDetailTabBean = new SbpDeviceDetailTabBean();
            deviceDetailTabBean.setType(type);
            beanList.add(deviceDetailTabBean);
        }
        tabAdapter.setNewData(beanList);
    }

    @Override
    protected void initData() {
        // The title bar's right view opens settings, and the two dashboard switches send AC and DC
        // commands.
        getTitleBar().getRightView().setOnClickListener(this::onSettingClick);
        mSwitchAc.setOnCheckedChangeListener(this::onAcSwitchChanged);
        mSwitchDc.setOnCheckedChangeListener(this::onDcSwitchChanged);
    }

    /**
     * Settings need the loaded bean, so a tap before the first refresh only shows the generic
     * error toast.
     */
    private void onSettingClick(View v) {
        if (deviceDetail == null) {
            showToast(getString(R.string.common_error_hint));
            return;
        }
        SettingManageActivity.start(this, deviceDetail, isOnline);
    }

    private void onAcSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when the refresh path calls setChecked, so the check keeps repainting
        // from sending a command back to the device.
        if (!buttonView.isPressed()) {
            return;
        }
        // Maps the switch state to 1 for on and 0 for off under the type "AC"; the DC handler
        // below does the same under "DC".
        sendSwitchCommand("AC", isChecked ? 1 : 0);
    }

    private void onDcSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        sendSwitchCommand("DC", isChecked ? 1 : 0);
    }

    /**
     * The guards run in order: offline shows a message, a missing bean shows a toast, and P2P
     * without refreshable data returns silently. The first open builds the popup and later opens
     * reuse it.
     */
    @OnClick()
    void showBatteryStatusPopup() {
        if (!isOnline) {
            showMessage(getString(R.string.device_offline_hint));
            return;
        }
        if (deviceDetail == null) {
            ToastUtil.showToast(getString(R.string.common_error_hint));
            return;
        }

        if (isP2P && !isDataRefreshable) {
            return;
        }

        if (batteryStatusPopup != null) {
            batteryStatusPopup.setDeviceDetail(deviceDetail);
            batteryStatusPopup.show();
        } else {
            // The master switch, input limit and SOC callbacks write the new value into
            // deviceDetail before sending, so a reopened popup shows the choice before the next
            // refresh. The Hz and output-mode callbacks only send.
            batteryStatusPopup = (BatteryStatusPopup) new XPopup.Builder(this)
                    .asCustom(new BatteryStatusPopup(this, deviceDetail, isP2P, new BatteryStatusPopup.Listener() {
                        @Override
                        public void onSwitchChanged(boolean isChecked) {
                            deviceDetail.setMasterSwitch(isChecked);
                            sendSwitchCommand("MASTER", isChecked ? 1 : 0);
                        }

                        @Override
                        public void onAcInputLimitChanged(int acInputLimit) {
                            deviceDetail.setAcInputLimit(acInputLimit);
                            sendAcInputLimit(acInputLimit);
                        }

                        @Override
                        public void onSocChanged(int socLevel) {
                            deviceDetail.setSocSet(socLevel);
                            sendSocSet(socLevel);
                        }

                        @Override
                        public void onOutputHzChanged(int outputHz) {
                            sendSwitchCommand("HZ", outputHz);
                        }

                        @Override
                        public void onAcOutputModeChanged(int acOutputMode) {
                            sendAcOutputMode(acOutputMode);
                        }
                    })).show();
        }
    }

    /**
     * Uses canShowPopup, so P2P mode returns without any message. The listener maps checked to 1
     * and unchecked to 0 for amp-up and silent input.
     */
    void showFeatureModePopup() {
        if (!canShowPopup()) {
            return;
        }

        if (featureModePopup != null) {
            featureModePopup.setDevice(deviceDetail);
            featureModePopup.show();
        } else {
            featureModePopup = (FeatureModePopup) new XPopup.Builder(this)
                    .asCustom(new FeatureModePopup(this, deviceDetail, new FeatureModePopup.ModeListener() {
                        @Override
                        public void onAmpUpChanged(boolean checked) {
                            sendAmpUp(checked ? 1 : 0);
                        }

                        @Override
                        public void onSilentChanged(boolean checked) {
                            sendSilentInput(checked ? 1 : 0);
                        }
                    })).show();
        }
    }

    /**
     * Power and mode commands depend on the popup's light type. Type 1 sends lamp commands, type 2
     * sends ambient-light commands, and any other type sends nothing for these two actions.
     */
    void showAmbientLightPopup() {
        if (!canShowPopup()) {
            return;
        }

        if (ambientLightPopup != null) {
            ambientLightPopup.setDeviceBean(deviceDetail);
            ambientLightPopup.show();
        } else {
            ambientLightPopup = (AmbientLightPopup) new XPopup.Builder(this)
                    .asCustom(new AmbientLightPopup(this, deviceDetail, new AmbientLightPopup.Listener() {
                        @Override
                        public void onPowerChanged(boolean checked) {
                            // The local ambient flag is set even when the light type matches
                            // neither branch.
                            deviceDetail.setAmbientSwitch(checked);
                            if (ambientLightPopup.getLightType() == 1) {
                                sendLampSwitch(checked ? 1 : 0);
                            } else if (ambientLightPopup.getLightType() == 2) {
                                sendSwitchCommand("AMBIENT_LIGHT", checked ? 1 : 0);
                            }
                        }

                        @Override
                        public void onModeChanged(int position, String label) {
                            if (ambientLightPopup.getLightType() == 1) {
                                // Positions in the popup are zero-based and the commands are
                                // one-based, so position 0 is sent as mode 1.
                                sendLampMode(position + 1);
                            } else if (ambientLightPopup.getLightType() == 2) {
                                sendAmbientLightMode(position + 1);
                            }
                        }

                        @Override
                        public void onBrightnessChanged(int progress) {
                            // Brightness and colour go out whatever the light type is. The colour
                            // index is also shifted by one, so index 2 is sent as 3.
                            sendAmbientLightNess(progress);
                        }

                        @Override
                        public void onColorChanged(int colorIndex, int colorProgress) {
                            sendAmbientLightColor(colorIndex + 1, colorProgress);
                        }
                    })).show();
        }
    }

    /**
     * P2P mode refuses silently, offline shows the offline hint, and a missing bean shows the
     * generic error toast; only when all three pass may a popup open.
     */
    protected boolean canShowPopup() {
        if (isP2P) {
            return false;
        }
        if (!isOnline) {
            showMessage(getString(R.string.device_offline_hint));
            return false;
        }
        if (deviceDetail == null) {
            showToast(getString(R.string.common_error_hint));
            return false;
        }
        return true;
    }


    /**
     * Opens the operating-data web page, passing this device's id from deviceDetail as a query
     * parameter.
     */
    void openOperatingData() {
        CommonWebActivity.start(this, "https://app.powerstation.example/h5#/pages/operating/data?deviceId=" + deviceDetail.getDeviceId(), "");
    }


    @Override
    public void showLoadingView() {
        super.showLoadingView();

    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
    }

    /**
     * Retry asks the presenter for the details again with the same deviceId.
     */
    @Override
    protected void onRetry() {
        super.onRetry();

        requestDeviceDetail();
    }

    /**
     * 刷新DeviceDetailBean
     **/
    @Override
    public void showRefreshedDeviceDetail(DeviceDetailBean deviceDetailBean, boolean isFirst) {
        // A null bound view means the views are no longer bound, so the whole repaint is dropped.
        if (mIvLight == null) {
            return;
        }

        // The first refresh replaces the fixed screen height from initView with MATCH_PARENT.
        if (isFirst) {
            setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        showContent();


        //状态对应图标设置
        LogUtils.logDebug("DeviceDetailBean: ", deviceDetailBean.toString());
        // Stores the incoming bean and tags it with productType before anything reads it, so the
        // popups and the later event handlers share this object.
        deviceDetail = deviceDetailBean;
        deviceDetailBean.setProductType(productType);
        if (!isP2P) {
            setTitle(deviceDetailBean.getDeviceName());
        }

        // Wi-Fi models light the lamp icon from the ambient switch, and other models from the lamp
        // switch.
        boolean isOpenLamp;
        if (deviceDetailBean.isSbpWifi()) {
            isOpenLamp = deviceDetailBean.isAmbientSwitch();
        } else {
            isOpenLamp = deviceDetailBean.isLampSwitch();
        }
        mIvLight.setImageResource(isOnline && isOpenLamp ? R.drawable.ic_light : R.drawable.ic_light_no);
        mIvSleep.setImageResource(isOnline && deviceDetailBean.isSilentInput() ? R.drawable.ic_sleep : R.drawable.ic_sleep_no);
        mIvUps.setImageResource(isOnline && deviceDetailBean.isUpsMode() ? R.drawable.ic_ups : R.drawable.ic_ups_no);
        // The icon is lit only when the device is online and getMachineStandTime returns exactly
        // 6.
        mIvNotTurnOff.setImageResource(isOnline && deviceDetailBean.getMachineStandTime() == 6 ? R.drawable.ic_not_turn_off : R.drawable.ic_not_turn_off_no);


        // Wi-Fi models count SOC as set when the value is above 1, so 1 is unlit and 2 is lit.
        // Other models count any value except 100 as set, so 90 is lit and 100 is unlit.
        boolean isSet;
        if (deviceDetailBean.isSbpWifi()) {
            isSet = deviceDetailBean.getSocSet() > 1;
        } else {
            isSet = deviceDetailBean.getSocSet() != 100;
        }
        mIvSoc.setImageResource(isOnline && isSet ? R.drawable.ic_soc : R.drawable.ic_soc_no);
        mIvFan.setImageResource(isOnline && deviceDetailBean.isElectricFanState() ? R.drawable.ic_fan : R.drawable.ic_fan_no);
        mIvBle.setImageResource(isOnline && deviceDetailBean.isBlueStatus() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
        mIvAmpup.setImageResource(isOnline && deviceDetailBean.isAmpUp() ? R.drawable.ic_ampup : R.drawable.ic_ampup_no);
        mIvWifi.setImageResource(isOnline && deviceDetailBean.isWifiStatus() ? R.drawable.ic_wifi : R.drawable.ic_wifi_no);
        mIvFourG.setImageResource(isOnline && deviceDetailBean.isTboxStatus() ? R.drawable.ic_four_g : R.drawable.ic_four_g_no);


        //设备名，设备SN
        mTvDeviceName.setText(deviceDetailBean.getProductName());
        // Falls back to the no-data string when the serial number is null or empty.
        mTvSn.setText("sn " + (!TextUtils.isEmpty(deviceDetailBean.getSnNumber()) ? deviceDetailBean.getSnNumber() : getString(R.string.no_data_tag)));


        //AC,DC 仪表盘
        mTvAcInput.setSelected(isOnline);
        mTvAcOutput.setSelected(isOnline);
        mTvDcInput.setSelected(isOnline);
        mTvDcOutput.setSelected(isOnline);

        // Formats each power through the w string resource while online, and shows a fixed "--W"
        // when offline.
        mTvAcInput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getAcInputPower())) : "--W");
        mTvDcInput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getDcInputPower())) : "--W");
        mTvAcOutput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getAcOutputPower())) : "--W");
        mTvDcOutput.setText(isOnline ? String.format(getString(R.string.w), String.valueOf(deviceDetailBean.getDcOutputPower())) : "--W");


        //电量百分比
        mTvCurrentPowerPercentage.setText(isOnline ? deviceDetailBean.getElectricLevel() + "%" : "--%");


        //剩余放电时间、充电时间
        if (deviceDetailBean.getAcInputPower() <= 0 && deviceDetailBean.getDcInputPower() <= 0) {
            mTvRemainingInOutTimeHint.setText(R.string.remaining_out_time);
            mTvRemainingInOutTime.setText(deviceDetailBean.getOutTimeDes());
        } else {
            mTvRemainingInOutTimeHint.setText(R.string.remaining_charging_time);
            mTvRemainingInOutTime.setText(deviceDetailBean.getInputTimeDes());
        }


        //AC、DC 开关
        mSwitchAc.setChecked(isOnline && deviceDetailBean.isAcSwitch());
        mSwitchDc.setChecked(isOnline && deviceDetailBean.isDcSwitch());
        mSwitchAc.setEnabled(isOnline);
        mSwitchDc.setEnabled(isOnline);


        isAmpUp = deviceDetailBean.isAmpUp();
        isSilentInput = deviceDetailBean.isSilentInput();
        // Any acHz value other than 1 leaves isAc60Hz false.
        isAc60Hz = deviceDetailBean.getAcHz() == 1;


        // Turns the percentage level into a fraction, so 75 becomes 0.75; both the wave and the
        // bubble use it.
        float currentPowerPercentage = deviceDetailBean.getElectricLevel() / 100f;


        //电池水位显示
        mFlPowerBigBg.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mFlPowerSmallBg.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mLlRemainingInOutTime.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
        mBubbleView.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        mWaveview.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        mFlPowerOfflineBg.setVisibility(isOnline ? View.GONE : View.VISIBLE);


        //曲线管道
        mElectricViewAcInput.setGradient(isOnline, false);
        mElectricViewAcOutput.setGradient(isOnline, true);
        mElectricViewDcInput.setGradient(isOnline, false);
        mElectricViewDcOutput.setGradient(isOnline, true);
        mWaveview.setBackgroundResource(isOnline ? R.drawable.shape_bg_electricity3 : R.drawable.shape_bg_electricity3_default);


        // 电池水位
        mWaveview.post(() -> updateWaterLevel(deviceDetailBean, currentPowerPercentage));
        mBubbleView.post(() -> updateBubbleLevel(currentPowerPercentage));
        // 电传送动画
        if (isOnline && deviceDetailBean.getAcInputPower() > 0) {
            mLlAcInput.post(this::startAcInputAnimation);
        } else {
            mIvElectricAcInput.setVisibility(View.GONE);
            acInputAnimator.cancel();
        }

        if (isOnline && deviceDetailBean.getAcOutputPower() > 0) {
            mLlAcOutput.post(this::startAcOutputAnimation);
        } else {
            mIvElectricAcOutput.setVisibility(View.GONE);
            acOutputAnimator.cancel();
        }
        if (isOnline && deviceDetailBean.getDcInputPower() > 0) {
            mLlDcInput.post(this::startDcInputAnimation);
        } else {
            mIvElectricDcInput.setVisibility(View.GONE);
            dcInputAnimator.cancel();
        }
        if (isOnline && deviceDetailBean.getDcOutputPower() > 0) {
            mLlDcOutput.post(this::startDcOutputAnimation);
        } else {
            mIvElectricDcOutput.setVisibility(View.GONE);
            dcOutputAnimator.cancel();
        }


        // Keeps any popup already created in step with the new data even while it is closed.
        if (featureModePopup != null) {
            featureModePopup.setDevice(deviceDetail);
        }
        if (ambientLightPopup != null) {
            ambientLightPopup.setDeviceBean(deviceDetail);
        }
        if (batteryStatusPopup != null) {
            batteryStatusPopup.setDeviceDetail(deviceDetail);
        }

    }

    /**
     * 更新电池水位
     */
    private void updateWaterLevel(DeviceDetailBean deviceDetailBean, float currentPowerPercentage) {
        // Returns when the view is unbound, because this runs from a post and can arrive after the
        // views are released.
        if (mWaveview == null) {
            return;
        }
        // A level of 20 or less uses the low palette, so 20 is red and 21 is normal. Offline keeps
        // the previous water level and only switches to the grey palette.
        updateWaveColors(deviceDetailBean.getElectricLevel() <= 20);
        mWaveview.setWaveAmplitude(80);
        if (isOnline) {
            mWaveview.setWaterLevel(currentPowerPercentage);
        }
    }

    private void updateBubbleLevel(float currentPowerPercentage) {
        if (mBubbleView == null) {
            return;
        }
        // The bubble height scales dp_140 by the fraction, so 0.5 gives half of dp_140; nothing
        // changes while offline.
        float waterHeight = getResources().getDimension(R.dimen.dp_140);
        if (isOnline) {
            mBubbleView.setWaterHeight(waterHeight * currentPowerPercentage);
        }
    }

    /**
     * Returns when the card is unbound, for the same posted-callback reason. The isRunning check
     * shows the dot and starts the animator only once.
     */
    private void startAcInputAnimation() {
        if (mLlAcInput == null) {
            return;
        }
        if (!acInputAnimator.isRunning()) {
            mIvElectricAcInput.setVisibility(View.VISIBLE);
            acInputAnimator.start();
        }
    }

    private void startAcOutputAnimation() {
        if (mLlAcOutput == null) {
            return;
        }
        if (!acOutputAnimator.isRunning()) {
            mIvElectricAcOutput.setVisibility(View.VISIBLE);
            acOutputAnimator.start();
        }
    }

    private void startDcInputAnimation() {
        if (mLlDcInput == null) {
            return;
        }
        if (!dcInputAnimator.isRunning()) {
            mIvElectricDcInput.setVisibility(View.VISIBLE);
            dcInputAnimator.start();
        }
    }

    private void startDcOutputAnimation() {
        if (mLlDcOutput == null) {
            return;
        }
        if (!dcOutputAnimator.isRunning()) {
            mIvElectricDcOutput.setVisibility(View.VISIBLE);
            dcOutputAnimator.start();
        }
    }

    /**
     * Reads the flag with a default of true, so a missing key counts as a first launch. The popup
     * is posted so the two cards are measured before their rectangles are read.
     */
    private void showGuideIfFirstLaunch() {
        boolean isFirst = SpUtils.getInstance().getBoolean("is_first_launch_device_detail", true);
        if (!isFirst) {
            return;
        }
        mFlPower.post(this::showGuidePopup);
    }

    /**
     * The global visible rectangles give the power area's and the DC output card's on-screen
     * top-left corners, which the guide popup receives as positions.
     */
    private void showGuidePopup() {
        if (mFlPower == null) {
            return;
        }
        // 电池组件区域
        Rect localRect1 = new Rect();
        mFlPower.getGlobalVisibleRect(localRect1);
        int powerTop = localRect1.top;
        int powerLeft = localRect1.left;

        // DC 输出区域
        Rect localRect2 = new Rect();
        mLlDcOutput.getGlobalVisibleRect(localRect2);
        int dcOutputTop = localRect2.top;
        int dcOutputLeft = localRect2.left;

        // The guide cannot be closed with the back key or an outside touch, and it is destroyed
        // when dismissed rather than kept for reuse.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasStatusBar(false)
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .asCustom(new SbpDeviceDetailGuidePopup(this, powerTop, powerLeft, dcOutputTop, dcOutputLeft))
                .show();
    }


    /**
     * Results come back through the View2 methods this class overrides; the cast relies on
     * createPresenter returning the setting presenter.
     */
    private void requestDeviceDetail() {
        ((DeviceSettingPresenter) presenter).loadDeviceDetail(deviceId);
    }

    /*下面是响应控制指令
     *-----------------------------------------------------------------------------------------------------------------------------------------
     * */
    protected void sendSwitchCommand(String type, int switchStatus) {
        pausePolling();
    }

    protected void sendLampSwitch(int switchStatus) {
        pausePolling();
    }

    protected void sendAcInputLimit(int acInputLimit) {
        pausePolling();
    }

    public void sendSocSet(int socLevel) {
        pausePolling();
    }

    public void sendAcOutputMode(int mode) {
        pausePolling();
    }

    public void sendAmpUp(int hz) {
        pausePolling();
    }

    public void sendSilentInput(int mode) {
        pausePolling();
    }

    public void sendLampMode(int brightness) {
        pausePolling();
    }

    public void sendAmbientLightMode(int brightness) {
        pausePolling();
    }

    protected void sendAmbientLightNess(int brightness) {
        pausePolling();
    }

    protected void sendAmbientLightColor(int type, int brightness) {
        pausePolling();
    }

    /**
     * A single Runnable instance, so removeCallbacks can find and drop a resume that is still
     * pending.
     */
    private final Runnable resumePollingTask = this::resumePolling;

    /**
     * 5秒内不轮询
     **/
    private void pausePolling() {
        // Only SBP Wi-Fi devices pause. Each call drops the pending resume and schedules a new
        // one, so commands at 0s and 3s keep polling paused until 8s.
        if (deviceDetail != null && deviceDetail.isSbpWifi()) {
            this.isPollingReady = false;
            ThreadUtils.getMainHandler().removeCallbacks(resumePollingTask);
            ThreadUtils.runOnUiThreadDelayed(resumePollingTask, 5000L);
        }
    }

    /**
     * Runs on the main handler through runOnUiThreadDelayed, the same thread as the refresh code
     * that shares the flag.
     */
    private void resumePolling() {
        this.isPollingReady = true;
    }


    /*下面是曲线管道逻辑和动画的适配
     *-----------------------------------------------------------------------------------------------------------------------------------------
     * */
    private void initAcInputAnimator() {
        // The four points are filled later by setAcInputPath. The evaluator captures these same
        // objects, so it picks up the geometry once the layout is known.
        final PointF startPoint = new PointF();
        final PointF controlPoint1 = new PointF();
        final PointF controlPoint2 = new PointF();
        final PointF endPoint = new PointF();

        acInputAnimator = new ValueAnimator();
        // One pass takes two seconds and repeats until cancel is called.
        acInputAnimator.setDuration(2000);
        acInputAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The single dummy point only gives the animator a PointF value type; the custom evaluator
        // ignores the start and end values.
        acInputAnimator.setObjectValues(new PointF(0, 0));

        acInputAnimator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            if (mIvElectricAcInput == null) {
                return;
            }
            // Subtracts half the dot's width from both x and y to centre the dot on the curve
            // point.
            int centerX = mIvElectricAcInput.getWidth() / 2;
            mIvElectricAcInput.setX(point.x - centerX);
            mIvElectricAcInput.setY(point.y - centerX);
        });

        // Maps each animation fraction to a point on the cubic Bezier through the captured start,
        // control and end points.
        acInputAnimator.setEvaluator((fraction, startValue, endValue) -> BezierUtils.cubicBezier(fraction, startPoint, controlPoint1, controlPoint2, endPoint));

        mLlAcInput.post(() -> setAcInputPath(startPoint, controlPoint1, controlPoint2, endPoint));
    }

    /**
     * Returns early when the card is unbound. The curve starts at the card's horizontal centre,
     * dp_8 above its bottom, and runs down and to the right.
     */
    private void setAcInputPath(PointF startPoint, PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        if (mLlAcInput == null) {
            return;
        }
        int llAcInputCenterX = mLlAcInput.getLeft() + mLlAcInput.getWidth() / 2;
        int llAcInputBottomOffsetY = mLlAcInput.getBottom() - (int) (getResources().getDimension(R.dimen.dp_8));

        LogUtils.logObject2("AC 输入电流起点坐标：x0=" + llAcInputCenterX + "，y0=" + llAcInputBottomOffsetY);

        float x = llAcInputCenterX;
        float y = llAcInputBottomOffsetY;

        // Offsets relative to the start (x, y): control 1 at (x, y+dp_52), control 2 at (x+dp_40,
        // y+dp_43), end at (x+dp_77, y+dp_43).
        float y1 = y + getResources().getDimension(R.dimen.dp_52);
        float x2 = x + getResources().getDimension(R.dimen.dp_40);
        float y2 = y + getResources().getDimension(R.dimen.dp_43);
        float x3 = x + getResources().getDimension(R.dimen.dp_77);
        float y3 = y + getResources().getDimension(R.dimen.dp_43);

        // The pipe gets the same four points as the animator, so the dot follows the drawn curve.
        mElectricViewAcInput.setPoints(x, y, x, y1, x2, y2, x3, y3);
        mElectricViewAcInput.setGradient(isOnline, false);

        startPoint.set(x, y);
        controlPoint1.set(x, y1);
        controlPoint2.set(x2, y2);
        endPoint.set(x3, y3);

    }

    private void initAcOutputAnimator() {
        final PointF startPoint = new PointF();
        final PointF controlPoint1 = new PointF();
        final PointF controlPoint2 = new PointF();
        final PointF endPoint = new PointF();

        acOutputAnimator = new ValueAnimator();
        acOutputAnimator.setDuration(2000);
        acOutputAnimator.setRepeatCount(ValueAnimator.INFINITE);
        acOutputAnimator.setObjectValues(new PointF(0, 0));

        acOutputAnimator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            if (mIvElectricAcOutput == null) {
                return;
            }
            int centerX = mIvElectricAcOutput.getWidth() / 2;
            mIvElectricAcOutput.setX(point.x - centerX);
            mIvElectricAcOutput.setY(point.y - centerX);
        });

        acOutputAnimator.setEvaluator((fraction, startValue, endValue) -> BezierUtils.cubicBezier(fraction, startPoint, controlPoint1, controlPoint2, endPoint));

        mLlAcOutput.post(() -> setAcOutputPath(startPoint, controlPoint1, controlPoint2, endPoint));
    }

    /**
     * The mirror of the AC input path, going upward from dp_8 below the card's top: control 1 at
     * (x, y-dp_52), control 2 at (x+dp_40, y-dp_43), far end at (x+dp_77, y-dp_43).
     */
    private void setAcOutputPath(PointF startPoint, PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        if (mLlAcOutput == null) {
            return;
        }
        int llAcOutputCenterX = mLlAcOutput.getLeft() + mLlAcOutput.getWidth() / 2;
        int llAcOutputBottomOffsetY = mLlAcOutput.getTop() + (int) (getResources().getDimension(R.dimen.dp_8));

        LogUtils.logObject2("AC 输出电流起点坐标：x0=" + llAcOutputCenterX + "，y0=" + llAcOutputBottomOffsetY);

        float x = llAcOutputCenterX;
        float y = llAcOutputBottomOffsetY;

        float y1 = y - getResources().getDimension(R.dimen.dp_52);
        float x2 = x + getResources().getDimension(R.dimen.dp_40);
        float y2 = y - getResources().getDimension(R.dimen.dp_43);
        float x3 = x + getResources().getDimension(R.dimen.dp_77);
        float y3 = y - getResources().getDimension(R.dimen.dp_43);

        // The points are given in reverse, starting at the far end, so the dot travels along the
        // pipe toward the output card.
        mElectricViewAcOutput.setPoints(x3, y3, x2, y2, x, y1, x, y);
        mElectricViewAcOutput.setGradient(isOnline, true);

        startPoint.set(x3, y3);
        controlPoint1.set(x2, y2);
        controlPoint2.set(x, y1);
        endPoint.set(x, y);

    }

    private void initDcInputAnimator() {
        final PointF startPoint = new PointF();
        final PointF controlPoint1 = new PointF();
        final PointF controlPoint2 = new PointF();
        final PointF endPoint = new PointF();

        dcInputAnimator = new ValueAnimator();
        dcInputAnimator.setDuration(2000);
        dcInputAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dcInputAnimator.setObjectValues(new PointF(0, 0));

        dcInputAnimator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            if (mIvElectricDcInput == null) {
                return;
            }
            int centerX = mIvElectricDcInput.getWidth() / 2;
            mIvElectricDcInput.setX(point.x - centerX);
            mIvElectricDcInput.setY(point.y - centerX);
        });

        dcInputAnimator.setEvaluator((fraction, startValue, endValue) -> BezierUtils.cubicBezier(fraction, startPoint, controlPoint1, controlPoint2, endPoint));

        mLlDcInput.post(() -> setDcInputPath(startPoint, controlPoint1, controlPoint2, endPoint));
    }

    /**
     * Same shape as the AC input path, mirrored to the left: control 2 at (x-dp_40, y+dp_43) and
     * end at (x-dp_77, y+dp_43).
     */
    private void setDcInputPath(PointF startPoint, PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        if (mLlDcInput == null) {
            return;
        }
        int llDcInputCenterX = mLlDcInput.getLeft() + mLlDcInput.getWidth() / 2;
        int llDcInputBottomOffsetY = mLlAcInput.getBottom() - (int) (getResources().getDimension(R.dimen.dp_8));

        LogUtils.logObject2("DC 输入电流起点坐标：x0=" + llDcInputCenterX + "，y0=" + llDcInputBottomOffsetY);

        float x = llDcInputCenterX;
        float y = llDcInputBottomOffsetY;

        float y1 = y + getResources().getDimension(R.dimen.dp_52);
        float x2 = x - getResources().getDimension(R.dimen.dp_40);
        float y2 = y + getResources().getDimension(R.dimen.dp_43);
        float x3 = x - getResources().getDimension(R.dimen.dp_77);
        float y3 = y + getResources().getDimension(R.dimen.dp_43);

        mElectricViewDcInput.setPoints(x, y, x, y1, x2, y2, x3, y3);
        mElectricViewDcInput.setGradient(isOnline, false);

        startPoint.set(x, y);
        controlPoint1.set(x, y1);
        controlPoint2.set(x2, y2);
        endPoint.set(x3, y3);

    }

    private void initDcOutputAnimator() {
        final PointF startPoint = new PointF();
        final PointF controlPoint1 = new PointF();
        final PointF controlPoint2 = new PointF();
        final PointF endPoint = new PointF();

        dcOutputAnimator = new ValueAnimator();
        dcOutputAnimator.setDuration(2000);
        dcOutputAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dcOutputAnimator.setObjectValues(new PointF(0, 0));

        dcOutputAnimator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            if (mIvElectricDcOutput == null) {
                return;
            }
            int centerX = mIvElectricDcOutput.getWidth() / 2;
            mIvElectricDcOutput.setX(point.x - centerX);
            mIvElectricDcOutput.setY(point.y - centerX);
        });

        dcOutputAnimator.setEvaluator((fraction, startValue, endValue) -> BezierUtils.cubicBezier(fraction, startPoint, controlPoint1, controlPoint2, endPoint));

        mLlDcOutput.post(() -> setDcOutputPath(startPoint, controlPoint1, controlPoint2, endPoint));
    }

    /**
     * Mirrored left and upward: the far end at (x-dp_77, y-dp_43) is the start point, and the dot
     * moves toward the card end at (x, y).
     */
    private void setDcOutputPath(PointF startPoint, PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        if (mLlDcOutput == null) {
            return;
        }
        int llDcOutputCenterX = mLlDcOutput.getLeft() + mLlDcOutput.getWidth() / 2;
        int llDcOutputBottomOffsetY = mLlAcOutput.getTop() + (int) (getResources().getDimension(R.dimen.dp_8));

        LogUtils.logObject2("DC 输出电流起点坐标：x0=" + llDcOutputCenterX + "，y0=" + llDcOutputBottomOffsetY);

        float x = llDcOutputCenterX;
        float y = llDcOutputBottomOffsetY;

        float y1 = y - getResources().getDimension(R.dimen.dp_52);
        float x2 = x - getResources().getDimension(R.dimen.dp_40);
        float y2 = y - getResources().getDimension(R.dimen.dp_43);
        float x3 = x - getResources().getDimension(R.dimen.dp_77);
        float y3 = y - getResources().getDimension(R.dimen.dp_43);

        mElectricViewDcOutput.setPoints(x3, y3, x2, y2, x, y1, x, y);
        mElectricViewDcOutput.setGradient(isOnline, true);

        startPoint.set(x3, y3);
        controlPoint1.set(x2, y2);
        controlPoint2.set(x, y1);
        endPoint.set(x, y);

    }

    /**
     * Chooses one of three palettes: red when online and low, theme colours when online and
     * normal, and grey when offline. Each also resets the wave's background drawable.
     */
    private void updateWaveColors(boolean isLow) {
        if (mTvCurrentPowerPercentage == null || mWaveview == null) {
            return;
        }
        if (isOnline) {
            if (isLow) {
                // 低电
                mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_ef2626));
                mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_ef2626));
                mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_ef2626_50));
                mWaveview.setFrontWaveColors(ContextCompat.getColor(this, R.color.color_ffa0a0), ContextCompat.getColor(this, R.color.color_f33a3a));
                mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3);
            } else {
                // 正常
                mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_theme));
                mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_00cdb0));
                mWaveview.setFrontWaveColors(ContextCompat.getColor(this, R.color.color_theme), ContextCompat.getColor(this, R.color.color_00e5ca));
                mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3);
            }
        } else {
            // 默认 灰度
            mTvCurrentPowerPercentage.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            mWaveview.setBorderColor(ContextCompat.getColor(this, R.color.color_999999));
            mWaveview.setBehindWaveColor(ContextCompat.getColor(this, R.color.color_d1d1d1));
            // The offline palette sets a single front-wave colour where the online palettes pass a
            // pair.
            mWaveview.setFrontWaveColor(ContextCompat.getColor(this, R.color.color_d1d1d1));
            mWaveview.setBackgroundResource(R.drawable.shape_bg_electricity3_default);
        }
    }

    /**
     * 动态设置内容的高度
     */
    private void setContentHeight(int height) {
        // Writes the height straight into the existing params; the value can be a pixel size or
        // MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
        layoutParams.height = height;
        mLlContent.setLayoutParams(layoutParams);
    }

    /*下面代码EventBus事件消息相关
     *-----------------------------------------------------------------------------------------------------------------------------------------
     * */
    @Override
    protected boolean isEventBusEnabled() {
        // Returning true opts this activity into EventBus, so the @Subscribe handlers below
        // receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyDeviceName(Text message) {
        String deviceName = message.getValue();
        if (!isP2P) {
            setTitle(deviceName);
        }
        if (deviceDetail != null) {
            deviceDetail.setDeviceName(deviceName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail message) {
        // Parses the message JSON and merges it into the current bean through DeviceMessageHelper.
        // A null result skips the repaint, and isFirst is false so the content height stays as it
        // is.
        DeviceMsgBean deviceMsgBean = com.blankj.utilcode.util.GsonUtils.fromJson(message.getValue(), DeviceMsgBean.class);
        DeviceDetailBean updateBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMsgBean, isOnline);
        if (updateBean != null) {
            showRefreshedDeviceDetail(updateBean, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(OperationResult message) {
        // Acts only when the event's message equals this device's key, so a null bean or another
        // device's event is ignored.
        if (deviceDetail != null && Objects.equals(deviceDetail.getDeviceKey(), message.getMessage())) {
            // 更新在线状态并刷新页面
            isOnline = message.isFlag();
            // A status change re-enables polling at once, even inside a five-second pause, and
            // repaints the stored bean with the new online flag.
            isPollingReady = true;
            showRefreshedDeviceDetail(deviceDetail, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyDeviceInfo(Counter counter) {
        if (deviceDetail != null) {
            // Stores the new temperature unit on the bean without repainting.
            deviceDetail.setTemperatureUnit(counter.getCount());
        }
    }


    @Override
    protected void onDestroy() {
        // The animators repeat forever, so they are cancelled here to stop their update callbacks.
        super.onDestroy();
        acInputAnimator.cancel();
        acOutputAnimator.cancel();
        dcInputAnimator.cancel();
        dcOutputAnimator.cancel();
    }


    /**
     * Default factory; a subclass can override it to supply a different DeviceSettingPresenter.
     */
    protected DeviceSettingPresenter createSettingPresenter() {
        return new DeviceSettingPresenter();
    }

    @OnClick()
    void showDcOutputPopup() {
    }
}
