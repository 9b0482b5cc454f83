/*
 * A bottom popup that shows a device's light settings from DeviceDetailBean and reports the user's
 * edits through Listener. The ambient light has a power switch, a brightness seek bar and a
 * palette of ten colour buttons. When neither isSbpWifi nor isSbpBle holds, a flash light panel is
 * added with its own switch, a mode picker and a radio group that chooses which panel is shown.
 * onCreate finds the views, fills them through refreshUi(false) and only then binds listeners;
 * setDeviceBean later repeats the fill with refreshUi(true). The shared field lightType decides
 * which switch, mode label and mode list are active, and the handlers ignore any change whose view
 * is not pressed, so values pushed from the bean are not sent back.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.common.widget.XRadioGroup;
import com.solnera.common.widget.dialog.BottomListDialog;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.SelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 氛围灯
 */
public class AmbientLightPopup extends BottomPopupView {


    /**
     * Callbacks for user edits only. onColorChanged gets the zero-based palette index and an int
     * parsed from six hex digits, and onModeChanged gets the dialog position and the chosen label.
     */
    public interface Listener {
        void onPowerChanged(boolean enabled);
        void onBrightnessChanged(int value);
        void onModeChanged(int index, String modeName);
        void onColorChanged(int index, int color);
    }

    /**
     * When this is null the handlers report nothing, and onModeSelected also leaves the stored
     * name and the label unchanged.
     */
    private AmbientLightPopup.Listener listener;
    /**
     * Read by refreshUi, which runs during onCreate, so this must be non-null before the popup is
     * shown.
     */
    private DeviceDetailBean deviceBean;
    private LinearLayout ambientLightLayout,modeLayout;
    private SeekBar lightSeekBar;
    private Switch ambientLightSwitch, flashLightSwitch;
    private TextView progressText, modeText;
    private XRadioGroup colorRadioGroup;
    private RadioGroup workingStatRadioGroup;

    //当前模式，1：littleFlash， 2：氛围灯
    private int lightType = 2;

    /**
     * The two values lightType can take; updateModeVisibility and showModeSelector compare against
     * them.
     */
    public final int FLASH_LIGHT_TYPE = 1;
    public final int AMBIENT_LIGHT_TYPE = 2;

    /**
     * The order follows the bean's 1-based codes: lamp mode n picks flashModes[n - 1], and ambient
     * light mode n picks ambientModes[n - 1].
     */
    private final String[] flashModes;
    private final String[] ambientModes;

    /**
     * The last label for each light type, which updateModeVisibility writes into modeText. Each
     * stays null until it is set from the bean or from a selection.
     */
    private String flashModeName;
    private String ambientModeName;

    /**
     * ambientItems holds the flashModes labels and ambientModeItems holds the ambientModes labels.
     * Both are built only in initModeData, so they stay null for devices that skip it.
     */
    private List<SelectableItem> ambientItems;
    private List<SelectableItem> ambientModeItems;

  private View viewLineMode;

    /**
     * Only resources are read here; the views do not exist until onCreate, so all view work waits
     * until then.
     */
    public AmbientLightPopup(Context context, DeviceDetailBean bean, Listener listener) {
        super(context);
        this.listener = listener;
        this.deviceBean = bean;
        flashModes = new String[]{
                getContext().getString(R.string.high_light),
                getContext().getString(R.string.low_light),
                getContext().getString(R.string.sos)
        };
        ambientModes = new String[]{
                getContext().getString(R.string.default_mode),
                getContext().getString(R.string.breathe_mode),
                getContext().getString(R.string.camping_mode),
                getContext().getString(R.string.party_mode),
                getContext().getString(R.string.night_light_mode),
                getContext().getString(R.string.car_breakdown_mode),
                getContext().getString(R.string.firefly_mode)
        };
    }

    /**
     * The order matters: the views must be found before refreshUi touches them, and refreshUi runs
     * before any listener is attached.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        refreshUi(false);
        bindListeners();
    }

    /**
     * A flash panel lists ambientItems (the flash labels), and any other type lists
     * ambientModeItems.
     */
    private void showModeSelector(Context context) {
        BottomListDialog.Builder builder = new BottomListDialog.Builder(context);
        List<SelectableItem> modeList = lightType == FLASH_LIGHT_TYPE ? ambientItems : ambientModeItems;
        builder.setItems(modeList).setOnItemClickListener2(this::onModeSelected).show();
    }

    /**
     * The name is stored under the current lightType, so switching panels back later restores the
     * matching label.
     */
    private void onModeSelected(CommonDialog2 dialog, int position, String modeName) {
        if (listener != null) {
            if (lightType == FLASH_LIGHT_TYPE) {
                flashModeName = modeName;
            } else {
                ambientModeName = modeName;
            }
            modeText.setText(modeName);
            listener.onModeChanged(position, modeName);
        }
    }

    /**
     * Passing true keeps whichever panel the user is on instead of forcing the flash panel again.
     * The views must already exist, so call this only after onCreate.
     */
    public void setDeviceBean(DeviceDetailBean bean) {
        this.deviceBean = bean;
        refreshUi(true);
    }

    /**
     * Every later method relies on these references, and popup_ambient_light must contain each id.
     */
    private void initViews() {
        modeText = findViewById(R.id.tv_mode);
        progressText = findViewById(R.id.tv_progress);
        colorRadioGroup = findViewById(R.id.xRadioGroup);
        flashLightSwitch = findViewById(R.id.switch_flash_light);
        ambientLightSwitch = findViewById(R.id.switch_ambient_light);
        lightSeekBar = findViewById(R.id.sb_light);
        ambientLightLayout = findViewById(R.id.ll_ambient_light);
        workingStatLayout = findViewById(R.id.ll_current_working_stat);
        workingStatRadioGroup = findViewById(R.id.rg_current_working_stat);
        modeLayout = findViewById(R.id.ll_mode);
        viewLineMode = findViewById(R.id.view_line_mode);
    }
    /**
     * The row that holds the flash/ambient radio group; only initModeData makes it visible.
     */
    private LinearLayout workingStatLayout;

    /**
     * flag is false only on the first call from onCreate.
     */
    private void refreshUi(boolean flag) {
        ambientLightSwitch.setChecked(deviceBean.isAmbientSwitch());
        progressText.setText(deviceBean.getAmbientLightNess() + "%");
        lightSeekBar.setProgress(deviceBean.getAmbientLightNess());

        // Colour codes 1 to 10 check rb1 to rb10, and any other code leaves the current check as
        // it is. Code 3, for example, checks rb3, which the colour handler would report as index
        // 2; the isPressed guard keeps this programmatic check from being reported.
        switch (deviceBean.getAmbientLightColor()) {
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
            case 6:
                ((RadioButton) findViewById(R.id.rb6)).setChecked(true);
                break;
            case 7:
                ((RadioButton) findViewById(R.id.rb7)).setChecked(true);
                break;
            case 8:
                ((RadioButton) findViewById(R.id.rb8)).setChecked(true);
                break;
            case 9:
                ((RadioButton) findViewById(R.id.rb9)).setChecked(true);
                break;
            case 10:
                ((RadioButton) findViewById(R.id.rb10)).setChecked(true);
                break;
        }
        // This runs first with the current lightType, then again inside initModeData after that
        // method may have changed lightType and loaded the mode names.
        updateModeVisibility();
        // The flash panel applies only when both flags are false. Otherwise its rows keep their
        // layout visibility and the mode lists stay null.
        if (!deviceBean.isSbpWifi() && !deviceBean.isSbpBle()) {
            initModeData(flag);
        }
        // Colour and brightness controls follow the ambient switch, even while the flash panel is
        // shown.
        setLightColorStatus(deviceBean.isAmbientSwitch());
    }

    /**
     * The selectable lists are rebuilt on every refresh, with no item marked.
     */
    private void initModeData(boolean flag) {
        ambientItems = new ArrayList<>();
        for (int i = 0; i < flashModes.length; i++) {
            String mode = flashModes[i];
            ambientItems.add(new SelectableItem(mode, false));
        }

        ambientModeItems = new ArrayList<>();
        for (int i = 0; i < ambientModes.length; i++) {
            String mode = ambientModes[i];
            ambientModeItems.add(new SelectableItem(mode, false));
        }

        // Only the first refresh, from onCreate with flag false, forces the flash panel.
        if(!flag)lightType = FLASH_LIGHT_TYPE;



        // The bounds checks keep the array index in range. Lamp mode 3 picks flashModes[2], while
        // 0 or 4 keeps the previous name. Ambient light modes 1 to 7 work the same way.
        if (deviceBean.getLampMode() > 0 && deviceBean.getLampMode() < 4)
            flashModeName = flashModes[deviceBean.getLampMode() - 1];
        if (deviceBean.getAmbientLightMode() > 0 && deviceBean.getAmbientLightMode() < 8)
            ambientModeName = ambientModes[deviceBean.getAmbientLightMode() - 1];
        flashLightSwitch.setChecked(deviceBean.isLampSwitch());
        // These rows appear only for devices that reach this method.
        workingStatLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(workingStatLayout, View.VISIBLE);
        modeLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(modeLayout, View.VISIBLE);
      viewLineMode.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(viewLineMode, View.VISIBLE);
      updateModeVisibility();
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        ambientLightSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        // The label follows every progress step, but the listener hears only once, when the touch
        // ends. Dragging from 0 to 50, for example, sends a single onBrightnessChanged(50).
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                if (listener != null) {
                    listener.onBrightnessChanged(seekBar.getProgress());
                }
            }
        });
        colorRadioGroup.setOnCheckedChangeListener(this::onColorRadioChecked);

        bindModeListeners();
    }

    private void onCloseClick(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }

    /**
     * The guard skips checks made by refreshUi. Button rbN is reported as index N - 1 together
     * with its colour.
     */
    private void onColorRadioChecked(XRadioGroup group, int checked) {
        if (!findViewById(checked).isPressed()) return;
        if (listener != null) {
            switch (checked) {
                case R.id.rb1:
                    // Parsing six hex digits gives a value from 0 to 0xFFFFFF with a zero top
                    // byte; "FFFFFF", for example, becomes 16777215.
                    listener.onColorChanged(0, Integer.parseInt("FFFFFF", 16));
                    break;
                case R.id.rb2:
                    listener.onColorChanged(1, Integer.parseInt("FF3FC2", 16));
                    break;
                case R.id.rb3:
                    listener.onColorChanged(2, Integer.parseInt("AE00FF", 16));
                    break;
                case R.id.rb4:
                    listener.onColorChanged(3, Integer.parseInt("0C00FF", 16));
                    break;
                case R.id.rb5:
                    listener.onColorChanged(4, Integer.parseInt("0090FF", 16));
                    break;
                case R.id.rb6:
                    listener.onColorChanged(5, Integer.parseInt("00FFF6", 16));
                    break;
                case R.id.rb7:
                    listener.onColorChanged(6, Integer.parseInt("10A27F", 16));
                    break;
                case R.id.rb8:
                    listener.onColorChanged(7, Integer.parseInt("E4FF00", 16));
                    break;
                case R.id.rb9:
                    listener.onColorChanged(8, Integer.parseInt("FF6C00", 16));
                    break;
                case R.id.rb10:
                    listener.onColorChanged(9, Integer.parseInt("FF0000", 16));
                    break;
            }
        }
        ((RadioButton) findViewById(checked)).setChecked(true);
    }

    /**
     * The flash switch shares onSwitchChanged with the ambient switch, so a press on either one
     * reports onPowerChanged.
     */
    private void bindModeListeners() {
        flashLightSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        findViewById(R.id.ll_mode).setOnClickListener(this::onModeClick);
        workingStatRadioGroup.setOnCheckedChangeListener(this::onWorkingStatChecked);
    }

    private void onModeClick(View view) {
        VdsAgent.lambdaOnClick(view);
        showModeSelector(getContext());
    }

    /**
     * Only the user's own presses change lightType. The setChecked call inside
     * updateModeVisibility is not pressed, so it is ignored here.
     */
    private void onWorkingStatChecked(RadioGroup group, int checked) {
        VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checked);
        if (!findViewById(checked).isPressed()) return;
        switch (checked) {
            case R.id.rb_ambient_light:
                lightType = AMBIENT_LIGHT_TYPE;
                updateModeVisibility();
                break;
            case R.id.rb_flash_light:
                lightType = FLASH_LIGHT_TYPE;
                updateModeVisibility();
                break;
        }
    }

    /**
     * When status is false, the touch listener returns true and consumes every touch, which
     * freezes the seek bar while leaving it enabled. The loop expects each child of
     * colorRadioGroup to be a LinearLayout and disables the buttons inside it.
     */
    private void setLightColorStatus(boolean status) {
        lightSeekBar.setOnTouchListener((v, event) -> !status);
        for (int i = 0; i < colorRadioGroup.getChildCount(); i++) {
            LinearLayout myGroup = (LinearLayout) colorRadioGroup.getChildAt(i);
            for (int j = 0; j < myGroup.getChildCount(); j++) {
                myGroup.getChildAt(j).setEnabled(status);
            }
        }
    }

    /**
     * Exactly one of the two switches is shown at a time. The ambient controls appear only for the
     * ambient type, and the radio group is re-checked to match lightType.
     */
    private void updateModeVisibility() {
        if (lightType == FLASH_LIGHT_TYPE) {
            ((RadioButton) findViewById(R.id.rb_flash_light)).setChecked(true);
            ambientLightLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ambientLightLayout, View.GONE);
            ambientLightSwitch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ambientLightSwitch, View.GONE);
            flashLightSwitch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flashLightSwitch, View.VISIBLE);
            modeText.setText(flashModeName);
        } else {
            ((RadioButton) findViewById(R.id.rb_ambient_light)).setChecked(true);
            ambientLightLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ambientLightLayout, View.VISIBLE);
            ambientLightSwitch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ambientLightSwitch, View.VISIBLE);
            flashLightSwitch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flashLightSwitch, View.GONE);
            modeText.setText(ambientModeName);
        }
    }

    /**
     * Returns 1 while the flash panel is active and 2 while the ambient panel is active.
     */
    public int getLightType() {
        return lightType;
    }


    /**
     * Both switches share this handler, so either one reports onPowerChanged. Only the ambient
     * switch enables or disables the color and brightness controls.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
        // Checks set from the bean come through without a press and are ignored, so they are not
        // sent back as power changes.
        if (!buttonView.isPressed()) return;
        if (listener != null) {
            listener.onPowerChanged(isChecked);
            if (buttonView == ambientLightSwitch) setLightColorStatus(isChecked);
        }
    }

    /**
     * Supplies the layout that BottomPopupView inflates; initViews, refreshUi and the other
     * lookups expect its ids.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_ambient_light;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the value from XPopupUtils.getScreenHeight. For example, 2000 becomes 1700.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }
}
