/*
 * A bottom popup for wheel settings. It shows the bean's double-flash flag in a Switch and its
 * assist gear as a text label on a SettingBar, and passes taps on to an optional SettingListener.
 * onCreate finds the views, fills them from the bean and then attaches the listeners, so the
 * initial values are never reported. A speed tap dismisses the popup and reports the tap. A
 * guidance tap reports the tap and then opens WheelGuidanceActivity with the bean. A flash toggle
 * reports the new value only when the user pressed it. Each handler does nothing when the listener
 * is null.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.ui.activity.home.WheelGuidanceActivity;
import com.solnera.common.widget.SettingBar;

public class WheelSettingPopup extends BottomPopupView {
    private SettingListener listener;
    private Switch flashSwitch;
    private SettingBar speedBar;
    private DeviceDetailBean deviceDetail;

    public WheelSettingPopup(Context context, DeviceDetailBean deviceDetail, SettingListener listener) {
        super(context);
        this.listener = listener;
        this.deviceDetail = deviceDetail;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_wheel_setting;
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 85% of XPopupUtils.getScreenHeight(getContext()), truncated to an int.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        flashSwitch = findViewById(R.id.switch_flash);
        speedBar = findViewById(R.id.sb_speed);
        // This sets the flash switch as well as the speed label, and it runs before bindListeners,
        // so setting the switch here does not reach onFlashChanged.
        updateSpeedText();
        bindListeners();
    }

    private void updateSpeedText() {
        flashSwitch.setChecked(deviceDetail.isAssistDoubleFlash());
        // Gear values 20, 30 and 40 map to the slow, normal and fast strings. Any other value
        // leaves the label unchanged, so after setDeviceDetail with an unmatched gear the earlier
        // text stays.
        switch (deviceDetail.getAssistGear()){
            case 20:
                speedBar.getRightView().setText(R.string.slow);
                break;
            case 30:
                speedBar.getRightView().setText(R.string.normal);
                break;
            case 40:
                speedBar.getRightView().setText(R.string.fast);
                break;
        }
    }

    private void bindListeners() {
        flashSwitch.setOnCheckedChangeListener((button, isChecked) -> onFlashChanged(button, isChecked));
        speedBar.setOnClickListener(v -> onSpeedClick(v));
        findViewById(R.id.sb_guidance).setOnClickListener(v -> onGuidanceClick(v));
    }

    private void onFlashChanged(CompoundButton button, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(button, isChecked);
        // Programmatic setChecked calls, such as the one in updateSpeedText, leave isPressed()
        // false and are ignored here.
        if (!button.isPressed()) {
            return;
        }
        // The new flash value goes only to the listener. deviceDetail is not updated, so a later
        // updateSpeedText restores the bean's old value.
        if(listener != null){
            listener.onFlashToggled(isChecked);
        }
    }

    private void onSpeedClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // With no listener the click does nothing, and dismiss() is not called either.
        if(listener != null){
            dismiss();
            listener.onSpeedClicked();
        }
    }

    private void onGuidanceClick(View v) {
        VdsAgent.lambdaOnClick(v);
        if (listener != null) {
            listener.onGuidanceClicked();
            // The activity is started only when a listener exists, after its callback returns, and
            // with the popup's own context. The popup stays open.
            WheelGuidanceActivity.start(getContext(), deviceDetail);
        }
    }

    /**
     * Call this only after onCreate has found the views, because flashSwitch and speedBar are null
     * before then.
     */
    public void setDeviceDetail(DeviceDetailBean deviceDetail) {
        this.deviceDetail = deviceDetail;
        updateSpeedText();
    }

    public interface SettingListener{
        void onFlashToggled(boolean isChecked);
        void onSpeedClicked();
        void onGuidanceClicked();
    }
}
