/*
 * Binds each annotated view field of EnergyPlanActivity by looking up its id in the source view
 * and casting the result to the field's declared type. The constructor performs every lookup at
 * once, and unbind clears the same fields again. The quoted field name passed to each lookup is
 * used in ButterKnife's error message when a required view is missing or has the wrong type. The
 * activity can only touch these fields safely between the constructor and unbind.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class EnergyPlanActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is set to null on unbind, which marks the binding as
     * cleared.
     */
    private EnergyPlanActivity activity;

    public EnergyPlanActivity_ViewBinding(EnergyPlanActivity activity, View source) {
        this.activity = activity;

        // The refresh layout comes first because initWithBundle hands it to the status layout
        // manager. The remaining lookups follow the field order in EnergyPlanActivity.
        activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        activity.mLlEcoModeLayout = Utils.findRequiredViewAsType(source, R.id.ll_eco_mode_layout, "field 'mLlEcoModeLayout'", LinearLayout.class);
        activity.mLlEcoMode = Utils.findRequiredViewAsType(source, R.id.ll_eco_mode, "field 'mLlEcoMode'", LinearLayout.class);
        activity.mCbEcoMode = Utils.findRequiredViewAsType(source, R.id.cb_eco_mode, "field 'mCbEcoMode'", CheckBox.class);
        activity.mEtEcoMode = Utils.findRequiredViewAsType(source, R.id.et_eco_mode, "field 'mEtEcoMode'", EditText.class);
        activity.mIvEcoDecrease = Utils.findRequiredViewAsType(source, R.id.iv_eco_decrease, "field 'mIvEcoDecrease'", ImageView.class);
        activity.mIvEcoIncrease = Utils.findRequiredViewAsType(source, R.id.iv_eco_increase, "field 'mIvEcoIncrease'", ImageView.class);
        activity.mTvEcoMinValue = Utils.findRequiredViewAsType(source, R.id.tv_eco_min_value, "field 'mTvEcoMinValue'", TextView.class);
        activity.mLlEcoMinValue = Utils.findRequiredViewAsType(source, R.id.ll_eco_min_value, "field 'mLlEcoMinValue'", LinearLayout.class);
        activity.mLlAdvanceModeLayout = Utils.findRequiredViewAsType(source, R.id.ll_advance_mode_layout, "field 'mLlAdvanceModeLayout'", LinearLayout.class);
        activity.mLlAdvanceMode = Utils.findRequiredViewAsType(source, R.id.ll_advance_mode, "field 'mLlAdvanceMode'", LinearLayout.class);
        // Each check box is bound separately from its row, because the activity toggles the box
        // both from a row click and from its own change listener.
        activity.mCbAdvanceMode = Utils.findRequiredViewAsType(source, R.id.cb_advance_mode, "field 'mCbAdvanceMode'", CheckBox.class);
        activity.mEtAdvanceMode = Utils.findRequiredViewAsType(source, R.id.et_advance_mode, "field 'mEtAdvanceMode'", EditText.class);
        activity.mIvAdvanceDecrease = Utils.findRequiredViewAsType(source, R.id.iv_advance_decrease, "field 'mIvAdvanceDecrease'", ImageView.class);
        activity.mIvAdvanceIncrease = Utils.findRequiredViewAsType(source, R.id.iv_advance_increase, "field 'mIvAdvanceIncrease'", ImageView.class);
        activity.mTvAdvanceMinValue = Utils.findRequiredViewAsType(source, R.id.tv_advance_min_value, "field 'mTvAdvanceMinValue'", TextView.class);
        activity.mLlAdvanceMinValue = Utils.findRequiredViewAsType(source, R.id.ll_advance_min_value, "field 'mLlAdvanceMinValue'", LinearLayout.class);
        activity.mTvAdvanceModeHint2 = Utils.findRequiredViewAsType(source, R.id.tv_advance_mode_hint2, "field 'mTvAdvanceModeHint2'", TextView.class);
        activity.mSlEditTouSchedule = Utils.findRequiredViewAsType(source, R.id.sl_edit_tou_schedule, "field 'mSlEditTouSchedule'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local and the field is cleared before the views. A second
        // unbind then finds null and throws instead of clearing twice.
        EnergyPlanActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Drops the activity's references to every bound view. Any later handler that touches
        // these fields would get null.
        target.mRefreshLayout = null;
        target.mLlEcoModeLayout = null;
        target.mLlEcoMode = null;
        target.mCbEcoMode = null;
        target.mEtEcoMode = null;
        target.mIvEcoDecrease = null;
        target.mIvEcoIncrease = null;
        target.mTvEcoMinValue = null;
        target.mLlEcoMinValue = null;
        target.mLlAdvanceModeLayout = null;
        target.mLlAdvanceMode = null;
        target.mCbAdvanceMode = null;
        target.mEtAdvanceMode = null;
        target.mIvAdvanceDecrease = null;
        target.mIvAdvanceIncrease = null;
        target.mTvAdvanceMinValue = null;
        target.mLlAdvanceMinValue = null;
        target.mTvAdvanceModeHint2 = null;
        target.mSlEditTouSchedule = null;
    }
}
