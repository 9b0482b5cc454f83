/*
 * Walks the user through a three-step parallel or series guidance page, choosing text and pictures
 * by the mode FlagSingleton reports. initView reads the mode once into isParallel and builds the
 * coloured step-one hints, and initData wires the checkbox row and the next button. The int step
 * is the only progress state. Each press of the next button moves step from 1 to 2 to 3 and
 * restyles the page, and a press on step 3 closes the screen. Next follows the checkbox, so the
 * user must confirm each wiring step before moving on.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.FlagSingleton;
import com.solnera.common.base.BaseActivity;

/**
 * description: Parallel Series Guidance
 */
public class ParallelSeriesGuidanceActivity extends BaseActivity {


    /**
     * Current page, from 1 to 3. Only onNextStepClick changes it, and any value past 2 makes the
     * next press finish the activity.
     */
    private int step = 1;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_operation_hint)
    TextView mTvOperationHint;
    @BindView(R.id.iv_guidance)
    ImageView mIvGuidance;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.tv_cb_hint)
    TextView mTvCbHint;
    @BindView(R.id.btn_next_step)
    Button mBtnNextStep;
    /**
     * Read once in initView, so a later change in FlagSingleton does not affect a screen that is
     * already open.
     */
    private boolean isParallel;

    public static void start(Context context) {
        Intent intent = new Intent(context, ParallelSeriesGuidanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallel_series_guidance;
    }

    @Override
    protected void initView() {
        isParallel = FlagSingleton.getInstance().isFlag();
        // In SpanUtils each setForegroundColor colours the text appended just before it. The first
        // sentence part gets color_31b1e8 and the second gets color_666666.
        SpanUtils.with(mTvHint)
                .append(getString(R.string.y_shaped_sold_separately1))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_31b1e8))
                .append(getString(R.string.y_shaped_sold_separately2))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .create();
        // The mode name is lowercased and placed into the placeholder of operation_hint1. The
        // purchase string, set between the two grey parts, is drawn in the theme colour.
        String parallel = getString(isParallel ? R.string.parallel_mode : R.string.series_mode).toLowerCase();
        String operationHint = String.format(getString(R.string.operation_hint1), parallel);
        SpanUtils.with(mTvOperationHint)
                .append(operationHint).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .append(getString(R.string.purchase)).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(getString(R.string.operation_hint2)).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .create();
    }

    @Override
    protected void initData() {
        // Tapping the whole row toggles the checkbox, which in turn fires onCheckedChanged, so the
        // row and the box act as one control.
        findViewById(R.id.ll_cb_check).setOnClickListener(this::onCheckBoxContainerClick);
        mCbCheck.setOnCheckedChangeListener(this::onCheckedChanged);
        findViewById(R.id.btn_next_step).setOnClickListener(this::onNextStepClick);
    }

    private void onCheckBoxContainerClick(View view) {
        VdsAgent.lambdaOnClick(view);
        mCbCheck.setChecked(!mCbCheck.isChecked());
    }

    /**
     * Next is enabled exactly while the box is checked; this is the gate for steps 1 and 2.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
        mBtnNextStep.setEnabled(isChecked);
    }

    private void onNextStepClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Moving to step 2 fills progress dots 1 to 4 and the step-2 marker, shows the Y-cable
        // picture for the current mode, and resets the confirmation.
        if (step == 1) {
            step = 2;
            findViewById(R.id.view_dot1).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot2).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot3).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot4).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.tv_step2).setBackgroundResource(R.drawable.shape_dot_color_theme);
            ((TextView) findViewById(R.id.tv_step2_text)).setTextColor(ContextCompat.getColor(this, R.color.color_theme));

            mIvGuidance.setImageResource(isParallel ? R.drawable.ic_y_shape_dcable_rv : R.drawable.ic_yshape_dcable_house);
            mTvHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvHint, View.GONE);
            mTvOperationHint.setText(isParallel ? R.string.operation_hint3 : R.string.operation_hint3_series);

            // Unchecking fires onCheckedChanged, which already disables Next. The explicit
            // setEnabled(false) below keeps the button off even if no change event fires.
            mCbCheck.setChecked(false);
            mTvCbHint.setText(isParallel ? R.string.confirm_connected2 : R.string.confirm_connected2_series);
            mBtnNextStep.setEnabled(false);
            mBtnNextStep.setText(R.string.next_step);
        } else if (step == 2) {
            // Step 3 fills dots 5 to 8 and the step-3 marker, and shows the same output picture
            // for both modes.
            step = 3;
            findViewById(R.id.view_dot5).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot6).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot7).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.view_dot8).setBackgroundResource(R.drawable.shape_dot_color_theme);
            findViewById(R.id.tv_step3).setBackgroundResource(R.drawable.shape_dot_color_theme);
            ((TextView) findViewById(R.id.tv_step3_text)).setTextColor(ContextCompat.getColor(this, R.color.color_theme));

            mIvGuidance.setImageResource(R.drawable.ic_ac_output3);
            mTvHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvHint, View.GONE);
            mTvOperationHint.setText(isParallel ? R.string.operation_hint4 : R.string.operation_hint4_series);
            // INVISIBLE rather than GONE hides the checkbox row but keeps its space, so the layout
            // below does not shift. Next is then enabled directly, since this step asks for no
            // confirmation, and is relabelled done.
            View checkContainer = findViewById(R.id.ll_cb_check);
            checkContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkContainer, View.INVISIBLE);

            mBtnNextStep.setEnabled(true);
            mBtnNextStep.setText(R.string.done);
        } else {
            // The third press ends the guide; nothing is returned to the caller.
            finish();
        }
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
    }
}
