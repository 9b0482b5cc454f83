/*
 * Binds the five views used by ParallelSeriesSetupActivity, each found by id and checked against
 * its type, including the mode Switch whose listener the activity sets later. unbind nulls them
 * all.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ParallelSeriesSetupActivity_ViewBinding implements Unbinder {
  private ParallelSeriesSetupActivity target;

  public ParallelSeriesSetupActivity_ViewBinding(ParallelSeriesSetupActivity target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    target.mSwitchMode = Utils.findRequiredViewAsType(source, R.id.switch_mode, "field 'mSwitchMode'", Switch.class);
    target.mTvGuidance = Utils.findRequiredViewAsType(source, R.id.tv_guidance, "field 'mTvGuidance'", TextView.class);
  }

  @Override
  public void unbind() {
    ParallelSeriesSetupActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvHint = null;
    target.mTvMode = null;
    target.mSwitchMode = null;
    target.mTvGuidance = null;
  }
}
