/*
 * Connects each view field of SetChargeLimitActivity to its view in the inflated layout by id, and
 * clears the fields again on unbind. The constructor looks up every field at once, so a missing or
 * wrongly typed view stops binding with an error naming that field. unbind may run only once per
 * instance.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class SetChargeLimitActivity_ViewBinding implements Unbinder {
    private SetChargeLimitActivity target;

    public SetChargeLimitActivity_ViewBinding(SetChargeLimitActivity target, View source) {
        this.target = target;

        // Each lookup checks both presence and type; the quoted field name appears in the error if
        // either check fails.
        target.mSbCharge = Utils.findRequiredViewAsType(source, R.id.sb_charge, "field 'mSbCharge'", VerticalRangeSeekBar.class);
        target.mSbChargeGone = Utils.findRequiredViewAsType(source, R.id.sb_charge_gone, "field 'mSbChargeGone'", VerticalRangeSeekBar.class);
        target.mSbAcLow = Utils.findRequiredViewAsType(source, R.id.sb_ac_low, "field 'mSbAcLow'", SettingBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mTvChargeSpeedLimit = Utils.findRequiredViewAsType(source, R.id.tv_charge_speed_limit, "field 'mTvChargeSpeedLimit'", TextView.class);
        // A plain View needs no cast, so only its presence is checked.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mNsvLayout = Utils.findRequiredViewAsType(source, R.id.nsv_layout, "field 'mNsvLayout'", NestedScrollView.class);
        target.mClSbv = Utils.findRequiredViewAsType(source, R.id.cl_sbv, "field 'mClSbv'", ConstraintLayout.class);
        target.mSbChargeSbb = Utils.findRequiredViewAsType(source, R.id.sb_charge_sbb, "field 'mSbChargeSbb'", VerticalRangeSeekBar.class);
        target.mSbChargeGoneSbb = Utils.findRequiredViewAsType(source, R.id.sb_charge_gone_sbb, "field 'mSbChargeGoneSbb'", VerticalRangeSeekBar.class);
        target.mTvProgressSbb = Utils.findRequiredViewAsType(source, R.id.tv_progress_sbb, "field 'mTvProgressSbb'", TextView.class);
        target.mClSbb = Utils.findRequiredViewAsType(source, R.id.cl_sbb, "field 'mClSbb'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SetChargeLimitActivity target = this.target;
        // Because target is nulled next, any later call fails at this check instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view reference the activity holds, so none is used after unbind.
        target.mSbCharge = null;
        target.mSbChargeGone = null;
        target.mSbAcLow = null;
        target.mTvProgress = null;
        target.mTvChargeSpeedLimit = null;
        target.mViewLine = null;
        target.mNsvLayout = null;
        target.mClSbv = null;
        target.mSbChargeSbb = null;
        target.mSbChargeGoneSbb = null;
        target.mTvProgressSbb = null;
        target.mClSbb = null;
    }
}
