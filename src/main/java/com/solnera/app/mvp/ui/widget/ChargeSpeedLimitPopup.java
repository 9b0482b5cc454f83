/*
 * A centred popup shows the charge-speed-limit layout; its close icon is the only control wired
 * up, and it dismisses the popup. The width is capped at 347dp, and height and animation come from
 * the base popup.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class ChargeSpeedLimitPopup extends CenterPopupView {
    public ChargeSpeedLimitPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // Reports the click to the GrowingIO tracking agent first, then dismisses the popup.
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_charge_speed_limit;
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
    protected int getMaxWidth() {
        // The dimension is converted to pixels and truncated to int.
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
