/*
 * Drives a device detail screen with three power flows (DC input on the left, AC input on the
 * right, output in the centre), AC and DC output toggles, buttons that open other screens, and an
 * embedded web page of energy charts. initView builds the flow animators and the four date
 * pickers, and once layout has run it builds the web agent. showDeviceDetail then pushes each new
 * DeviceDetailBean into the toggles, power labels, icons and animators, reading deviceDetail and
 * online from the base class. Period choices from the popup or the pickers reach the page through
 * callSelectDateJs, and pickerType plus selectedDate remember the last choice so the popup can
 * reselect it. When the page finishes loading, it receives header data and today's date as a
 * one-day range.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.contrarywind.view.WheelView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.FlowAnimator;
import com.solnera.app.device.LanguageManager;
import com.solnera.app.device.WidgetStyler;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.app.mvp.ui.widget.TimeSelectPopup;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.TimeUtil;
import com.solnera.common.util.LogUtils;
import com.solnera.common.app.BaseApp;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits deviceDetail, online, deviceId, productType, tag, mLlInput, mNestedScrollView,
 * checkOffline and checkDataEmpty from the detail base class and uses them throughout.
 */
public class SbvDeviceDetailActivity extends BaseSbvSbbDeviceDetailActivity {
    @BindView(R.id.iv_electric_left)
    ImageView mIvElectricLeft;
    @BindView(R.id.iv_energy_left)
    ImageView mIvEnergyLeft;
    @BindView(R.id.tv_energy_left)
    TextView mTvEnergyLeft;
    @BindView(R.id.iv_electric_right)
    ImageView mIvElectricRight;
    @BindView(R.id.iv_energy_right)
    ImageView mIvEnergyRight;
    @BindView(R.id.tv_energy_right)
    TextView mTvEnergyRight;
    @BindView(R.id.iv_electric_center)
    ImageView mIvElectricCenter;
    @BindView(R.id.iv_energy_bottom)
    ImageView mIvEnergyBottom;
    @BindView(R.id.iv_energy_center)
    ImageView mIvEnergyCenter;
    @BindView(R.id.tv_energy_center)
    TextView mTvEnergyCenter;
    @BindView(R.id.iv_device_ac)
    ImageView mIvDeviceAc;
    @BindView(R.id.iv_device_dc)
    ImageView mIvDeviceDc;

    /**
     * Flow animators for the left, right and centre channels. They are built once in initView,
     * switched in showDeviceDetail and cancelled in onDestroy, so onDestroy expects initView to
     * have run.
     */
    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;
    private ValueAnimator centerAnimator;
    /** Set once initView has built the animators that showDeviceDetail drives. */
    private boolean viewCreated;

    @BindView(R.id.iv_ac)
    ImageView mIvAc;
    @BindView(R.id.iv_dc)
    ImageView mIvDc;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_drive)
    ImageView mIvDrive;
    @BindView(R.id.sl_energy_plan)
    ShadowLayout mSlEnergyPlan;
    @BindView(R.id.electric_view_left)
    ElectricView mElectricViewLeft;
    @BindView(R.id.electric_view_right)
    ElectricView mElectricViewRight;
    @BindView(R.id.electric_view_center)
    ElectricView mElectricViewCenter;
    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;

    /**
     * Week column of the week picker's custom layout. It is assigned in that picker's customLayout
     * callback and repopulated whenever the picker's year or month changes.
     */
    private WheelView weekWheel;
    /**
     * Position in the week list for the chosen month. It resets to 0 on each year or month change
     * and is updated by the wheel's item listener.
     */
    private int weekIndex;
    /**
     * Lower and upper bounds shared by all four pickers; initView sets them before any picker is
     * built.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * One picker per period. Each is built once and shown again whenever the period popup asks for
     * it.
     */
    private TimePickerView weekPicker;
    private TimePickerView dayPicker;
    private TimePickerView monthPicker;
    private TimePickerView yearPicker;
    /**
     * Period popup, created on the first loadDeviceState call and reused after that.
     */
    private TimeSelectPopup timePopup;
    /**
     * Period code of the last choice sent to the page: 0 day, 2 week, 3 month, 4 year, 5 the
     * popup's fifth option. Together with selectedDate it is handed back to the popup when it
     * reopens.
     */
    private int pickerType;
    /**
     * Label of the last choice: yyyy for a year, yyyy-MM for a month, yyyy-MM plus a week name for
     * a week, and yyyy-MM-dd for a day.
     */
    private String selectedDate;
    /**
     * Date each picker opens on. It is captured once in initView, so it keeps the time at which
     * the screen was created.
     */
    private Calendar currentCalendar;
    /**
     * Stays null until initWebViewAgent runs after layout, which is why the lifecycle methods
     * check it first.
     */
    protected AgentWeb webAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sbv_device_detail;
    }

    @Override
    protected void initWithBundle(Bundle from) {
        super.initWithBundle(from);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each call gets a flow index, the moving dot icon, the source icon and the ElectricView
        // line of one channel. Left pairs with DC input, right with AC input and centre with
        // output, matching the power labels set in showDeviceDetail.
        leftAnimator = FlowAnimator.createFlowAnimator(this,5, mIvElectricLeft, mIvEnergyLeft, mElectricViewLeft);
        rightAnimator = FlowAnimator.createFlowAnimator(this,6, mIvElectricRight, mIvEnergyRight, mElectricViewRight);
        centerAnimator = FlowAnimator.createFlowAnimator(this,7, mIvElectricCenter, mIvEnergyBottom, mElectricViewCenter);
        // These updates are posted so they run after the views are laid out. deviceDetail may
        // still be null here, so these variants fall back to mode 0.
        mElectricViewRight.post(this::refreshDcInput);
        mElectricViewLeft.post(this::refreshAcInput);
        mElectricViewCenter.post(this::refreshOutput);
        currentCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        // Calendar months are zero based, so the earliest date any picker offers is the first day
        // of 2018.
        startCalendar.set(2018, 0, 1);
        endCalendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are the java.util.Calendar constants YEAR, MONTH and DAY_OF_MONTH, so
        // the upper bound is today's date.
        endCalendar.set(TimeUtils.getValueByCalendarField(TimeUtils.getNowDate(), 1), TimeUtils.getValueByCalendarField(TimeUtils.getNowDate(), 2), TimeUtils.getValueByCalendarField(TimeUtils.getNowDate(), 5));
        // enableRefresh builds the year picker, onPopupCancel the month picker, sendQueryAllWifi
        // the day picker and sendQueryAllBle the week picker. All of them read the three calendars
        // above, so they must come after those lines.
        enableRefresh();
        onPopupCancel();
        sendQueryAllWifi();
        sendQueryAllBle();
        // The web agent waits for mLlWebview's layout. viewCreated is set right away because the
        // animators that showDeviceDetail needs already exist.
        mLlWebview.post(this::initWebView);
        viewCreated = true;
    }

    /**
     * Tolerates a null deviceDetail; mode 0 gives the solar panel icons.
     */
    private void refreshDcInput() {
        setContentHeight(deviceDetail != null ? deviceDetail.getDcInputMode() : 0);
    }

    /**
     * Tolerates a null deviceDetail; the grid icons are applied whatever mode is passed.
     */
    private void refreshAcInput() {
        updateAcInputIcon(deviceDetail != null ? deviceDetail.getAcInputMode() : 0);
    }

    /**
     * Styles the centre output channel and reads no device data.
     */
    private void refreshOutput() {
        registerBleCallback();
    }

    private void initWebView() {
        initWebViewAgent();
    }

    @Override
    protected void initData() {
        super.initData();
        // The input and output screens receive whatever deviceDetail holds at the moment of the
        // click.
        mLlInput.setOnClickListener(view -> InputActivity.launch(this, deviceDetail));
        mLlOutput.setOnClickListener(view -> OutputActivity.start(this, deviceDetail));
        // Only a change from off to on plays the plug animation. After that, the bean, the button
        // and the command all take the new value: unselected means animate, setAcSwitch(true),
        // select the button, then sendSwitchCommand("AC", 1).
        mIvAc.setOnClickListener(view -> {
            if (checkOffline()) {
                return;
            }
            if (!mIvAc.isSelected()) {
                updateConnectState(true, true);
            }
            // Negates the old selection, so it must run before setSelected flips it; the command
            // below reads the flipped state.
            deviceDetail.setAcSwitch(!mIvAc.isSelected());
            mIvAc.setSelected(!mIvAc.isSelected());
            sendSwitchCommand("AC", mIvAc.isSelected() ? 1 : 0);
        });
        // Same sequence as AC, but it animates the DC plug icon and sends the "DC" command.
        mIvDc.setOnClickListener(view -> {
            if (checkOffline()) {
                return;
            }
            if (!mIvDc.isSelected()) {
                updateConnectState(false, true);
            }
            deviceDetail.setDcSwitch(!mIvDc.isSelected());
            mIvDc.setSelected(!mIvDc.isSelected());
            sendSwitchCommand("DC", mIvDc.isSelected() ? 1 : 0);
        });
        // The light screen opens only when the device is online and detail data is present.
        mIvLight.setOnClickListener(view -> {
            if (checkOffline()) {
                return;
            }
            if (checkDataEmpty()) {
                return;
            }
            LightActivity.start(this, deviceDetail);
        });
        // Only the data check applies here. The stored flag defaults to true, so the guidance
        // screen opens until false is saved under that key.
        mIvDrive.setOnClickListener(view -> {
            if (checkDataEmpty()) {
                return;
            }
            boolean isFirstLaunch = SpUtils.getInstance().getBoolean("is_first_launch_wheel_control", true);
            if (isFirstLaunch) {
                WheelGuidanceActivity.start(this, deviceDetail);
            } else {
                WheelControlActivity.start(this, deviceDetail);
            }
        });
        // Passes only the device id, not the whole bean.
        mSlEnergyPlan.setOnClickListener(view -> EnergyPlanActivity.start(this, deviceDetail.getDeviceId()));
    }

    @Override
    protected void onPause() {
        // Resets both plug icons without animation. The DC call runs second, so the DC icon ends
        // up visible and the AC icon hidden.
        updateConnectState(true, false);
        updateConnectState(false, false);
        if (webAgent != null) {
            webAgent.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webAgent != null) {
            webAgent.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The animators are cancelled after the base teardown and the web agent's destroy step.
        super.onDestroy();
        if (webAgent != null) {
            webAgent.getWebLifeCycle().onDestroy();
        }
        leftAnimator.cancel();
        centerAnimator.cancel();
        rightAnimator.cancel();
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean detailBean, boolean refresh) {
        // Everything below reads deviceDetail and online after the base class has handled the new
        // bean. The guard skips view work when the bean arrives before initView finishes.
        super.showDeviceDetail(detailBean, refresh);
        if (mIvAc != null && viewCreated) {
            // Each toggle lights only when the device is online and its switch is on, so going
            // offline clears all four.
            mIvAc.setSelected(online && deviceDetail.isAcSwitch());
            mIvDc.setSelected(online && deviceDetail.isDcSwitch());
            mIvLight.setSelected(online && deviceDetail.isAmbientSwitch());
            mIvDrive.setSelected(online && deviceDetail.isAssistSwitch());
            mIvEnergyLeft.setSelected(online);
            mIvEnergyRight.setSelected(online);
            mIvEnergyCenter.setSelected(online);
            mIvEnergyBottom.setSelected(online);
            // When offline, the w3 string is shown instead of a formatted power value.
            mTvEnergyLeft.setText(online ? AppUtils.formatPower(this, deviceDetail.getDcInputPower()) : getString(R.string.w3));
            mTvEnergyRight.setText(online ? AppUtils.formatPower(this, deviceDetail.getAcInputPower()) : getString(R.string.w3));
            mTvEnergyCenter.setText(online ? AppUtils.formatPower(this, deviceDetail.getOutputPower()) : getString(R.string.w3));
            // Reapplies channel icons for the current modes. Unlike the initView variants, these
            // read deviceDetail directly.
            mElectricViewRight.post(this::refreshAcInputMode);
            mElectricViewLeft.post(this::refreshDcInputMode);
            mElectricViewCenter.post(this::refreshOutputMode);

            // A channel's flow gets true only while the device is online and that power is above
            // zero. For example, online with DC input power 0 passes false for the left flow.
            FlowAnimator.setFlowActive(online && deviceDetail.getDcInputPower() > 0, mIvEnergyLeft, leftAnimator, mIvElectricLeft);
            FlowAnimator.setFlowActive(online && deviceDetail.getAcInputPower() > 0, mIvEnergyRight, rightAnimator, mIvElectricRight);
            FlowAnimator.setFlowActive(online && deviceDetail.getOutputPower() > 0, mIvEnergyCenter, centerAnimator, mIvElectricCenter);
        }
    }

    private void refreshAcInputMode() {
        updateAcInputIcon(deviceDetail.getAcInputMode());
    }

    private void refreshDcInputMode() {
        setContentHeight(deviceDetail.getDcInputMode());
    }

    private void refreshOutputMode() {
        registerBleCallback();
    }

    /**
     * Shows either the AC plug icon, chosen by the device's standard code, or the DC icon, and
     * hides the other one. isAnim decides whether the icon is loaded as an animation or set as a
     * static image.
     */
    private void updateConnectState(boolean isAc, boolean isAnim) {
        String standard = deviceDetail.getStandard();
        if (isAc) {
            switch (standard) {
                case "G":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_uk, isAnim);
                    break;
                case "E":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_eur, isAnim);
                    break;
                case "U":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_usa, isAnim);
                    break;
                case "J":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_jp, isAnim);
                    break;
                case "A":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_aus, isAnim);
                    break;
                case "C":
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_cn, isAnim);
                    break;
                // Any code other than the six listed gets the same icon as "U".
                default:
                    setIconWithAnim(mIvDeviceAc, R.drawable.ic_sbv_ac_usa, isAnim);
                    break;
            }
            mIvDeviceDc.setVisibility(View.GONE);
            mIvDeviceAc.setVisibility(View.VISIBLE);
        } else {
            setIconWithAnim(mIvDeviceDc, R.drawable.ic_sbv_dc, isAnim);
            mIvDeviceAc.setVisibility(View.GONE);
            mIvDeviceDc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When animating and the view already holds a GifDrawable, the GIF is restarted in place: from
     * frame one if it is running, otherwise started. If not, res is loaded through ImageLoader.
     * Without animation, the static resource replaces the current drawable, so the next animated
     * call loads the image again.
     */
    private void setIconWithAnim(ImageView iconView, Integer res, boolean isAnim) {
        if (isAnim) {
            if (iconView.getDrawable() instanceof GifDrawable) {
                GifDrawable drawable = (GifDrawable) iconView.getDrawable();
                if (drawable.isRunning()) {
                    drawable.stop();
                    drawable.startFromFirstFrame();
                } else {
                    drawable.start();
                }
            } else {
                ImageLoader.getInstance().loadResource(this, res, iconView, 1);
            }
        } else {
            iconView.setImageResource(res);
        }
    }

    /**
     * Styles the left DC input channel by mode: 0 and 2 give the solar panel icon with a yellow
     * dot, 1 gives the other-DC icon. Any other value leaves the views unchanged. It returns early
     * if the views are not bound.
     */
    private void setContentHeight(int dcInputMode) {
        if (mIvEnergyLeft == null) return;
        switch (dcInputMode) {
            case 0:
            case 2:
                mIvEnergyLeft.setImageResource(R.drawable.selector_solar_panel);
                mIvElectricLeft.setImageResource(R.drawable.ic_yellow_dot);
                mElectricViewLeft.setGradientColors(online, true, R.color.color_ffecb4);
                break;
            case 1:
                mIvEnergyLeft.setImageResource(R.drawable.selector_other_dc);
                mIvElectricLeft.setImageResource(R.drawable.ic_other_dc_dot);
                mElectricViewLeft.setGradientColors(online, true, R.color.color_b4bdce);
                break;
            default:
                break;
        }
    }

    /**
     * The right channel gets the same grid icon, grey dot and grey gradient for every input mode.
     * It returns early if the views are not bound.
     */
    private void updateAcInputIcon(int inputMode) {
        if (mIvEnergyRight == null) return;
        mIvEnergyRight.setImageResource(R.drawable.selector_grid);
        mIvElectricRight.setImageResource(R.drawable.ic_grey_dot);
        mElectricViewRight.setGradientColors(online, true, R.color.color_e0e0e0);
    }

    /**
     * Styles the centre output channel. The second setGradientColors argument is false here, while
     * both input channels pass true.
     */
    private void registerBleCallback() {
        if (mIvEnergyCenter == null) return;
        mIvEnergyCenter.setImageResource(R.drawable.selector_sbv);
        mIvElectricCenter.setImageResource(R.drawable.ic_green_dot);
        mElectricViewCenter.setGradientColors(online, false, R.color.color_bae3da);
    }

    /**
     * On reuse, the popup first reselects the last choice from pickerType and selectedDate, then
     * shows itself. On first use it is built and shown.
     */
    public void loadDeviceState() {
        if (timePopup != null) {
            timePopup.setSelection(pickerType, selectedDate);
            timePopup.show();
            return;
        }

        timePopup = (TimeSelectPopup) new XPopup.Builder(this)
                .asCustom(new TimeSelectPopup(this, new TimeSelectPopup.PeriodSelectListener() {
                    @Override
                    public void onSelect(int selection) {
                        // timePopup is assigned as soon as show returns, before any tap can
                        // arrive. Choices 0, 2, 3 and 4 open the day, week, month and year
                        // pickers, which record the period when confirmed. Choice 5 goes straight
                        // to the page with empty dates, and any other value only dismisses the
                        // popup.
                        timePopup.dismiss();
                        switch (selection) {
                            case 0:
                                dayPicker.show();
                                break;
                            case 2:
                                weekPicker.show();
                                break;
                            case 3:
                                monthPicker.show();
                                break;
                            case 4:
                                yearPicker.show();
                                break;
                            case 5:
                                pickerType = 5;
                                callSelectDateJs("", "", 5);
                                break;
                        }
                    }
                }))
                .show();
    }

    private void enableRefresh() {
        // Year-only picker: of the six columns (year, month, day, hour, minute, second), only the
        // first is shown, with empty labels.
        yearPicker = WidgetStyler.applyOptionPickerStyle(this, new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                yearPicker.dismiss();
                String year = TimeUtils.date2String(date, "yyyy");
                // The year string is parsed back to an int so TimeUtil can give the year's first
                // and last dates, which are sent as yyyy-MM-dd with period 4.
                String startDate = TimeUtils.date2String(TimeUtil.getYearStart(Integer.parseInt(year)), "yyyy-MM-dd");
                String endDate = TimeUtils.date2String(TimeUtil.getYearEnd(Integer.parseInt(year)), "yyyy-MM-dd");
                callSelectDateJs(startDate, endDate, 4);
                pickerType = 4;
                selectedDate = year;
            }
        }).setDate(currentCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLayoutRes(R.layout.view_pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ConstraintLayout clTitle = (ConstraintLayout) v.findViewById(R.id.cl_title);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        final ImageView ivConfirm = (ImageView) v.findViewById(R.id.iv_confirm);
                        tvTitle.setText(R.string.year);
                        // An empty click listener makes the title bar clickable, so taps on it
                        // stop there.
                        clTitle.setOnClickListener(view -> {});
                        // returnData passes the wheel's current date to the OnTimeSelectListener
                        // above, which dismisses the picker and notifies the page.
                        ivConfirm.setOnClickListener(view -> yearPicker.returnData());
                    }
                }));
    }

    private void onPopupCancel() {
        // Year and month picker; confirming sends the whole month as a range.
        monthPicker = WidgetStyler.applyOptionPickerStyle(this, new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                monthPicker.dismiss();
                // TimeUtil supplies the month's first and last dates, which are sent with period
                // 3; the label keeps only yyyy-MM.
                String startDate = TimeUtils.date2String(TimeUtil.getMonthStart(date), "yyyy-MM-dd");
                String endDate = TimeUtils.date2String(TimeUtil.getMonthEnd(date), "yyyy-MM-dd");
                callSelectDateJs(startDate, endDate, 3);
                pickerType = 3;
                selectedDate = TimeUtils.date2String(date, "yyyy-MM");
            }
        }).setDate(currentCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLayoutRes(R.layout.view_pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ConstraintLayout clTitle = (ConstraintLayout) v.findViewById(R.id.cl_title);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        final ImageView ivConfirm = (ImageView) v.findViewById(R.id.iv_confirm);
                        tvTitle.setText(R.string.month);
                        clTitle.setOnClickListener(view -> {});
                        ivConfirm.setOnClickListener(view -> monthPicker.returnData());
                    }
                }));
    }

    private void sendQueryAllWifi() {
        // Year, month and day picker; confirming passes the date to applyDate.
        dayPicker = WidgetStyler.applyOptionPickerStyle(this, new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dayPicker.dismiss();
                applyDate(date);
            }
        }).setDate(currentCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLayoutRes(R.layout.view_pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ConstraintLayout clTitle = (ConstraintLayout) v.findViewById(R.id.cl_title);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        final ImageView ivConfirm = (ImageView) v.findViewById(R.id.iv_confirm);
                        tvTitle.setText(R.string.day);
                        clTitle.setOnClickListener(view -> {});
                        ivConfirm.setOnClickListener(view -> dayPicker.returnData());
                    }
                }));
    }

    private void sendQueryAllBle() {
        // Year and month picker with an extra week column from the shared layout; the chosen
        // week's range is sent.
        weekPicker = WidgetStyler.applyOptionPickerStyle(this, new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                weekPicker.dismiss();
                // getWeekRanges gives one String array per week of the picked month, with the
                // start at index 0 and the end at index 1. weekIndex selects the week currently
                // shown in the wheel.
                String[] weekTime = (String[]) TimeUtil.getWeekRanges(date).get(weekIndex);
                callSelectDateJs(weekTime[0], weekTime[1], 2);
                pickerType = 2;
                selectedDate = TimeUtils.date2String(date, "yyyy-MM") + " " + TimeUtil.getWeekNames(SbvDeviceDetailActivity.this)[weekIndex];
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // A new year or month has different weeks, so the list is rebuilt and the choice
                // goes back to the first week.
                weekWheel.setAdapter(new ArrayWheelAdapter<>(TimeUtil.getWeekItems(SbvDeviceDetailActivity.this, date)));
                weekWheel.setCurrentItem(0);
                weekIndex = 0;
            }
        }).setDate(currentCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLayoutRes(R.layout.view_pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ConstraintLayout clTitle = (ConstraintLayout) v.findViewById(R.id.cl_title);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        final ImageView ivConfirm = (ImageView) v.findViewById(R.id.iv_confirm);
                        // The week column exists in the shared layout, but only this picker makes
                        // it visible. It starts with the weeks of the current date.
                        weekWheel = (WheelView) v.findViewById(R.id.wv_week);
                        tvTitle.setText(R.string.week);
                        weekWheel.setVisibility(View.VISIBLE);
                        WidgetStyler.styleWheelView(SbvDeviceDetailActivity.this, weekWheel);
                        weekWheel.setAdapter(new ArrayWheelAdapter<>(TimeUtil.getWeekItems(SbvDeviceDetailActivity.this, Calendar.getInstance().getTime())));
                        clTitle.setOnClickListener(view -> {});
                        ivConfirm.setOnClickListener(view -> weekPicker.returnData());
                        weekWheel.setOnItemSelectedListener(index -> {
                            weekIndex = index;
                        });
                    }
                }));
    }

    /**
     * A day is sent as a one-day range, with the same yyyy-MM-dd string as begin and end and
     * period 0. Both the day picker and page load use this method.
     */
    private void applyDate(Date date) {
        String formatDate = TimeUtils.date2String(date, "yyyy-MM-dd");
        callSelectDateJs(formatDate, formatDate, 0);
        pickerType = 0;
        selectedDate = TimeUtils.date2String(date, "yyyy-MM-dd");
    }

    /**
     * Returns the inherited online flag; it shows nothing.
     */
    public boolean showConnectingPopup() {
        return online;
    }

    /**
     * Hosts the page in mLlWebview at full width, with strict security checks, the ASK option for
     * opening other pages and a custom error layout. It then exposes a DateSelectBridge to page
     * scripts and watches touches so scrolling is shared with the outer scroll view.
     */
    private void initWebViewAgent() {
        webAgent = AgentWeb.with(this)
                .setAgentWebParent(mLlWebview,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://app.example/h5#/pages/energy/index");
        DateSelectBridge bridge = new DateSelectBridge(this, webAgent);
        // Page scripts reach the bridge under the name android.
        webAgent.getJsInterfaceHolder().addJavaObject("android", bridge);
        webAgent.getWebCreator().getWebView().setOnTouchListener(this::onTouchWeb);
    }

    /**
     * Position from the previous touch event, used to measure each move step.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    // Hands mostly vertical drags back to the outer scroll view.
    private boolean onTouchWeb(View v, MotionEvent event) {
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing on the page first locks the outer scroll view, so the page gets the
                // gesture.
                mNestedScrollView.setCanSlide(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int differenceX = curX - lastTouchX;
                int differenceY = curY - lastTouchY;
                // Compares one move step. With dx 1 and dy 5, 5 - 1 = 4 > 2, so the outer view may
                // slide again. A mostly horizontal drag leaves it locked.
                if (Math.abs(differenceY) - Math.abs(differenceX) > 2) {
                    mNestedScrollView.setCanSlide(true);
                }
                break;
        }
        // Updated for every action, DOWN included, so the first move is measured from the press
        // point.
        lastTouchX = curX;
        lastTouchY = curY;
        // Returning false lets the WebView still handle the event normally.
        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page's script functions can only be called once it has loaded. Header data is
            // sent first, then today's one-day range.
            super.onPageFinished(view, url);
            sendHeaderToJs();
            applyDate(Calendar.getInstance().getTime());
            WebView web = webAgent.getWebCreator().getWebView();
            // The cast expects the WebView's parent to use FrameLayout params. Height is set to
            // wrap content so the view grows with the page.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) web.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            web.setLayoutParams(layoutParams);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Sends the app token and current language code as one JSON string to the page function
     * getHeader. On a JSONException, only the stack trace is printed and nothing is sent.
     */
    private void sendHeaderToJs() {
        JSONObject json = new JSONObject();
        String jsonStr = null;
        try {
            json.put("token", BaseApp.getInstance().getToken());
            json.put("language", LanguageManager.getLanguageCode());
            jsonStr = json.toString();
            webAgent.getJsAccessEntrace().quickCallJs("getHeader", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the range, the period code, and the inherited deviceId and productType to the page
     * function getSelectDate as JSON, logging the payload first. A day choice, for example, gives
     * equal beginDate and endDate with type 0, while choice 5 sends two empty strings.
     */
    private void callSelectDateJs(String startTime, String endTime, int period) {
        JSONObject json = new JSONObject();
        String jsonStr = null;
        try {
            json.put("beginDate", startTime);
            json.put("endDate", endTime);
            json.put("type", period);
            json.put("deviceId", deviceId);
            json.put("productType", productType);
            jsonStr = json.toString();
            LogUtils.logDebug(tag, "getSelectDate: " + jsonStr);
            webAgent.getJsAccessEntrace().quickCallJs("getSelectDate", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
