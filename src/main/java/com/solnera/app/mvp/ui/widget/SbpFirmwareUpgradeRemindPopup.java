/*
 * Bottom sheet that gates a firmware upgrade on the AC switch being off. onCreate finds the views,
 * mirrors the bean's AC state into the checkbox, then attaches listeners. That order keeps the
 * initial setChecked from reaching the change handler. The upgrade button is enabled only while
 * the box is unchecked; tapping it dismisses the sheet and calls UpgradeListener.onUpgrade.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

public class SbpFirmwareUpgradeRemindPopup extends BottomPopupView {
    private CheckBox acSwitchCheckBox;
    /**
     * Called without a null check on upgrade and on an AC change, so the constructor must receive
     * a non-null listener.
     */
    private UpgradeListener listener;
    private DeviceDetailBean deviceDetail;
    private Button upgradeButton;

    public SbpFirmwareUpgradeRemindPopup(Context context, DeviceDetailBean detail, UpgradeListener listener) {
        super(context);
        this.listener = listener;
        this.deviceDetail = detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViews();
        refreshAcSwitch();
        setListeners();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_firmware_upgrade_remind;
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 85% of XPopupUtils.getScreenHeight for this context, e.g. 2000 gives 1700.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    private void findViews() {
        acSwitchCheckBox = findViewById(R.id.cb_ac_switch);
        upgradeButton = findViewById(R.id.btn_upgrade);
    }

    private void refreshAcSwitch() {
        acSwitchCheckBox.setChecked(deviceDetail.isAcSwitch());
        updateUpgradeButton();
    }

    private void setListeners() {
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        upgradeButton.setOnClickListener(this::onUpgradeClick);
        acSwitchCheckBox.setOnCheckedChangeListener(this::onAcSwitchChanged);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onUpgradeClick(View v) {
        dismiss();
        listener.onUpgrade();
    }

    /**
     * Changes made while the box is not pressed, such as those from refreshAcSwitch, return early.
     * A user turning AC on is reverted at once. Turning it off writes false into the bean,
     * refreshes the button and sends "AC" with 0, because isChecked is false in this branch.
     */
    private void onAcSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;

        if (isChecked) {
            acSwitchCheckBox.setChecked(false);
        } else {
            deviceDetail.setAcSwitch(isChecked);
            updateUpgradeButton();
            listener.onSettingChanged("AC", isChecked ? 1 : 0);
        }
    }

    /**
     * Uses the views, so call this only after onCreate has run.
     */
    public void setDeviceDetail(DeviceDetailBean detail) {
        this.deviceDetail = detail;
        refreshAcSwitch();
    }

    /**
     * The result is true exactly when the checkbox is unchecked, so the upgrade is allowed only
     * with AC off.
     */
    private void updateUpgradeButton() {
        upgradeButton.setEnabled(!acSwitchCheckBox.isChecked() && !acSwitchCheckBox.isChecked());
    }

    /**
     * onSettingChanged takes a command name and a 0/1 value; this class only ever sends "AC".
     */
    public interface UpgradeListener {
        void onUpgrade();
        void onSettingChanged(String cmd, int swi);
    }
}
