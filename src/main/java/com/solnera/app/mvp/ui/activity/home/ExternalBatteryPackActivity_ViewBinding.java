/*
 * Finds the count label and the list in the inflated layout and assigns them to the activity's
 * fields. unbind clears both fields, and it may run only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class ExternalBatteryPackActivity_ViewBinding implements Unbinder {
  private ExternalBatteryPackActivity target;

  @UiThread
  public ExternalBatteryPackActivity_ViewBinding(ExternalBatteryPackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExternalBatteryPackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind reaches the
    // IllegalStateException above.
    this.target = null;

    target.mTvNum = null;
    target.mRecyclerView = null;
  }
}
