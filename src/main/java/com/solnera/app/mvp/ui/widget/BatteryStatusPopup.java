/*
 * Shows a power station's battery state (temperature, charge level, AC output voltage and power
 * factor) in a centered XPopup dialog and lets the user change the charge cap, AC input limit,
 * output frequency, AC output mode and power. The constructor stores the device bean and callback,
 * and onCreate then binds views, fills them from the bean, and only afterwards attaches listeners.
 * Devices reporting isSbpWifi or isSbpBle use a five-step AC input radio group. All other devices
 * get a seek bar stepped in hundreds of watts and an output-mode group instead. User changes are
 * not applied locally but passed to the Listener as codes, and the radio listeners skip changes
 * made in code by checking isPressed.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.SeekParams;
import com.warkiz.widget.OnSeekChangeListener;
import com.solnera.app.device.AppUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.util.LogUtils;
import com.solnera.common.widget.BatteryProgressBar;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

public class BatteryStatusPopup extends CenterPopupView {

    /**
     * Pixel offsets for the left padding of currentPowerText, read once from dimension resources
     * in the constructor: baseOffset places the label over the 70% position, and each stepOffset
     * moves it one step right.
     */
    private float baseOffset;
    private float stepOffset;
    private TextView switchText;
    private TextView powerFactorText;  //功率因子
    private TextView acInputPowerText;  //充电速度
    private TextView acOutputVoltageText;  //输出电压
    private TextView currentPowerText;   //电量管理
    private RadioGroup acGroup;  // ac输入
    private RadioGroup acOutputGroup; // ac输出
    private RadioButton outputMode1Button; // ac输出模式
    private RadioGroup outputHzGroup; // ac输出
    private View line1View;
    private View line2View;
    private View line3View;
    /**
     * Set only for devices that are neither isSbpWifi nor isSbpBle, together with acOutputGroup,
     * outputModeHintIcon and outputMode1Button; on other devices these stay null, so any code
     * touching them runs only behind the same check.
     */
    private SeekBar acInputPowerSeekBar;
    private IndicatorSeekBar socSeekBar;
    private BatteryProgressBar batteryProgressBar;
    private TextView tempText;
    /**
     * Local power state, starting at true and flipped after each confirmed switch; it is never
     * read from the bean.
     */
    private boolean switchOn = true;
    private BatteryStatusPopup.Listener statusListener;
    boolean switchHidden;
    /**
     * Last wattage shown by the input seek bar; when it comes from the seek bar it has been
     * rounded down to a multiple of 100.
     */
    private int acInputPowerLimit;
    private DeviceDetailBean deviceDetail;
    private final int maxProgress = 100;
    /**
     * Radio ids captured at the end of refreshStatus; the check handlers check these again to undo
     * a change that the device state forbids.
     */
    private int checkedAcId;
    private int checkedHzId;
    private ImageView outputModeHintIcon;

    /**
     * Replaces the bean and redraws every field from it using the views bound in onCreate, so it
     * must only be called after the popup is created. The SBP or non-SBP layout chosen in
     * bindViews is not redone, so the new bean should describe the same kind of device.
     */
    public void setDeviceDetail(DeviceDetailBean DeviceDetail) {
        deviceDetail = DeviceDetail;
        refreshStatus();
    }

    /**
     * Views are not inflated yet, so this only reads resources and stores arguments; isEmsSmart
     * decides whether the power switch is hidden.
     */
    public BatteryStatusPopup(Context context, DeviceDetailBean deviceDetail, boolean isEmsSmart, BatteryStatusPopup.Listener listener) {
        super(context);
        baseOffset = getResources().getDimension(R.dimen.dp_145);
        stepOffset = getResources().getDimension(R.dimen.dp_22_6);
        statusListener = listener;
        this.deviceDetail = deviceDetail;
        switchHidden = isEmsSmart;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be bound before refreshStatus writes to them, and listeners are attached last
        // so the checks and progress set during the refresh do not reach the handlers.
        bindViews();
        refreshStatus();
        bindListeners();
    }

    private void bindViews() {
        tempText = findViewById(R.id.tv_temp);
        batteryProgressBar = findViewById(R.id.pb_battery);

        line1View = findViewById(R.id.view_line1);
        line2View = findViewById(R.id.view_line2);
        line3View = findViewById(R.id.view_line3);

        socSeekBar = findViewById(R.id.isb);
        currentPowerText = findViewById(R.id.tv_current_power);
        switchText = findViewById(R.id.tv_switch);
        acGroup = findViewById(R.id.rg_ac);
        acOutputVoltageText = findViewById(R.id.tv_ac_output_voltage);
        powerFactorText = findViewById(R.id.tv_power_factor);
        outputHzGroup = findViewById(R.id.rg_output_hz);
        ConstraintLayout layout = findViewById(R.id.cl_layout);
        LinearLayout acLayout = findViewById(R.id.ll_ac);
        Group group = findViewById(R.id.group_ac_output_mode);
        acInputPowerText = findViewById(R.id.tv_ac_input_power_limit2);
        // Non-SBP devices swap the radio group for the watt slider and show the output-mode group,
        // and the AC output parameters title is re-anchored below ll_ac with a dp_26 margin.
        // setForceId(false) lets clone accept child views that have no id.
        if (!(deviceDetail.isSbpWifi() || deviceDetail.isSbpBle())) {
            acInputPowerSeekBar = findViewById(R.id.sb_ac_input_power_limit);
            acOutputGroup = findViewById(R.id.rg_ac_output);
            outputModeHintIcon = findViewById(R.id.iv_ac_output_mode_hint);
            outputMode1Button = findViewById(R.id.rb_output_mode1);
            acGroup.setVisibility(View.GONE);
            acLayout.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.setForceId(false);
            set.clone(layout);
            int topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_26);
            set.connect(R.id.tv_ac_output_parameters, ConstraintSet.TOP, R.id.ll_ac, ConstraintSet.BOTTOM, topMargin);
            set.applyTo(layout);
        }
    }

    private void refreshStatus() {
        // This only ever hides the switch; a false value leaves its visibility as it was.
        if (switchHidden) {
            switchText.setVisibility(View.GONE);
        }
        tempText.setText(AppUtils.formatTemperature(getContext(), deviceDetail.getTemperature(), deviceDetail.getTemperatureUnit()));
        batteryProgressBar.setProgress(deviceDetail.getElectricLevel());
        // At low charge the bar's corner radius follows the level in dp, e.g. level 5 gives
        // dp2px(5); at 12 or above the radius is left unchanged.
        if (deviceDetail.getElectricLevel() < 12) {
            batteryProgressBar.setRadius(ConvertUtils.dp2px(deviceDetail.getElectricLevel()));
        }
        acOutputVoltageText.setText(deviceDetail.getAcOutputVoltage() + "V");
        powerFactorText.setText(String.valueOf(deviceDetail.getAcOutputFactor()));

//        1=100%   4=百分70%  2=90%   3=80%
        switch (deviceDetail.getSocSet()) {
            // Maps the code to a seek-bar position: 1→100, 2→67, 3→33, 4→0, and any other code
            // →100. For non-SBP devices, refreshOutputSettings then sets the position again from a
            // percentage reading of the same field.
            case 1:
                setSocLevel(100, false);
                break;
            case 2:
                setSocLevel(67, false);
                break;
            case 3:
                setSocLevel(33, false);
                break;
            case 4:
                setSocLevel(0, false);
                break;
            default:
                setSocLevel(100, false);
                break;
        }

        // Codes 1 to 5 check rb1 to rb5, and any other value checks rb5; the group is still filled
        // on non-SBP devices even though it is hidden there.
        switch (deviceDetail.getAcInputLimit()) {
            case 1:
                ((RadioButton) findViewById(R.id.rb1)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.rb2)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.rb3)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.rb4)).setChecked(true);
                break;
            case 5:
                ((RadioButton) findViewById(R.id.rb5)).setChecked(true);
                break;
            default:
                ((RadioButton) findViewById(R.id.rb5)).setChecked(true);
                break;
        }
        // Read after the checks above, so it holds this refresh's selection, which is the fallback
        // when a silent-input device refuses a change.
        checkedAcId = acGroup.getCheckedRadioButtonId();
        // Codes 0 and 1 check the first and second frequency button; any other code leaves the
        // group's selection as it was.
        switch (deviceDetail.getAcHz()) {
            case 0:
                ((RadioButton) findViewById(R.id.rb_hz1)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.rb_hz2)).setChecked(true);
                break;
            default:

                break;
        }
        checkedHzId = outputHzGroup.getCheckedRadioButtonId();

        // Non-SBP devices store socSet as a percentage and acInputLimit in watts, so a second pass
        // overrides the positions set above.
        if (!(deviceDetail.isSbpWifi() || deviceDetail.isSbpBle())) {
            refreshOutputSettings();
        }
    }

    private void refreshOutputSettings() {
        // Uses the same positions as refreshStatus, keyed by percentage: 100→100, 90→67, 80→33,
        // 70→0, and anything else →100.
        switch (deviceDetail.getSocSet()) {
            case 100:
                setSocLevel(100, false);
                break;
            case 90:
                setSocLevel(67, false);
                break;
            case 80:
                setSocLevel(33, false);
                break;
            case 70:
                setSocLevel(0, false);
                break;
            default:
                setSocLevel(100, false);
                break;
        }
        // The bean value goes to the seek bar and label unrounded and without dispatch, so the
        // device is not sent back its own value.
        setAcInputPowerLimit(deviceDetail.getAcInputLimit(), false);

        // Only the "U" and "E" standards are handled; for any other standard the hint icon, button
        // text and mode selection keep what they had. getStandard() must not be null, since a
        // switch on a String dereferences it.
        switch (deviceDetail.getStandard()) {
            case "U":
                outputModeHintIcon.setVisibility(View.VISIBLE);
                outputMode1Button.setText(R.string.rv_mode);
                // Mode code 2 checks the first button and 3 the second, mirroring the codes sent
                // by onAcOutputModeChecked; other codes change nothing.
                switch (deviceDetail.getAcOutputMode()) {
                    case 2:
                        ((RadioButton) findViewById(R.id.rb_output_mode1)).setChecked(true);
                        break;
                    case 3:
                        ((RadioButton) findViewById(R.id.rb_output_mode2)).setChecked(true);
                        break;
                }
                break;
            case "E":
                outputModeHintIcon.setVisibility(View.GONE);
                outputMode1Button.setText(R.string.v_120);
                switch (deviceDetail.getAcOutputMode()) {
                    case 2:
                        ((RadioButton) findViewById(R.id.rb_output_mode1)).setChecked(true);
                        break;
                    case 3:
                        ((RadioButton) findViewById(R.id.rb_output_mode2)).setChecked(true);
                        break;
                }
                break;
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void bindListeners() {
        // The output-mode hint is looked up again here rather than through outputModeHintIcon, so
        // it is bound on SBP devices too.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        switchText.setOnClickListener(this::onSwitchClick);
        findViewById(R.id.iv_power_management_hint).setOnClickListener(this::onSocHintClick);
        findViewById(R.id.iv_ac_input_power_limit_hint).setOnClickListener(this::onAcInputLimitHintClick);
        findViewById(R.id.iv_ac_output_mode_hint).setOnClickListener(this::onAcOutputModeHintClick);

        // Only onStopTrackingTouch acts, so a drag sends one onSocChanged on release rather than
        // one per step.
        socSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                LogUtils.logInfo("onStopTrackingTouch: " + progress);
                // The raw progress is passed on. setSocLevel recognises only 100, 67, 33 and 0;
                // any other value clears the markers, keeps the old label and sends level 1.
                setSocLevel(progress, true);
            }
        });

        // Both group handlers ignore changes that are not from a press, so checks set in
        // refreshStatus and reverts done inside the handlers send no command.
        acGroup.setOnCheckedChangeListener(this::onAcInputLimitChecked);

        outputHzGroup.setOnCheckedChangeListener(this::onOutputHzChecked);

        if (!(deviceDetail.isSbpWifi() || deviceDetail.isSbpBle())) {
            bindAcInputListeners();
        }
    }

    /**
     * 切换开关
     *
     * @param view
     */
    private void onSwitchClick(View view) {
        // Turning off is refused while input power is above zero, and without a listener nothing
        // happens.
        if (deviceDetail.getInputPower() > 0) {
            ToastUtil.showToast(R.string.shutdown_hint);
            return;
        }
        if (statusListener != null) {
            //弹出confirm对话框
            new MessageDialog.Builder(getContext())
                    .setMessage(R.string.is_close)
                    .setConfirmText(R.string.common_confirm)
                    .setCancelText(R.string.common_cancel)
                    .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            // The listener gets the new state, while the selected flag and text
                            // are set from the old switchOn before it flips. Example: from the
                            // initial true, confirming sends false, selects the text with the
                            // "open" string, stores false and closes the popup.
                            statusListener.onSwitchChanged(!switchOn);
                            switchText.setSelected(switchOn);
                            switchText.setText(switchOn ? getContext().getString(R.string.open) : getContext().getString(R.string.close));
                            switchOn = !switchOn;
                            dismiss();
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {

                        }
                    })
                    .show();
        }
    }

    /**
     * soc 管理状态
     *
     * @param view
     */
    private void onSocHintClick(View view) {
        // Each hint opens a shadowless HintPopup anchored to the tapped icon and destroyed on
        // dismiss, so a new one is built per tap.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .asCustom(new HintPopup(getContext(), getContext().getString(R.string.soc_management), getContext().getString(R.string.soc_management_hint)))
                .show();
    }

    // acInputLimit 帮助说明
    private void onAcInputLimitHintClick(View view) {
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .asCustom(new HintPopup(getContext(), getContext().getString(R.string.ac_input_power_limit), getContext().getString(R.string.ac_input_power_limit_hint)))
                .show();
    }

    // acOutput 帮助说明
    private void onAcOutputModeHintClick(View view) {
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .asCustom(new HintPopup(getContext(), getContext().getString(R.string.ac_output_mode), getContext().getString(R.string.ac_output_mode_hint)))
                .show();
    }

    /**
     * Ac 输入单选按钮
     *
     * @param group
     * @param checkedId
     */
    private void onAcInputLimitChecked(RadioGroup group, int checkedId) {
        // isPressed on the newly checked button tells a tap apart from a setChecked call made in
        // code.
        if (!findViewById(checkedId).isPressed()) {
            //非手动点击导致的改变状态
            return;
        }
        // A silent-input device cannot change the limit, so the button from the last refresh is
        // checked again and a toast is shown. That revert is not pressed, so it returns at the
        // check above.
        if (deviceDetail.isSilentInput()) {
            ((RadioButton) findViewById(checkedAcId)).setChecked(true);
            ToastUtil.showToast(R.string.ac_input_power_limit_error);
            return;
        }
        // Buttons map to 0 to 4 (rb1 keeps the initial 0), and one is added before sending, so
        // rb1…rb5 send 1…5, the codes refreshStatus reads; e.g. rb3 → 2 → 3.
        int acInputLimit = 0;
        switch (checkedId) {
            case R.id.rb2:
                acInputLimit = 1;
                break;
            case R.id.rb3:
                acInputLimit = 2;
                break;
            case R.id.rb4:
                acInputLimit = 3;
                break;
            case R.id.rb5:
                acInputLimit = 4;
                break;
        }

        if (statusListener != null) {
            statusListener.onAcInputLimitChanged(acInputLimit + 1);
        }
    }

    /**
     * 输出频率
     *
     * @param group
     * @param checkedId
     */
    private void onOutputHzChecked(RadioGroup group, int checkedId) {
        if (!findViewById(checkedId).isPressed()) {
            return;
        }
        // Frequency cannot change while AC input power is above zero, so the previous button is
        // checked again and a toast is shown.
        if (deviceDetail.getAcInputPower() > 0) {
            ((RadioButton) findViewById(checkedHzId)).setChecked(true);
            ToastUtil.showToast(R.string.output_frequency_error);
            return;
        }
        // rb_hz1 sends 0 and rb_hz2 sends 1, matching the codes read in refreshStatus.
        int hzIndex = 0;
        switch (checkedId) {
            case R.id.rb_hz1:
                hzIndex = 0;
                break;
            case R.id.rb_hz2:
                hzIndex = 1;
                break;
        }
        if (statusListener != null)
            statusListener.onOutputHzChanged(hzIndex);
    }

    private void bindAcInputListeners() {
        acOutputGroup.setOnCheckedChangeListener(this::onAcOutputModeChecked);

        // Arrow-key steps move 100 at a time, the same step the handlers round to.
        acInputPowerSeekBar.setKeyProgressIncrement(100);
        acInputPowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division rounds down to a multiple of 100, e.g. 1250 → 12 → 1200. The
                // label updates live but nothing is sent during the drag, and setProgress
                // re-enters this handler with a value that rounds to itself.
                progress = progress / 100 * 100;
                setAcInputPowerLimit(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This null check matters because setAcInputPowerLimit calls the listener
                // unchecked when dispatching; on release the rounded wattage is sent once.
                if (statusListener != null) {
                    int progress = seekBar.getProgress();
                    progress = progress / 100 * 100;
                    setAcInputPowerLimit(progress, true);
                }
            }
        });
    }

    /**
     * @param group    RadioGroup
     * @param checkedId RadioButton Id
     */
    private void onAcOutputModeChecked(RadioGroup group, int checkedId) {
        if (!findViewById(checkedId).isPressed()) {
            return;
        }
        if (statusListener != null)
            switch (checkedId) {
                case R.id.rb_output_mode1:
                    // For the first button both standards send 2, and any other standard sends
                    // nothing; the second button sends 3 regardless of standard.
                    if (TextUtils.equals("E", deviceDetail.getStandard())) {
                        statusListener.onAcOutputModeChanged(2);
                    } else if (TextUtils.equals("U", deviceDetail.getStandard())) {
                        statusListener.onAcOutputModeChanged(2);
                    }
                    break;
                case R.id.rb_output_mode2:
                    statusListener.onAcOutputModeChanged(3);
                    break;
            }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_battery_status;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup width at the dp_347 dimension in pixels.
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Deselects the three step markers; setSocLevel then selects at most one.
     */
    private void clearSocSelection() {
        line1View.setSelected(false);
        line2View.setSelected(false);
        line3View.setSelected(false);
    }

    /**
     * Position 100, 67, 33 or 0 picks the label text, its left padding and the level code 1, 2, 3
     * or 4 sent to the listener, and 100 selects no marker. Example: 33 gives padding baseOffset +
     * stepOffset, the text "80%", line2 selected and code 3.
     */
    private void setSocLevel(int level, boolean dispatchEvent) {
        socSeekBar.setVisibility(View.VISIBLE);
        int finalLevel = 1;
        clearSocSelection();
        switch (level) {
            case 100:
                currentPowerText.setPadding((int) (baseOffset + stepOffset * 3), 0, 0, 0);
                currentPowerText.setText("100%");
                break;
            case 67:
                line3View.setSelected(true);

                currentPowerText.setPadding((int) (baseOffset + stepOffset * 2), 0, 0, 0);
                currentPowerText.setText("90%");
                finalLevel = 2;
                break;
            case 33:
                line2View.setSelected(true);
                currentPowerText.setPadding((int) (baseOffset + stepOffset), 0, 0, 0);
                currentPowerText.setText("80%");
                finalLevel = 3;
                break;
            case 0:
                line1View.setSelected(true);
                currentPowerText.setPadding((int) baseOffset, 0, 0, 0);
                currentPowerText.setText("70%");
                finalLevel = 4;
                break;
        }
        // After a drag the bar is already at the dragged position, so progress is set only for
        // changes made in code.
        if (!dispatchEvent) {
            socSeekBar.setProgress(level);
        }
        if (dispatchEvent && statusListener != null) {
            statusListener.onSocChanged(finalLevel);  //1  是100%
        }
    }

    /**
     * @param progress step = 100;
     */
    private void setAcInputPowerLimit(int progress, boolean dispatchEvent) {
        // Callers must ensure acInputPowerSeekBar exists (non-SBP devices only) and, when
        // dispatchEvent is true, that statusListener is non-null; e.g. 800 shows "800W".
        acInputPowerLimit = progress;
        acInputPowerSeekBar.setProgress(acInputPowerLimit);
        acInputPowerText.setText(acInputPowerLimit + "W");
        if (dispatchEvent)
            statusListener.onAcInputLimitChanged(acInputPowerLimit);
    }

    /**
     * Commands leave the popup only through these callbacks as raw codes; the popup never updates
     * the bean itself.
     */
    public interface Listener {
        /**
         * Receives 1 to 5 from the radio group on SBP devices, but a wattage rounded down to 100
         * from the seek bar on other devices.
         */
        void onAcInputLimitChanged(int limit);

        /**
         * Receives 0 for the first frequency button and 1 for the second.
         */
        void onOutputHzChanged(int index);

        /**
         * Receives the requested power state, the opposite of switchOn at confirm time.
         */
        void onSwitchChanged(boolean on);

        void onSocChanged(int level); //1  是100%

        /**
         * Receives 2 for the first output-mode button and 3 for the second.
         */
        void onAcOutputModeChanged(int mode);
    }
}
