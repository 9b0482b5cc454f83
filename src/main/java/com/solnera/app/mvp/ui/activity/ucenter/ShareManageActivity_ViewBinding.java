/*
 * Wires the share-management screen's views into the activity. The constructor looks up the
 * refresh layout and the recycler view by id and assigns them to the activity's fields. It also
 * attaches a debounced click listener to the add button that calls addShare. unbind reverses every
 * step and leaves the activity holding no views.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class ShareManageActivity_ViewBinding implements Unbinder {
  private ShareManageActivity target;

  private View addShareView;

  public ShareManageActivity_ViewBinding(final ShareManageActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The button is looked up only for its click handler, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.btn_add_share, "method 'addShare'");
    addShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addShare();
      }
    });
  }

  @Override
  public void unbind() {
    ShareManageActivity target = this.target;
    // After a first unbind the target is null, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The button reference is kept only so its listener can be removed here, which drops the
    // anonymous listener's hold on the activity.
    addShareView.setOnClickListener(null);
    addShareView = null;
  }
}
