/*
 * Adds to the base bindings a debounced click on the ll_setting row that calls p2pSetting on the
 * activity. unbind removes that listener, clears both references and throws if it is called twice.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class SbpWifiDeviceDetailActivity_ViewBinding extends BaseSbpDeviceDetailActivity_ViewBinding {
    private SbpWifiDeviceDetailActivity activity;

    private View settingView;

    public SbpWifiDeviceDetailActivity_ViewBinding(SbpWifiDeviceDetailActivity target, View source) {
        super(target, source);
        this.activity = target;

        // Throws if the layout has no ll_setting view; the string only names the target in that
        // error.
        View view = Utils.findRequiredView(source, R.id.ll_setting, "method 'p2pSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.p2pSetting();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        this.settingView.setOnClickListener(null);
        settingView = null;
        super.unbind();
    }
}
