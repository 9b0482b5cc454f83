/*
 * Attaches CommonWebActivity's web container and outer layout from the inflated view tree,
 * requiring both ids to exist as LinearLayouts, and clears them on unbind.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mLlLayout = null;
  }
}
