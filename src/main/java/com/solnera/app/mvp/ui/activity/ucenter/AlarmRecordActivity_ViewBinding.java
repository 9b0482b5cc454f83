/*
 * Attaches AlarmRecordActivity's refresh layout and recycler view from the inflated view tree,
 * failing if either id is absent or has another type. Both fields are cleared on unbind.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class AlarmRecordActivity_ViewBinding implements Unbinder {
  private AlarmRecordActivity target;

  public AlarmRecordActivity_ViewBinding(AlarmRecordActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
