/*
 * Binds the thirteen view fields of SatelliteBatteryFragment from its inflated layout and releases
 * them again. The constructor records the fragment and looks up every view by id with a required
 * type, and unbind clears the same thirteen fields, so SatelliteBatteryFragment.refreshView then
 * sees a null mTvName and returns early. Binding and unbinding pair up, and each instance can be
 * unbound once.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class SatelliteBatteryFragment_ViewBinding implements Unbinder {
  private SatelliteBatteryFragment target;

  /**
   * Any id missing from source, or a view of another class, makes the lookup throw, so the layout
   * must define all thirteen ids with matching view types.
   */
  public SatelliteBatteryFragment_ViewBinding(SatelliteBatteryFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mTvHours'", TextView.class);
    target.mTvHoursText = Utils.findRequiredViewAsType(source, R.id.tv_hours_text, "field 'mTvHoursText'", TextView.class);
    target.mTvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mTvMinutes'", TextView.class);
    target.mTvMinutesText = Utils.findRequiredViewAsType(source, R.id.tv_minutes_text, "field 'mTvMinutesText'", TextView.class);
    target.mPbElectricity = Utils.findRequiredViewAsType(source, R.id.pb_electricity, "field 'mPbElectricity'", ProgressBar.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mIvTemperature = Utils.findRequiredViewAsType(source, R.id.iv_temperature, "field 'mIvTemperature'", ImageView.class);
    target.mIvTemperatureNormal = Utils.findRequiredViewAsType(source, R.id.iv_temperature_normal, "field 'mIvTemperatureNormal'", ImageView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
    target.mTvInputPower = Utils.findRequiredViewAsType(source, R.id.tv_input_power, "field 'mTvInputPower'", TextView.class);
    target.mTvOutputPower = Utils.findRequiredViewAsType(source, R.id.tv_output_power, "field 'mTvOutputPower'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after this.target is reset.
    SatelliteBatteryFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so that a repeated unbind throws instead of running
    // again.
    this.target = null;

    target.mTvName = null;
    target.mTvHours = null;
    target.mTvHoursText = null;
    target.mTvMinutes = null;
    target.mTvMinutesText = null;
    target.mPbElectricity = null;
    target.mTvBattery = null;
    target.mIvTemperature = null;
    target.mIvTemperatureNormal = null;
    target.mTvTemperature = null;
    target.mTvSn = null;
    target.mTvInputPower = null;
    target.mTvOutputPower = null;
  }
}
