/*
 * Finds SplashActivity's version TextView under the root view and sets it to null on unbind; a
 * missing id throws at bind time, and a second unbind throws.
 */
package com.solnera.app.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
  }
}
