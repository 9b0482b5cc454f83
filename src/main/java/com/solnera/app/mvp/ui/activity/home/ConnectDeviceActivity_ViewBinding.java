/*
 * Binds ConnectDeviceActivity's text and button fields by id and wires two clicks: btn_next calls
 * startConfigNetActivity() and ll_select_wifi calls startWifiSetting(). The Wi-Fi row is held only
 * as a listener owner and has no field on the activity. unbind() clears the fields, detaches both
 * listeners and throws if called twice.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
    private ConnectDeviceActivity target;
    private View nextButtonView;
    private View selectWifiView;

    /**
     * target is final because both anonymous listeners capture it; every lookup fails if the
     * layout lacks the id or holds a different view type.
     */
    public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvConnectHint = Utils.findRequiredViewAsType(source, R.id.tv_connect_hint, "field 'mTvConnectHint'", TextView.class);
        target.mTvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'mTvSsid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'startConfigNetActivity'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startConfigNetActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_wifi, "method 'startWifiSetting'");
        selectWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startWifiSetting();
            }
        });
    }

    @Override
    public void unbind() {
        ConnectDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHint = null;
        target.mTvConnectHint = null;
        target.mTvSsid = null;
        target.mBtnNext = null;

        // Detaching the listeners drops their reference to the activity, so the views cannot keep
        // it alive after unbinding.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        selectWifiView.setOnClickListener(null);
        selectWifiView = null;
    }
}
