/*
 * Centered notice with a close icon and an OK button, both of which only dismiss it. Its width is
 * capped by the dp_347 dimension, popup width and height are reported as 0, and the max height and
 * animator come from the base class.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class ParallelSeriesFailedPopup extends CenterPopupView {
    public ParallelSeriesFailedPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
    }

    private void onCloseClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }


    private void onOkClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_parallel_series_failed;
    }

    @Override
    protected int getMaxWidth() {
        // getDimension returns pixels as a float, and the cast drops any fractional part.
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getPopupWidth() {
        // Returns 0 instead of the base width. getPopupHeight below does the same for height.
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
}
