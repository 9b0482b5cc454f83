/*
 * Looks up the extra views of the device detail screen by id and stores them in
 * HpDeviceDetailActivity's fields, on top of the fields the base binding fills. The constructor
 * calls the base binding first and then does one required lookup per field. unbind reverses this:
 * it clears the fields declared here and then hands over to the base class's unbind. A layout
 * lacking any of these ids, or holding a view of another type under one, fails when the binding is
 * built rather than later on first use.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.app.mvp.ui.widget.ElectricView;

public class HpDeviceDetailActivity_ViewBinding extends BaseDeviceDetailActivity_ViewBinding {
    /**
     * The activity whose fields were filled, kept so unbind can clear the same object; null once
     * unbind has run, which is how a second unbind is detected.
     */
    private HpDeviceDetailActivity target;

    public HpDeviceDetailActivity_ViewBinding(HpDeviceDetailActivity target, View source) {
        // The base binding fills the fields shared with other device detail screens from the same
        // source view before the fields below are looked up.
        super(target, source);

        this.target = target;

        // The quoted text is the description ButterKnife puts into the exception it throws when
        // the id is not in the layout or the view cannot be cast to the given class.
        target.mClEnergyFlow = Utils.findRequiredViewAsType(source, R.id.cl_energy_flow, "field 'mClEnergyFlow'", ConstraintLayout.class);
        target.mIvEnergyLeft = Utils.findRequiredViewAsType(source, R.id.iv_energy_left, "field 'mIvEnergyLeft'", ImageView.class);
        target.mIvEnergyRight = Utils.findRequiredViewAsType(source, R.id.iv_energy_right, "field 'mIvEnergyRight'", ImageView.class);
        target.mIvEnergyCenter = Utils.findRequiredViewAsType(source, R.id.iv_energy_center, "field 'mIvEnergyCenter'", ImageView.class);
        target.mIvEnergyBottom = Utils.findRequiredViewAsType(source, R.id.iv_energy_bottom, "field 'mIvEnergyBottom'", ImageView.class);
        target.mTvEnergyLeft = Utils.findRequiredViewAsType(source, R.id.tv_energy_left, "field 'mTvEnergyLeft'", TextView.class);
        target.mTvEnergyRight = Utils.findRequiredViewAsType(source, R.id.tv_energy_right, "field 'mTvEnergyRight'", TextView.class);
        target.mTvEnergyCenter = Utils.findRequiredViewAsType(source, R.id.tv_energy_center, "field 'mTvEnergyCenter'", TextView.class);
        target.mElectricViewLeft = Utils.findRequiredViewAsType(source, R.id.electric_view_left, "field 'mElectricViewLeft'", ElectricView.class);
        target.mIvElectricLeft = Utils.findRequiredViewAsType(source, R.id.iv_electric_left, "field 'mIvElectricLeft'", ImageView.class);
        target.mElectricViewRight = Utils.findRequiredViewAsType(source, R.id.electric_view_right, "field 'mElectricViewRight'", ElectricView.class);
        target.mIvElectricRight = Utils.findRequiredViewAsType(source, R.id.iv_electric_right, "field 'mIvElectricRight'", ImageView.class);
        target.mElectricViewCenter = Utils.findRequiredViewAsType(source, R.id.electric_view_center, "field 'mElectricViewCenter'", ElectricView.class);
        target.mIvElectricCenter = Utils.findRequiredViewAsType(source, R.id.iv_electric_center, "field 'mIvElectricCenter'", ImageView.class);
        target.mTvEnergyLeftHint = Utils.findRequiredViewAsType(source, R.id.tv_energy_left_hint, "field 'mTvEnergyLeftHint'", TextView.class);
        target.mTvEnergyRightHint = Utils.findRequiredViewAsType(source, R.id.tv_energy_right_hint, "field 'mTvEnergyRightHint'", TextView.class);
        target.mTvEnergyBottom = Utils.findRequiredViewAsType(source, R.id.tv_energy_bottom, "field 'mTvEnergyBottom'", TextView.class);
        target.mTvEnergyBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_energy_bottom_hint, "field 'mTvEnergyBottomHint'", TextView.class);
        target.mTvCharging = Utils.findRequiredViewAsType(source, R.id.tv_charging, "field 'mTvCharging'", TextView.class);
        target.mLlDischarging = Utils.findRequiredViewAsType(source, R.id.ll_discharging, "field 'mLlDischarging'", LinearLayout.class);
        target.mTvDischargingTime = Utils.findRequiredViewAsType(source, R.id.tv_discharging_time, "field 'mTvDischargingTime'", TextView.class);
        target.mTvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'mTvEnergy'", TextView.class);
        target.mLlReconnectToGrid = Utils.findRequiredViewAsType(source, R.id.ll_reconnect_to_grid, "field 'mLlReconnectToGrid'", LinearLayout.class);
        target.mLlGoOffGrid = Utils.findRequiredViewAsType(source, R.id.ll_go_off_grid, "field 'mLlGoOffGrid'", LinearLayout.class);
        // Plain findRequiredView with no type check, so any View subclass under this id is
        // accepted.
        target.mViewLineGoOffGrid = Utils.findRequiredView(source, R.id.view_line_go_off_grid, "field 'mViewLineGoOffGrid'");
    }

    @Override
    public void unbind() {
        // Read into a local first so this.target can be nulled before the fields are touched; a
        // repeated unbind then meets null and throws instead of clearing twice.
        HpDeviceDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the activity's references to the layout's views, so they
        // are not kept alive through these fields after unbinding.
        target.mClEnergyFlow = null;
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
        target.mTvEnergyLeftHint = null;
        target.mTvEnergyRightHint = null;
        target.mTvEnergyBottom = null;
        target.mTvEnergyBottomHint = null;
        target.mTvCharging = null;
        target.mLlDischarging = null;
        target.mTvDischargingTime = null;
        target.mTvEnergy = null;
        target.mLlReconnectToGrid = null;
        target.mLlGoOffGrid = null;
        target.mViewLineGoOffGrid = null;

        // Called last so the base class clears its own shared fields after the ones declared here;
        // the base keeps its own target reference and its own already-cleared check.
        super.unbind();
    }
}
