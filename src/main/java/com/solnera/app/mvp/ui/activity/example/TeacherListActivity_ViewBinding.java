/*
 * Binder for TeacherListActivity. The constructor finds the refresh layout and the recycler view
 * in the given root and assigns them to the activity's fields, failing if either is missing or has
 * the wrong type. unbind nulls those fields and its own activity reference, and throws if it is
 * called a second time.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
    private TeacherListActivity activity;

    public TeacherListActivity_ViewBinding(TeacherListActivity activity, View view) {
        this.activity = activity;
        activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied and then nulled, so a repeated unbind sees null and throws
        // instead of clearing the fields twice.
        TeacherListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mRefreshLayout = null;
        activity.mRecyclerView = null;
    }
}
