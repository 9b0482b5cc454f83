/*
 * Binds SbvReverseOutputActivity's switch field to its view and clears that field again on unbind.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class SbvReverseOutputActivity_ViewBinding implements Unbinder {
  private SbvReverseOutputActivity target;

  public SbvReverseOutputActivity_ViewBinding(SbvReverseOutputActivity target, View source) {
    this.target = target;

    // Throws if the layout has no switch_reverse_output view or that view is not a Switch.
    target.mSwitchReverseOutput = Utils.findRequiredViewAsType(source, R.id.switch_reverse_output, "field 'mSwitchReverseOutput'", Switch.class);
  }

  @Override
  public void unbind() {
    SbvReverseOutputActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchReverseOutput = null;
  }
}
