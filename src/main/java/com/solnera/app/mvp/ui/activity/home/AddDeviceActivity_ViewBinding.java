package com.solnera.app.mvp.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OOOO.OOO0;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    private AddDeviceActivity target;

    public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = OOO0.OOOO(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = OOO0.OOOO(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddDeviceActivity target = this.target;
        // A second unbind throws. After unbind, the activity's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
