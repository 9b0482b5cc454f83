/*
 * Centered one-button notice shown from the popup_firmware_upgrade_hint layout, with its width
 * capped at the dp_335 dimension. Tapping got-it dismisses it and reports nothing back to any
 * caller.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

/**
 * Centered notice whose only action is the got-it button wired in onCreate.
 */
public class FirmwareUpgradeHintPopup extends CenterPopupView {
    public FirmwareUpgradeHintPopup(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_firmware_upgrade_hint;
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_335);
    }

    @Override
    protected int getMaxHeight() {
        // getMaxHeight and getPopupAnimator only delegate to the superclass, keeping the library
        // defaults.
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

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_got_it).setOnClickListener(this::onGotItClicked);
    }

    private void onGotItClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }
}
