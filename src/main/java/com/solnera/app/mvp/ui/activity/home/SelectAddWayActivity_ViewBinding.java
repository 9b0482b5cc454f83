/*
 * Connects SelectAddWayActivity to its inflated layout. The constructor finds both cards and the
 * next button in source and stores the two cards in the activity's fields. It routes clicks on all
 * three views to target.onClick through DebouncingOnClickListener. unbind reverses this and may
 * run only once per binding, since a second call throws.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class SelectAddWayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SelectAddWayActivity target;

  private View viewClSelectWifiAdd;

  private View viewBtnNext;

  private View viewClSelectBleAdd;

  public SelectAddWayActivity_ViewBinding(final SelectAddWayActivity target, View source) {
    this.target = target;

    View view;
    // A missing view is reported using this description, which names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.cl_select_wifi_add, "field 'mClSelectWifiAdd' and method 'onClick'");
    target.mClSelectWifiAdd = Utils.castView(view, R.id.cl_select_wifi_add, "field 'mClSelectWifiAdd'", ConstraintLayout.class);
    viewClSelectWifiAdd = view;
    // The debouncing listener forwards to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select_ble_add, "field 'mClSelectBleAdd' and method 'onClick'");
    target.mClSelectBleAdd = Utils.castView(view, R.id.cl_select_ble_add, "field 'mClSelectBleAdd'", ConstraintLayout.class);
    viewClSelectBleAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_next is kept only for its listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAddWayActivity target = this.target;
    // Rejects a second unbind instead of failing on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClSelectWifiAdd = null;
    target.mClSelectBleAdd = null;

    // Clearing each listener drops the listener objects, which hold a reference to the activity.
    viewClSelectWifiAdd.setOnClickListener(null);
    viewClSelectWifiAdd = null;
    viewClSelectBleAdd.setOnClickListener(null);
    viewClSelectBleAdd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
