/*
 * Binds the two container layouts of LinkMiddleWebActivity by id and fails while constructing if
 * either is missing from the inflated view. unbind clears both fields again and throws if called a
 * second time.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class LinkMiddleWebActivity_ViewBinding implements Unbinder {
  private LinkMiddleWebActivity target;

  public LinkMiddleWebActivity_ViewBinding(LinkMiddleWebActivity target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LinkMiddleWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mLlLayout = null;
  }
}
