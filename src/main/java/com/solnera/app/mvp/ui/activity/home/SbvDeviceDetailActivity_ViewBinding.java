package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.widget.ElectricView;

/**
 * Looks up the SBV detail screen's views by id and stores them into the activity's fields, after
 * the base constructor binds the shared views. Each lookup must find a view of the given class,
 * and the string passed with it names the field in the error raised when it does not. unbind nulls
 * the same fields, clears the activity reference so a second call throws, and then lets the base
 * class unbind. A new view field on the activity needs both an assignment in the constructor and a
 * matching null in unbind, or it keeps a reference to a released view.
 */
public class SbvDeviceDetailActivity_ViewBinding extends BaseSbvSbbDeviceDetailActivity_ViewBinding {
    private SbvDeviceDetailActivity activity;

    public SbvDeviceDetailActivity_ViewBinding(SbvDeviceDetailActivity target, View source) {
        // The base bindings run first, so shared fields are already set before these lookups.
        super(target, source);
        this.activity = target;

        target.mIvDeviceAc = Utils.findRequiredViewAsType(source, R.id.iv_device_ac, "field 'mIvDeviceAc'", ImageView.class);
        target.mIvDeviceDc = Utils.findRequiredViewAsType(source, R.id.iv_device_dc, "field 'mIvDeviceDc'", ImageView.class);
        target.mIvAc = Utils.findRequiredViewAsType(source, R.id.iv_ac, "field 'mIvAc'", ImageView.class);
        target.mIvDc = Utils.findRequiredViewAsType(source, R.id.iv_dc, "field 'mIvDc'", ImageView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mIvDrive = Utils.findRequiredViewAsType(source, R.id.iv_drive, "field 'mIvDrive'", ImageView.class);
        target.mIvEnergyLeft = Utils.findRequiredViewAsType(source, R.id.iv_energy_left, "field 'mIvEnergyLeft'", ImageView.class);
        target.mIvEnergyRight = Utils.findRequiredViewAsType(source, R.id.iv_energy_right, "field 'mIvEnergyRight'", ImageView.class);
        target.mIvEnergyCenter = Utils.findRequiredViewAsType(source, R.id.iv_energy_center, "field 'mIvEnergyCenter'", ImageView.class);
        target.mIvEnergyBottom = Utils.findRequiredViewAsType(source, R.id.iv_energy_bottom, "field 'mIvEnergyBottom'", ImageView.class);
        target.mTvEnergyLeft = Utils.findRequiredViewAsType(source, R.id.tv_energy_left, "field 'mTvEnergyLeft'", TextView.class);
        target.mTvEnergyRight = Utils.findRequiredViewAsType(source, R.id.tv_energy_right, "field 'mTvEnergyRight'", TextView.class);
        target.mTvEnergyCenter = Utils.findRequiredViewAsType(source, R.id.tv_energy_center, "field 'mTvEnergyCenter'", TextView.class);
        // ElectricView is the app's own widget. The layout view with this id must be that class,
        // or the typed lookup fails.
        target.mElectricViewLeft = Utils.findRequiredViewAsType(source, R.id.electric_view_left, "field 'mElectricViewLeft'", ElectricView.class);
        target.mIvElectricLeft = Utils.findRequiredViewAsType(source, R.id.iv_electric_left, "field 'mIvElectricLeft'", ImageView.class);
        target.mElectricViewRight = Utils.findRequiredViewAsType(source, R.id.electric_view_right, "field 'mElectricViewRight'", ElectricView.class);
        target.mIvElectricRight = Utils.findRequiredViewAsType(source, R.id.iv_electric_right, "field 'mIvElectricRight'", ImageView.class);
        target.mElectricViewCenter = Utils.findRequiredViewAsType(source, R.id.electric_view_center, "field 'mElectricViewCenter'", ElectricView.class);
        target.mIvElectricCenter = Utils.findRequiredViewAsType(source, R.id.iv_electric_center, "field 'mIvElectricCenter'", ImageView.class);
        // The layout view must be a ShadowLayout from the com.lihang library for the typed lookup
        // to pass.
        target.mSlEnergyPlan = Utils.findRequiredViewAsType(source, R.id.sl_energy_plan, "field 'mSlEnergyPlan'", ShadowLayout.class);
        target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // activity is copied to a local before it is cleared, so the fields below can still be
        // nulled through it.
        SbvDeviceDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.mIvDeviceAc = null;
        target.mIvDeviceDc = null;
        target.mIvAc = null;
        target.mIvDc = null;
        target.mIvLight = null;
        target.mIvDrive = null;
        target.mIvEnergyLeft = null;
        target.mIvEnergyRight = null;
        target.mIvEnergyCenter = null;
        target.mIvEnergyBottom = null;
        target.mTvEnergyLeft = null;
        target.mTvEnergyRight = null;
        target.mTvEnergyCenter = null;
        target.mElectricViewLeft = null;
        target.mIvElectricLeft = null;
        target.mElectricViewRight = null;
        target.mIvElectricRight = null;
        target.mElectricViewCenter = null;
        target.mIvElectricCenter = null;
        target.mSlEnergyPlan = null;
        target.mLlWebview = null;
        // The base unbind runs last, after this class's fields are cleared, and clears the shared
        // fields the base constructor set.
        super.unbind();
    }
}
