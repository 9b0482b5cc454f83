/*
 * Connects the activity's pager and dot-container fields to views in the given source view, and
 * clears them again on unbind.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class SatelliteBatteryActivity_ViewBinding implements Unbinder {
    private SatelliteBatteryActivity target;

    public SatelliteBatteryActivity_ViewBinding(SatelliteBatteryActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has the wrong type, so the
        // layout must contain both views.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SatelliteBatteryActivity target = this.target;
        // Bindings can be released only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLlDot = null;
    }
}
