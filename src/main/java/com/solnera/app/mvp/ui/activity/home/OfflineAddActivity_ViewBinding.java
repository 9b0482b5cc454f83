/*
 * Finds OfflineAddActivity's five bound views in a root view and assigns them to its fields;
 * unbind nulls them and drops the target. The constructor must run before the activity touches
 * these fields, and unbind may run only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class OfflineAddActivity_ViewBinding implements Unbinder {
    private OfflineAddActivity target;

    public OfflineAddActivity_ViewBinding(OfflineAddActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is absent or the view has
        // another class. The layout must therefore contain all five ids with these view types.
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvOfflineAdd = Utils.findRequiredViewAsType(source, R.id.tv_offline_add, "field 'mTvOfflineAdd'", TextView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        OfflineAddActivity target = this.target;
        if (target == null) {
            // Thrown on a second unbind, since the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlLoading = null;
        target.mIvLoading = null;
        target.mIvImg = null;
        target.mTvOfflineAdd = null;
        target.mConstraintLayout = null;
    }
}
