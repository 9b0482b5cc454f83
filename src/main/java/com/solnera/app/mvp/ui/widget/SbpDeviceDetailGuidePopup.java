/*
 * Shows a full-screen, two-step guide overlay. The caller passes pixel margins that place the
 * first highlight (the electricity view) and the second highlight (the DC output view) over their
 * targets. Tapping the first highlight hides its four views and reveals the second step's three
 * views. Tapping the second highlight stores false under "is_first_launch_device_detail" and
 * dismisses. Under the Ukrainian locale both hint texts are re-anchored to the layout's sides.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.device.LanguageManager;
import com.solnera.common.util.LocaleConstants;
import com.solnera.common.util.SpUtils;

public class SbpDeviceDetailGuidePopup extends CenterPopupView {
    /**
     * Top and left margins in pixels. They are read only in onCreate, so changing them after the
     * popup is created does not move the views.
     */
    int electricityTopMargin;
    int electricityLeftMargin;
    int dcTopMargin;
    int dcLeftMargin;

    public SbpDeviceDetailGuidePopup(Context context, int electricityTopMargin, int electricityLeftMargin, int dcTopMargin, int dcLeftMargin) {
        super(context);
        this.electricityTopMargin = electricityTopMargin;
        this.electricityLeftMargin = electricityLeftMargin;
        this.dcTopMargin = dcTopMargin;
        this.dcLeftMargin = dcLeftMargin;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ConstraintLayout constraintLayout = findViewById(R.id.constraint_layout);
        ImageView ivElectricitySmallBg = findViewById(R.id.iv_electricity_small_bg);
        TextView tvCurrentPowerPercentage = findViewById(R.id.tv_current_power_percentage);
        ImageView ivGuide = findViewById(R.id.iv_guide);
        TextView tvHint = findViewById(R.id.tv_hint);
        ShadowLayout slDcOutput = findViewById(R.id.sl_dc_output);
        ImageView ivGuide2 = findViewById(R.id.iv_guide2);
        TextView tvHint2 = findViewById(R.id.tv_hint2);

        // Both views must be children of a ConstraintLayout, or these casts fail. Calling
        // setLayoutParams after editing the margins requests a new layout pass, which applies the
        // new offsets.
        ConstraintLayout.LayoutParams ivElectricityLayoutParams = (ConstraintLayout.LayoutParams) ivElectricitySmallBg.getLayoutParams();
        ivElectricityLayoutParams.topMargin = electricityTopMargin;
        ivElectricityLayoutParams.leftMargin = electricityLeftMargin;
        ivElectricitySmallBg.setLayoutParams(ivElectricityLayoutParams);

        ConstraintLayout.LayoutParams slDcOutputLayoutParams = (ConstraintLayout.LayoutParams) slDcOutput.getLayoutParams();
        slDcOutputLayoutParams.topMargin = dcTopMargin;
        slDcOutputLayoutParams.leftMargin = dcLeftMargin;
        slDcOutput.setLayoutParams(slDcOutputLayoutParams);

        // Connecting both the left and right sides of each hint to the parent centres it
        // horizontally. Cloning first copies the inflated layout's existing constraints, so only
        // these four anchors change.
        if (LanguageManager.isCurrentLocale(LocaleConstants.UKRAINIAN)) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(R.id.tv_hint, ConstraintSet.LEFT, R.id.constraint_layout, ConstraintSet.LEFT);
            constraintSet.connect(R.id.tv_hint, ConstraintSet.RIGHT, R.id.constraint_layout, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.tv_hint2, ConstraintSet.LEFT, R.id.constraint_layout, ConstraintSet.LEFT);
            constraintSet.connect(R.id.tv_hint2, ConstraintSet.RIGHT, R.id.constraint_layout, ConstraintSet.RIGHT);
            constraintSet.applyTo(constraintLayout);
        }

        // The switch to the second step is one-way: no listener in this class shows the first-step
        // views again.
        ivElectricitySmallBg.setOnClickListener(v -> {
            ivElectricitySmallBg.setVisibility(View.GONE);
            tvCurrentPowerPercentage.setVisibility(View.GONE);
            ivGuide.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);

            slDcOutput.setVisibility(View.VISIBLE);
            ivGuide2.setVisibility(View.VISIBLE);
            tvHint2.setVisibility(View.VISIBLE);
        });
        slDcOutput.setOnClickListener(this::onGuideClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_device_detail_guide;
    }

    /**
     * Width, height and both maxima all return the ScreenUtils screen size, so the overlay is as
     * large as the screen and the margins are measured across its whole area.
     */
    @Override
    protected int getPopupHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getMaxHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * This is the only place in the class that writes the flag, so a dismissal by any other route
     * leaves it untouched.
     */
    private void onGuideClick(View v) {
        SpUtils.getInstance().put("is_first_launch_device_detail", Boolean.valueOf(false));
        dismiss();
    }
}
