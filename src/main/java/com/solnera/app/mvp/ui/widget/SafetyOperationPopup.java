/*
 * Two-step safety checklist dialog. In each step a checkbox gates the next button, and tapping the
 * hint text toggles that checkbox. The first press of the button moves to step 2: the progress
 * dots turn the theme color, the checkbox is cleared, the button is disabled and relabeled for
 * parallel or series mode from FlagSingleton, and the step panels swap. A press in step 2 calls
 * the listener's confirm and leaves the popup open. Only the close icon dismisses it.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.device.FlagSingleton;

public class SafetyOperationPopup extends CenterPopupView {
    private OnConfirmListener listener;
    /**
     * Starts at 1 and only ever moves to 2. Nothing resets it within the instance.
     */
    private int step = 1;

    public SafetyOperationPopup(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Read once at creation, so a flag change while the popup is open does not change the
        // step-2 label.
        boolean isFlag = FlagSingleton.getInstance().isFlag();
        TextView tv_off_ac = findViewById(R.id.tv_off_ac);
        TextView tv_connect_cable = findViewById(R.id.tv_connect_cable);
        CheckBox cb_check = findViewById(R.id.cb_check);
        Button btn_next_step = findViewById(R.id.btn_next_step);

        SpanUtils.with(tv_off_ac)
                .append(getContext().getString(R.string.please_turn_off_the_ac_output1))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append(getContext().getString(R.string.please_turn_off_the_ac_output2))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_theme))
                .create();

        // The "purchase" word is theme-colored, and its parentheses and the leading text are gray.
        SpanUtils.with(tv_connect_cable)
                .append(getContext().getString(R.string.connect_the_communication_cable))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append("(")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append(getContext().getString(R.string.purchase))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_theme))
                .append(")")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .create();

        findViewById(R.id.tv_hint).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Toggling here fires the checked-change listener, so the hint also enables or
            // disables the next button.
            cb_check.setChecked(!cb_check.isChecked());
        });
        findViewById(R.id.btn_next_step).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // In step 1 the press only advances the UI and does not notify the listener.
            if (step == 1) {
                step = 2;
                // The four connector dots and the step-2 marker all switch to the theme color to
                // show progress.
                findViewById(R.id.view_dot1).setBackgroundResource(R.drawable.shape_dot_color_theme);
                findViewById(R.id.view_dot2).setBackgroundResource(R.drawable.shape_dot_color_theme);
                findViewById(R.id.view_dot3).setBackgroundResource(R.drawable.shape_dot_color_theme);
                findViewById(R.id.view_dot4).setBackgroundResource(R.drawable.shape_dot_color_theme);
                findViewById(R.id.tv_step2).setBackgroundResource(R.drawable.shape_dot_color_theme);
                ((TextView) findViewById(R.id.tv_step2_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));

                // Clearing the checkbox fires the change listener, which disables the button. The
                // explicit setEnabled(false) after it keeps the button disabled even if the box
                // was already clear.
                cb_check.setChecked(false);
                findViewById(R.id.btn_next_step).setEnabled(false);
                ((Button) findViewById(R.id.btn_next_step)).setText(isFlag ? R.string.open_parallel_mode : R.string.open_series_mode);

                View ll_step1 = findViewById(R.id.ll_step1);
                ll_step1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_step1, View.GONE);
                View ll_step2 = findViewById(R.id.ll_step2);
                ll_step2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_step2, View.VISIBLE);
            } else {
                // Each press in step 2 calls confirm again, since the popup is not dismissed here.
                listener.confirm();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        // The button's enabled state follows the checkbox in both steps. Its state before the
        // first toggle comes from the layout.
        cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            btn_next_step.setEnabled(isChecked);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_safety_operation;
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
