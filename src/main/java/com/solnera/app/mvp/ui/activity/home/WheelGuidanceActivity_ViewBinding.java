/*
 * Binds WheelGuidanceActivity's mTvDriveSbv field to the tv_drive_sbv view and nulls it on unbind.
 * The target field is cleared first, so a second unbind call throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class WheelGuidanceActivity_ViewBinding implements Unbinder {
  private WheelGuidanceActivity target;

  public WheelGuidanceActivity_ViewBinding(WheelGuidanceActivity target, View source) {
    this.target = target;

    target.mTvDriveSbv = Utils.findRequiredViewAsType(source, R.id.tv_drive_sbv, "field 'mTvDriveSbv'", TextView.class);
  }

  @Override
  public void unbind() {
    WheelGuidanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDriveSbv = null;
  }
}
