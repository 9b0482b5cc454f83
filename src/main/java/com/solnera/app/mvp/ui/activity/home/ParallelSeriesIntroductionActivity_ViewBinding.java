/*
 * Attaches the four views of ParallelSeriesIntroductionActivity by id, checking each against its
 * expected type. unbind nulls them so the activity no longer holds them after release.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ParallelSeriesIntroductionActivity_ViewBinding implements Unbinder {
  private ParallelSeriesIntroductionActivity target;

  public ParallelSeriesIntroductionActivity_ViewBinding(ParallelSeriesIntroductionActivity target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    target.mTvPrepareContent = Utils.findRequiredViewAsType(source, R.id.tv_prepare_content, "field 'mTvPrepareContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ParallelSeriesIntroductionActivity target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvHint = null;
    target.mTvHint2 = null;
    target.mTvPrepareContent = null;
  }
}
