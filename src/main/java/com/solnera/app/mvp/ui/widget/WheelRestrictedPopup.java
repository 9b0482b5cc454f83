/*
 * A bottom popup that shows a device's AC and DC switches, read from a DeviceDetailBean, as two
 * check boxes. onCreate finds the boxes, copies the bean's state into them and only then attaches
 * the listeners. Because of that order, the initial setChecked calls reach no listener. A user's
 * tap can only turn a switch off. Each accepted change is written back into the same bean object
 * and reported to SwitchListener as a type string and a 0/1 value. setDeviceDetail swaps the bean
 * and syncs the boxes again.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

public class WheelRestrictedPopup extends BottomPopupView {
    private SwitchListener listener;
    /**
     * This is the caller's own bean, not a copy, so the setAcSwitch and setDcSwitch calls below
     * change the object the caller holds.
     */
    private DeviceDetailBean deviceDetail;
    private CheckBox acSwitchBox;
    private CheckBox dcSwitchBox;

    public WheelRestrictedPopup(Context context, DeviceDetailBean deviceDetail, SwitchListener listener) {
        super(context);
        this.listener = listener;
        this.deviceDetail = deviceDetail;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_wheel_restricted;
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 85% of XPopupUtils.getScreenHeight(getContext()), truncated to an int. For
        // example, 2000 gives 1700.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        // This must follow bindViews, which sets the box fields, and come before bindListeners.
        updateSwitches();
        bindListeners();
    }

    private void bindViews() {
        acSwitchBox = findViewById(R.id.cb_ac_switch);
        dcSwitchBox = findViewById(R.id.cb_dc_switch);
    }

    private void updateSwitches() {
        acSwitchBox.setChecked(deviceDetail.isAcSwitch());
        dcSwitchBox.setChecked(deviceDetail.isDcSwitch());
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        acSwitchBox.setOnCheckedChangeListener((button, isChecked) -> onAcSwitchChanged(button, isChecked));
        dcSwitchBox.setOnCheckedChangeListener((button, isChecked) -> onDcSwitchChanged(button, isChecked));
    }

    private void onCloseClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    // Only switching off is allowed here; switching on is reverted
    private void onAcSwitchChanged(CompoundButton button, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(button, isChecked);
        // isPressed() is false for changes made in code, such as updateSwitches or the revert
        // below, so only touch-driven changes get past this point.
        if (!button.isPressed()) {
            return;
        }
        if(isChecked){
            acSwitchBox.setChecked(false);
            return;
        }
        // isChecked is always false by this point, so the bean gets false and the listener gets 0.
        // For example, unticking AC leads to setAcSwitch(false) and then setSwitch("acSwitch", 0).
        deviceDetail.setAcSwitch(isChecked);
        listener.setSwitch("acSwitch", isChecked ? 1 : 0);
    }

    /**
     * This works the same way as onAcSwitchChanged, but for the DC box, the bean's DC flag and the
     * "dcSwitch" type.
     */
    private void onDcSwitchChanged(CompoundButton button, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(button, isChecked);
        if (!button.isPressed()) {
            return;
        }
        if (isChecked) {
            dcSwitchBox.setChecked(false);
            return;
        }
        deviceDetail.setDcSwitch(isChecked);
        listener.setSwitch("dcSwitch", isChecked ? 1 : 0);
    }

    /**
     * Call this only after onCreate has bound the check boxes, because they are null before then.
     */
    public void setDeviceDetail(DeviceDetailBean deviceDetail) {
        this.deviceDetail = deviceDetail;
        updateSwitches();
    }

    public interface SwitchListener{
        void setSwitch(String type, int onOff);
    }
}
