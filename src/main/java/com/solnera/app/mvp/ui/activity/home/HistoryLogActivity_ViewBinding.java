/*
 * Finds HistoryLogActivity's refresh layout and list by id and assigns them to its fields,
 * throwing if either is missing or of the wrong type. unbind nulls both fields and marks the
 * binding as used, so a second call throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class HistoryLogActivity_ViewBinding implements Unbinder {
  private HistoryLogActivity target;

  public HistoryLogActivity_ViewBinding(HistoryLogActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
