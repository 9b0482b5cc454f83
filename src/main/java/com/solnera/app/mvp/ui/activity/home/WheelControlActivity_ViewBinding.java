/*
 * Binds WheelControlActivity's nine view fields to their views in the inflated layout by resource
 * id, and clears them again on unbind. The constructor must run before the activity reads these
 * fields. After unbind the fields are null, so the activity must not touch them after that.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.RockerView;

public class WheelControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how unbind tells a second call
   * apart.
   */
  private WheelControlActivity target;

  /**
   * Each lookup uses the required variant, so a layout that lacks one of these ids, or holds a
   * view of another type there, makes the constructor fail with an exception that names the quoted
   * field.
   */
  public WheelControlActivity_ViewBinding(WheelControlActivity target, View source) {
    this.target = target;

    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    target.mIvWheelFront = Utils.findRequiredViewAsType(source, R.id.iv_wheel_front, "field 'mIvWheelFront'", ImageView.class);
    target.mIvWheelBack = Utils.findRequiredViewAsType(source, R.id.iv_wheel_back, "field 'mIvWheelBack'", ImageView.class);
    target.mIvWheelLeft = Utils.findRequiredViewAsType(source, R.id.iv_wheel_left, "field 'mIvWheelLeft'", ImageView.class);
    target.mIvWheelRight = Utils.findRequiredViewAsType(source, R.id.iv_wheel_right, "field 'mIvWheelRight'", ImageView.class);
    target.mRockerView = Utils.findRequiredViewAsType(source, R.id.rocker_view, "field 'mRockerView'", RockerView.class);
    target.mIvRockerViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_rocker_view_placeholder, "field 'mIvRockerViewPlaceholder'", ImageView.class);
    target.mLlDisable = Utils.findRequiredViewAsType(source, R.id.ll_disable, "field 'mLlDisable'", LinearLayout.class);
    target.mTvWheelRestricted = Utils.findRequiredViewAsType(source, R.id.tv_wheel_restricted, "field 'mTvWheelRestricted'", TextView.class);
  }

  @Override
  public void unbind() {
    WheelControlActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity let go of its references into the view tree.
    target.mIvSwitch = null;
    target.mIvWheelFront = null;
    target.mIvWheelBack = null;
    target.mIvWheelLeft = null;
    target.mIvWheelRight = null;
    target.mRockerView = null;
    target.mIvRockerViewPlaceholder = null;
    target.mLlDisable = null;
    target.mTvWheelRestricted = null;
  }
}
