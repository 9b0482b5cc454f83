/*
 * Butter Knife binder for SelectAddWayPopup's two card fields. The constructor looks each view up
 * by id and casts it to ConstraintLayout, and unbind clears both fields.
 */
package com.solnera.app.mvp.ui.widget;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class SelectAddWayPopup_ViewBinding implements Unbinder {
  private SelectAddWayPopup target;

  public SelectAddWayPopup_ViewBinding(SelectAddWayPopup target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.mClSelectWifiAdd = Utils.findRequiredViewAsType(source, R.id.cl_select_wifi_add, "field 'mClSelectWifiAdd'", ConstraintLayout.class);
    target.mClSelectBleAdd = Utils.findRequiredViewAsType(source, R.id.cl_select_ble_add, "field 'mClSelectBleAdd'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddWayPopup target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClSelectWifiAdd = null;
    target.mClSelectBleAdd = null;
  }
}
