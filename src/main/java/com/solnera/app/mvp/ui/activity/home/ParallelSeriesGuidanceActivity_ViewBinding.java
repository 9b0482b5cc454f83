/*
 * Binds the six views of ParallelSeriesGuidanceActivity from a root view into the activity's
 * fields, and clears them again on unbind. The constructor looks up each id and checks the view's
 * type. unbind is meant to run once, after construction.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ParallelSeriesGuidanceActivity_ViewBinding implements Unbinder {
  private ParallelSeriesGuidanceActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type. The
   * quoted string names the field in that error.
   */
  public ParallelSeriesGuidanceActivity_ViewBinding(ParallelSeriesGuidanceActivity target,
      View source) {
    this.target = target;

    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvOperationHint = Utils.findRequiredViewAsType(source, R.id.tv_operation_hint, "field 'mTvOperationHint'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.mIvGuidance = Utils.findRequiredViewAsType(source, R.id.iv_guidance, "field 'mIvGuidance'", ImageView.class);
    target.mTvCbHint = Utils.findRequiredViewAsType(source, R.id.tv_cb_hint, "field 'mTvCbHint'", TextView.class);
    target.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    ParallelSeriesGuidanceActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mTvOperationHint = null;
    target.mCbCheck = null;
    target.mIvGuidance = null;
    target.mTvCbHint = null;
    target.mBtnNextStep = null;
  }
}
