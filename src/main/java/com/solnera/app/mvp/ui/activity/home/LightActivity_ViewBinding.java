/*
 * Connects LightActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each of the fifteen ids in the given root view and assigns it to the
 * matching field. The typed lookups also check the view's class, and a missing view fails at once
 * with an error naming the field. unbind drops the target reference and nulls every field; a
 * second call throws.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.common.widget.CanCtrlSlideViewPager;

public class LightActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private LightActivity target;

  public LightActivity_ViewBinding(LightActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CanCtrlSlideViewPager.class);
    // view_disable and view_light_sbb are bound as plain View, so no class check is made for them.
    target.mViewDisable = Utils.findRequiredView(source, R.id.view_disable, "field 'mViewDisable'");
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.sl, "field 'mShadowLayout'", ShadowLayout.class);
    target.mIvSbv = Utils.findRequiredViewAsType(source, R.id.iv_sbv, "field 'mIvSbv'", ImageView.class);
    target.mClSbv = Utils.findRequiredViewAsType(source, R.id.cl_sbv, "field 'mClSbv'", ConstraintLayout.class);
    target.mIvMode1 = Utils.findRequiredViewAsType(source, R.id.iv_mode1, "field 'mIvMode1'", ImageView.class);
    target.mIvMode2 = Utils.findRequiredViewAsType(source, R.id.iv_mode2, "field 'mIvMode2'", ImageView.class);
    target.mIvMode3 = Utils.findRequiredViewAsType(source, R.id.iv_mode3, "field 'mIvMode3'", ImageView.class);
    target.mClSbb = Utils.findRequiredViewAsType(source, R.id.cl_sbb, "field 'mClSbb'", ConstraintLayout.class);
    target.mViewLightSbb = Utils.findRequiredView(source, R.id.view_light_sbb, "field 'mViewLightSbb'");
    target.mIvMode1Sbb = Utils.findRequiredViewAsType(source, R.id.iv_mode1_sbb, "field 'mIvMode1Sbb'", ImageView.class);
    target.mIvMode2Sbb = Utils.findRequiredViewAsType(source, R.id.iv_mode2_sbb, "field 'mIvMode2Sbb'", ImageView.class);
    target.mIvMode3Sbb = Utils.findRequiredViewAsType(source, R.id.iv_mode3_sbb, "field 'mIvMode3Sbb'", ImageView.class);
  }

  @Override
  public void unbind() {
    LightActivity target = this.target;
    // Guards against a second unbind, which would otherwise write into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewDisable = null;
    target.mLlTop = null;
    target.mShadowLayout = null;
    target.mIvSbv = null;
    target.mClSbv = null;
    target.mIvMode1 = null;
    target.mIvMode2 = null;
    target.mIvMode3 = null;
    target.mClSbb = null;
    target.mViewLightSbb = null;
    target.mIvMode1Sbb = null;
    target.mIvMode2Sbb = null;
    target.mIvMode3Sbb = null;
  }
}
