/*
 * Binds the activity's three view fields by id from the given root view, failing with a message
 * that names the field when a view is missing or has the wrong type. unbind nulls those fields,
 * which is what showDeviceDetail's title check detects. A second unbind throws because the first
 * one cleared the activity reference.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;
import com.solnera.common.widget.CanCtrlSlideNestedScrollView;

public class BaseDeviceDetailActivity_ViewBinding implements Unbinder {
    private BaseDeviceDetailActivity activity;

    public BaseDeviceDetailActivity_ViewBinding(BaseDeviceDetailActivity activity, View view) {
        this.activity = activity;
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mNestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'mNestedScrollView'", CanCtrlSlideNestedScrollView.class);
        activity.mLlContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseDeviceDetailActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mTvTitle = null;
        target.mNestedScrollView = null;
        target.mLlContent = null;
    }
}
