/*
 * Binds the Wi-Fi configuration screen's views into ConfigureWifiBleActivity fields and routes two
 * clicks to it: the next button calls next() and the eye icon calls showOrHidePassword(). The
 * constructor needs the activity's layout to be in place, because each required lookup by id fails
 * when the view is absent or of another type. unbind() undoes every assignment and may run only
 * once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ConfigureWifiBleActivity_ViewBinding implements Unbinder {
    private ConfigureWifiBleActivity target;
    /**
     * Kept only so unbind() can detach the click listener; the anonymous listener holds the
     * activity, so leaving it attached would keep the activity reachable from the view.
     */
    private View nextButtonView;
    private View showHidePasswordView;

    public ConfigureWifiBleActivity_ViewBinding(final ConfigureWifiBleActivity target, View source) {
        this.target = target;

        View view;
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextButtonView = view;
        // The debouncing listener ignores further clicks until it re-arms on the main thread, so a
        // quick double tap reaches next() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
        target.mEtSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mEtSsid'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw' and method 'showOrHidePassword'");
        target.mIvShowHidePsw = Utils.castView(view, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw'", ImageView.class);
        showHidePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showOrHidePassword();
            }
        });
        target.mCbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'mCbRemember'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ConfigureWifiBleActivity target = this.target;
        // A second unbind() throws instead of silently repeating, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHint = null;
        target.mBtnNext = null;
        target.mLlPassword = null;
        target.mEtSsid = null;
        target.mEtPassword = null;
        target.mIvShowHidePsw = null;
        target.mCbRemember = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        showHidePasswordView.setOnClickListener(null);
        showHidePasswordView = null;
    }
}
