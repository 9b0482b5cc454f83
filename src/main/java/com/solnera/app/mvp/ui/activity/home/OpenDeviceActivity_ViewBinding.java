/*
 * Wires OpenDeviceActivity by assigning its hint text and device image fields from the root view.
 * Taps on the next button go to startAboutActivity. unbind clears both fields, removes the click
 * listener and drops the target, and a second unbind throws.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class OpenDeviceActivity_ViewBinding implements Unbinder {
    private OpenDeviceActivity target;

    /**
     * Held so that unbind can detach the listener it set.
     */
    private View btnNext;

    public OpenDeviceActivity_ViewBinding(final OpenDeviceActivity target, View source) {
        this.target = target;

        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mIvDeviceImg = Utils.findRequiredViewAsType(source, R.id.iv_device_img, "field 'mIvDeviceImg'", ImageView.class);
        View view;
        // The description string appears in the error thrown when btn_next is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'startAboutActivity'");
        btnNext = view;
        // Debouncing ignores rapid repeat taps, so a burst of taps opens the next screen only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAboutActivity();
            }
        });
    }

    @Override
    public void unbind() {
        OpenDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvHint = null;
        target.mIvDeviceImg = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the old target.
        btnNext.setOnClickListener(null);
        btnNext = null;
    }
}
