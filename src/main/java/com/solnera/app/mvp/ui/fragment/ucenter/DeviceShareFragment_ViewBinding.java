/*
 * Binds DeviceShareFragment's refresh layout and list from the inflated view, and clears them on
 * unbind. findRequiredViewAsType throws if either id is missing or has another view type.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class DeviceShareFragment_ViewBinding implements Unbinder {
  private DeviceShareFragment target;

  public DeviceShareFragment_ViewBinding(DeviceShareFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceShareFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
