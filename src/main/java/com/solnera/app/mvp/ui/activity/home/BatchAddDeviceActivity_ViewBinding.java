/*
 * Binds the list, the next button and the result text of BatchAddDeviceActivity, and sends clicks
 * on the button to its done method. unbind nulls the fields and removes the listener, and throws
 * if called twice.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class BatchAddDeviceActivity_ViewBinding implements Unbinder {
  private BatchAddDeviceActivity target;

  private View doneButtonView;

  public BatchAddDeviceActivity_ViewBinding(BatchAddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mBtnNext field and the click handler, so the view is kept to
    // detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'done'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    doneButtonView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after one it just handled, so
    // done is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchAddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnNext = null;
    target.mTvResult = null;

    // Removing the listener stops a later click from calling done on an activity that has been
    // released.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
