/*
 * Looks up the refresh layout and the two section headers and grids by id and stores them in
 * ConnectedComponentsActivity's fields; no click handlers are wired here. unbind() nulls the same
 * five fields and throws on a second call, since target is cleared first.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class ConnectedComponentsActivity_ViewBinding implements Unbinder {
    private ConnectedComponentsActivity target;

    public ConnectedComponentsActivity_ViewBinding(ConnectedComponentsActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the requested class, so
        // layout changes must keep these ids and types.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLlSbb = Utils.findRequiredViewAsType(source, R.id.ll_sbb, "field 'mLlSbb'", LinearLayout.class);
        target.mRecyclerViewSbb = Utils.findRequiredViewAsType(source, R.id.recyclerView_sbb, "field 'mRecyclerViewSbb'", RecyclerView.class);
        target.mLlSbv = Utils.findRequiredViewAsType(source, R.id.ll_sbv, "field 'mLlSbv'", LinearLayout.class);
        target.mRecyclerViewSbv = Utils.findRequiredViewAsType(source, R.id.recyclerView_sbv, "field 'mRecyclerViewSbv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConnectedComponentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mLlSbb = null;
        target.mRecyclerViewSbb = null;
        target.mLlSbv = null;
        target.mRecyclerViewSbv = null;
    }
}
