package com.solnera.app.mvp.ui.activity.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

/**
 * Binds refreshLayout and recyclerView into FirmwareUpgradeActivity; a layout missing either id
 * fails at bind time.
 */
public class FirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private FirmwareUpgradeActivity target;

  @UiThread
  public FirmwareUpgradeActivity_ViewBinding(FirmwareUpgradeActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FirmwareUpgradeActivity target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are cleared, so
    // this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
