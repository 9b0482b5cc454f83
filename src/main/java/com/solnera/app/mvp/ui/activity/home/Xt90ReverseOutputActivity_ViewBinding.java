/*
 * Binds Xt90ReverseOutputActivity's switch and voltage text fields to the switch_xt90 and
 * tv_voltage views, and nulls them on unbind. The target field doubles as the cleared marker, so a
 * second unbind call throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class Xt90ReverseOutputActivity_ViewBinding implements Unbinder {
  private Xt90ReverseOutputActivity target;

  public Xt90ReverseOutputActivity_ViewBinding(Xt90ReverseOutputActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type here makes construction fail, naming the quoted
    // field.
    target.mSwitchXt90 = Utils.findRequiredViewAsType(source, R.id.switch_xt90, "field 'mSwitchXt90'", Switch.class);
    target.mTvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'mTvVoltage'", TextView.class);
  }

  @Override
  public void unbind() {
    Xt90ReverseOutputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchXt90 = null;
    target.mTvVoltage = null;
  }
}
