/*
 * Binds the tick-marked views of `BaseConfigNetActivity` by resource id in the constructor and
 * nulls them again in `unbind`. Calling `unbind` a second time throws `IllegalStateException`.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class BaseConfigNetActivity_ViewBinding implements Unbinder {
  private BaseConfigNetActivity activity;

  public BaseConfigNetActivity_ViewBinding(BaseConfigNetActivity activity, View view) {
    this.activity = activity;
    // Each view must exist under its id with the given type; the field name in quotes is used to
    // label the error when it does not.
    activity.mTvProgress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    activity.mPbProgress = Utils.findRequiredViewAsType(view, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    activity.mIvHint = Utils.findRequiredViewAsType(view, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseConfigNetActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mTvProgress = null;
    target.mPbProgress = null;
    target.mIvHint = null;
  }
}
