/*
 * Bottom sheet with switches for a device's silent and amp-up modes, showing hint texts and switch
 * states taken from deviceBean. refreshUi fills the views from the bean, both in onCreate and
 * whenever setDevice swaps the bean. Switch changes reach ModeListener only when they come from a
 * press, and the popup never writes to the bean itself.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

public class FeatureModePopup extends BottomPopupView {
    private TextView silentHintText;
    private TextView ampUpHintText;
    private Switch silentSwitch;
    private Switch ampUpSwitch;
    private ModeListener listener;
    private DeviceDetailBean deviceBean;

    public FeatureModePopup(Context context, DeviceDetailBean bean, ModeListener listener) {
        super(context);
        this.listener = listener;
        deviceBean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_feature_mode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        silentHintText = findViewById(R.id.tv_silent_mode_hint);
        ampUpHintText = findViewById(R.id.tv_ampup_mode_hint);
        silentSwitch = findViewById(R.id.switch_silent_mode);
        ampUpSwitch = findViewById(R.id.switch_ampup_mode);
        refreshUi();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        silentSwitch.setOnCheckedChangeListener(this::onSilentSwitchChanged);
        ampUpSwitch.setOnCheckedChangeListener(this::onAmpUpSwitchChanged);
    }

    private void onCloseClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }

    private void onSilentSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
        // Once onCreate has attached this listener, setChecked in refreshUi (reached through
        // setDevice) also fires it when the state changes. The isPressed check stops those updates
        // from reaching ModeListener.
        if (!buttonView.isPressed()) {
            return;
        }
        // ModeListener is optional; with null, the switch still toggles on screen.
        if (listener != null) {
            listener.onSilentChanged(isChecked);
        }
    }

    private void onAmpUpSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
        if (!buttonView.isPressed()) {
            return;
        }
        if (listener != null) {
            listener.onAmpUpChanged(isChecked);
        }
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    public interface ModeListener {
        void onAmpUpChanged(boolean isChecked);

        void onSilentChanged(boolean isChecked);
    }

    /**
     * Call this only after the views are bound in onCreate, since refreshUi writes to them.
     */
    public void setDevice(DeviceDetailBean deviceDetailBean) {
        deviceBean = deviceDetailBean;
        refreshUi();
    }

    private void refreshUi() {
        // Either SBP flag selects the "300" and "3000" figures, and otherwise "600" and "5000" are
        // used. These fill the two hint strings' placeholders, and the amp-up hint takes the
        // product name first.
        boolean isSbpDevice = deviceBean.isSbpWifi() || deviceBean.isSbpBle();
        silentHintText.setText(String.format(getContext().getString(R.string.silent_mode_hint), isSbpDevice ? "300" : "600"));
        ampUpHintText.setText(String.format(getContext().getString(R.string.ampup_mode_hint), deviceBean.getProductName(), isSbpDevice ? "3000" : "5000"));
        silentSwitch.setChecked(deviceBean.isSilentInput());
        ampUpSwitch.setChecked(deviceBean.isAmpUp());
    }
}
