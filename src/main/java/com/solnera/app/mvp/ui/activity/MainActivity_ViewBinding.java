/*
 * Looks up the three views MainActivity uses by their layout ids under the given root view and
 * clears them again on unbind. findRequiredViewAsType throws at bind time if an id is missing or
 * has the wrong type. unbind may run once; a second call throws because target is already null.
 */
package com.solnera.app.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRgBottomBar = Utils.findRequiredViewAsType(source, R.id.rg_bottom_bar, "field 'mRgBottomBar'", RadioGroup.class);
    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
    target.mRbCommunity = Utils.findRequiredViewAsType(source, R.id.rb_community, "field 'mRbCommunity'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgBottomBar = null;
    target.mLlWeb = null;
    target.mRbCommunity = null;
  }
}
