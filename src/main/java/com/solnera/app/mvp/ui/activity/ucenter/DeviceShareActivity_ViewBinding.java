/*
 * Attaches DeviceShareActivity's tab layout and view pager from the inflated view tree, failing if
 * either id is missing or has another type. Both are cleared on unbind.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnera.app.R;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
