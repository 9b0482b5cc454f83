/*
 * Binds the result text, bind link text and list of BatchBindSuccessActivity, and sends clicks on
 * the complete button to its complete method. unbind nulls the fields, detaches the listener, and
 * throws if called twice.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class BatchBindSuccessActivity_ViewBinding implements Unbinder {
  private BatchBindSuccessActivity target;

  private View completeButtonView;

  public BatchBindSuccessActivity_ViewBinding(final BatchBindSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The complete button has no field, so the view is kept here only to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'complete'");
    completeButtonView = view;
    // Debounced so that rapid repeated taps call complete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    BatchBindSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mTvBind = null;
    target.mRecyclerView = null;

    // Detaching the listener stops a later tap from reaching complete after unbind.
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
