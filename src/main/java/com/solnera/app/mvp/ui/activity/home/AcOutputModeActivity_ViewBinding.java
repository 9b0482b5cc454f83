/*
 * Binds AcOutputModeActivity's view fields to the views with matching ids in source, and clears
 * them again in unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type, so the layout must contain all ten ids.
 * unbind nulls the target reference and every bound field.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class AcOutputModeActivity_ViewBinding implements Unbinder {
    private AcOutputModeActivity target;

    public AcOutputModeActivity_ViewBinding(AcOutputModeActivity target, View source) {
        this.target = target;

        // Each description string names the field in the exception message if its lookup fails.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvImgBg = Utils.findRequiredViewAsType(source, R.id.iv_img_bg, "field 'mIvImgBg'", ImageView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
        target.mTvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'mTvValue2'", TextView.class);
        target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
        target.mTvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'mTvValue3'", TextView.class);
    }

    @Override
    public void unbind() {
        AcOutputModeActivity target = this.target;
        // A second unbind call finds target null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding no longer references the
        // activity.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mIvImgBg = null;
        target.mIvImg = null;
        target.mTvName = null;
        target.mTvValue = null;
        target.mTvName2 = null;
        target.mTvValue2 = null;
        target.mTvName3 = null;
        target.mTvValue3 = null;
    }
}
