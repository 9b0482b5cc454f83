/*
 * A centred popup that shows a wheel-control hint with a check box and a start button, and reports
 * the user's choice to the HintListener given at construction. Tapping the hint text flips the
 * check box, and the check box's change listener then enables or disables the start button. The
 * close and start buttons each dismiss the popup and then call the matching HintListener method.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class WheelControlHintPopup extends CenterPopupView {
    private HintListener listener;
    public WheelControlHintPopup(Context context, HintListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_wheel_control_hint;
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
        // The dp_347 dimension resource is read in pixels as a float and truncated to an int.
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These views are looked up once, and the click lambdas below capture them. Until the box
        // first changes, the start button keeps whatever enabled state the layout gives it.
        CheckBox mCheckBox = (CheckBox) findViewById(R.id.cb_check);
        Button mStartButton = (Button) findViewById(R.id.btn_start);
        // Flipping the box here fires the checked-change listener set further down, so a tap on
        // the hint text also updates the start button.
        findViewById(R.id.tv_hint).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            mCheckBox.setChecked(!mCheckBox.isChecked());
        });
        // The constructor's listener is called here without a null check, so it must not be null.
        // dismiss() always runs before the callback.
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
            listener.onCloseClicked();
        });
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
            listener.onStartClicked();
        });
        // The start button is only enabled while the check box is ticked
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            mStartButton.setEnabled(isChecked);
        });
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public interface HintListener{
        void onCloseClicked();
        void onStartClicked();
    }
}
