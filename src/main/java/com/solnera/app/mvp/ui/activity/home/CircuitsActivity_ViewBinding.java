/*
 * Binds CircuitsActivity's output, usage and grid views from the layout. There are no click
 * handlers, so unbind only clears the fields.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class CircuitsActivity_ViewBinding implements Unbinder {
  private CircuitsActivity target;

  public CircuitsActivity_ViewBinding(CircuitsActivity target, View source) {
    this.target = target;

    target.mTvOutput = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'mTvOutput'", TextView.class);
    target.mTvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'mTvUsage'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircuitsActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOutput = null;
    target.mTvUsage = null;
    target.mRecyclerView = null;
  }
}
