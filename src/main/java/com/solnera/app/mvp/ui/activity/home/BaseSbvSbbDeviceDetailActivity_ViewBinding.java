/*
 * Binds the extra views of BaseSbvSbbDeviceDetailActivity on top of what
 * BaseDeviceDetailActivity_ViewBinding binds, and clears them again on unbind. The constructor
 * lets the superclass bind its fields first and then looks up sixteen views by id and stores them
 * in the target's fields. unbind reverses this in the opposite order: it clears its own fields and
 * then delegates to the superclass. It must be called at most once per instance.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnera.app.R;

public class BaseSbvSbbDeviceDetailActivity_ViewBinding extends BaseDeviceDetailActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; set to null by unbind, which marks this binding as
   * cleared.
   */
  private BaseSbvSbbDeviceDetailActivity target;

  public BaseSbvSbbDeviceDetailActivity_ViewBinding(BaseSbvSbbDeviceDetailActivity target,
      View source) {
    // Calling super first means the parent's fields are bound before this class adds its own, so
    // both sets come from the same source hierarchy.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once when the id is absent from the layout or the view has
    // another type, so a layout without any of these sixteen ids cannot be bound to this activity.
    target.mIvBatteryCharging = Utils.findRequiredViewAsType(source, R.id.iv_battery_charging, "field 'mIvBatteryCharging'", ImageView.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mTvHours'", TextView.class);
    target.mTvHoursText = Utils.findRequiredViewAsType(source, R.id.tv_hours_text, "field 'mTvHoursText'", TextView.class);
    target.mTvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mTvMinutes'", TextView.class);
    target.mTvMinutesText = Utils.findRequiredViewAsType(source, R.id.tv_minutes_text, "field 'mTvMinutesText'", TextView.class);
    target.mIvTimeHint = Utils.findRequiredViewAsType(source, R.id.iv_time_hint, "field 'mIvTimeHint'", ImageView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mTvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'mTvBatteryStatus'", TextView.class);
    target.mIvTemperature = Utils.findRequiredViewAsType(source, R.id.iv_temperature, "field 'mIvTemperature'", ImageView.class);
    target.mIvTemperatureNormal = Utils.findRequiredViewAsType(source, R.id.iv_temperature_normal, "field 'mIvTemperatureNormal'", ImageView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    target.mLlOutput = Utils.findRequiredViewAsType(source, R.id.ll_output, "field 'mLlOutput'", LinearLayout.class);
    target.mTvInputPower = Utils.findRequiredViewAsType(source, R.id.tv_input_power, "field 'mTvInputPower'", TextView.class);
    target.mTvOutputPower = Utils.findRequiredViewAsType(source, R.id.tv_output_power, "field 'mTvOutputPower'", TextView.class);
    target.mSlConnectedComponents = Utils.findRequiredViewAsType(source, R.id.sl_connected_components, "field 'mSlConnectedComponents'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    BaseSbvSbbDeviceDetailActivity target = this.target;
    // A second unbind reaches this throw, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this class bound are nulled here; the parent's fields are left for the
    // superclass to clear.
    target.mIvBatteryCharging = null;
    target.mTvHours = null;
    target.mTvHoursText = null;
    target.mTvMinutes = null;
    target.mTvMinutesText = null;
    target.mIvTimeHint = null;
    target.mTvBattery = null;
    target.mTvBatteryStatus = null;
    target.mIvTemperature = null;
    target.mIvTemperatureNormal = null;
    target.mTvTemperature = null;
    target.mLlInput = null;
    target.mLlOutput = null;
    target.mTvInputPower = null;
    target.mTvOutputPower = null;
    target.mSlConnectedComponents = null;

    // Runs last, so the parent clears its own bindings after this subclass has released its views.
    super.unbind();
  }
}
