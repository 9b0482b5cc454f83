/*
 * Looks up each view of the device detail layout under a source view and stores it in the matching
 * field of BaseSbvDeviceDetailV1Activity, and unbind undoes that work. Every lookup goes through
 * ButterKnife Utils, whose required variants throw when the id is absent or the view has the wrong
 * class, and they use the quoted description in the message. Three views, the big and offline
 * power backgrounds and the DC output panel, also get debounced click listeners that call back
 * into the activity. The constructor runs once before unbind, and unbind may run only once,
 * because it clears the activity reference it checks.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.widget.BubbleView;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.app.mvp.ui.widget.WaveView;
import com.solnera.common.widget.XRadioGroup;

/**
 * Implements ButterKnife's Unbinder, so the activity releases its view references and click
 * listeners with a single unbind call.
 */
public class BaseSbvDeviceDetailV1Activity_ViewBinding implements Unbinder {
  /**
   * Holds the target whose fields are filled; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private BaseSbvDeviceDetailV1Activity activity;

  /**
   * Holds the raw view only so unbind can remove the click listener set on it; the typed reference
   * lives in activity.mFlPowerBigBg.
   */
  private View powerBigBgView;

  /**
   * Holds the offline power background so unbind can clear its listener, like powerBigBgView.
   */
  private View powerOfflineBgView;

  /**
   * Holds the DC output panel so unbind can clear its listener.
   */
  private View dcOutputView;

  /**
   * Each field assignment is a separate lookup under source, so one missing id stops the
   * constructor with an exception and leaves every field after it unset.
   */
  public BaseSbvDeviceDetailV1Activity_ViewBinding(BaseSbvDeviceDetailV1Activity activity,
      View source) {
    this.activity = activity;
    // Reused for the three views that are both a field and a click target.
    View view;
    // A typed required lookup checks the class as well as presence, so a view that is not a
    // LinearLayout fails here rather than at its first use.
    activity.mLlContent = Utils.findRequiredViewAsType(
        source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    activity.mClStatus = Utils.findRequiredViewAsType(
        source, R.id.cl_status, "field 'mClStatus'", ConstraintLayout.class);
    activity.mIvLight = Utils.findRequiredViewAsType(
        source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    activity.mIvWheel = Utils.findRequiredViewAsType(
        source, R.id.iv_wheel, "field 'mIvWheel'", ImageView.class);
    activity.mIvSleep = Utils.findRequiredViewAsType(
        source, R.id.iv_sleep, "field 'mIvSleep'", ImageView.class);
    activity.mIvUps = Utils.findRequiredViewAsType(
        source, R.id.iv_ups, "field 'mIvUps'", ImageView.class);
    activity.mIvSoc = Utils.findRequiredViewAsType(
        source, R.id.iv_soc, "field 'mIvSoc'", ImageView.class);
    activity.mIvNotTurnOff = Utils.findRequiredViewAsType(
        source, R.id.iv_not_turn_off, "field 'mIvNotTurnOff'", ImageView.class);
    activity.mIvFan = Utils.findRequiredViewAsType(
        source, R.id.iv_fan, "field 'mIvFan'", ImageView.class);
    activity.mIvBle = Utils.findRequiredViewAsType(
        source, R.id.iv_ble, "field 'mIvBle'", ImageView.class);
    activity.mIvAmpup = Utils.findRequiredViewAsType(
        source, R.id.iv_ampup, "field 'mIvAmpup'", ImageView.class);
    activity.mIvWifi = Utils.findRequiredViewAsType(
        source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    activity.mIvFourG = Utils.findRequiredViewAsType(
        source, R.id.iv_four_g, "field 'mIvFourG'", ImageView.class);
    activity.mClCenterLayout = Utils.findRequiredViewAsType(
        source, R.id.cl_center_layout, "field 'mClCenterLayout'", ConstraintLayout.class);
    activity.mTvDeviceName = Utils.findRequiredViewAsType(
        source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    activity.mTvSn = Utils.findRequiredViewAsType(
        source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
    activity.mTvAcInput = Utils.findRequiredViewAsType(
        source, R.id.tv_ac_input, "field 'mTvAcInput'", TextView.class);
    activity.mTvDcInput = Utils.findRequiredViewAsType(
        source, R.id.tv_dc_input, "field 'mTvDcInput'", TextView.class);
    activity.mTvAcOutput = Utils.findRequiredViewAsType(
        source, R.id.tv_ac_output, "field 'mTvAcOutput'", TextView.class);
    activity.mTvDcOutput = Utils.findRequiredViewAsType(
        source, R.id.tv_dc_output, "field 'mTvDcOutput'", TextView.class);
    activity.mTvRemainingInOutTimeHint = Utils.findRequiredViewAsType(
        source, R.id.tv_remaining_in_out_time_hint, "field 'mTvRemainingInOutTimeHint'", TextView.class);
    activity.mTvRemainingInOutTime = Utils.findRequiredViewAsType(
        source, R.id.tv_remaining_in_out_time, "field 'mTvRemainingInOutTime'", TextView.class);
    activity.mTvCurrentPowerPercentage = Utils.findRequiredViewAsType(
        source, R.id.tv_current_power_percentage, "field 'mTvCurrentPowerPercentage'", TextView.class);
    activity.mLlRemainingInOutTime = Utils.findRequiredViewAsType(
        source, R.id.ll_remaining_in_out_time, "field 'mLlRemainingInOutTime'", LinearLayout.class);
    activity.mSwitchAc = Utils.findRequiredViewAsType(
        source, R.id.switch_ac, "field 'mSwitchAc'", Switch.class);
    activity.mSwitchDc = Utils.findRequiredViewAsType(
        source, R.id.switch_dc, "field 'mSwitchDc'", Switch.class);
    // WaveView, BubbleView and ElectricView are the app's own widgets, so these lookups fail if
    // the layout declares another class under the same id.
    activity.mWaveview = Utils.findRequiredViewAsType(
        source, R.id.waveview, "field 'mWaveview'", WaveView.class);
    activity.mBubbleView = Utils.findRequiredViewAsType(
        source, R.id.bubble_view, "field 'mBubbleView'", BubbleView.class);
    // Found untyped first and then cast, because the same view object serves as both the typed
    // field and the listener target; the description names both the field and the method, so a
    // missing view reports both.
    view = Utils.findRequiredView(
        source, R.id.fl_power_big_bg, "field 'mFlPowerBigBg' and method 'showBatteryStatusPopup'");
    activity.mFlPowerBigBg = Utils.castView(
        view, R.id.fl_power_big_bg, "field 'mFlPowerBigBg'", FrameLayout.class);
    powerBigBgView = view;
    // DebouncingOnClickListener skips doClick for a tap that arrives before the re-enable step
    // queued by the previous tap has run, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, so this listener keeps the activity
        // reachable until unbind removes it.
        activity.showBatteryStatusPopup();
      }
    });
    // The small power background gets no listener; only the big and offline backgrounds react to
    // taps.
    activity.mFlPowerSmallBg = Utils.findRequiredViewAsType(
        source, R.id.fl_power_small_bg, "field 'mFlPowerSmallBg'", FrameLayout.class);
    view = Utils.findRequiredView(
        source, R.id.fl_power_offline_bg, "field 'mFlPowerOfflineBg' and method 'showBatteryStatusPopup'");
    activity.mFlPowerOfflineBg = Utils.castView(
        view, R.id.fl_power_offline_bg, "field 'mFlPowerOfflineBg'", FrameLayout.class);
    powerOfflineBgView = view;
    // Uses the same handler as the big background, so tapping either background runs
    // showBatteryStatusPopup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.showBatteryStatusPopup();
      }
    });
    activity.mFlPower = Utils.findRequiredViewAsType(
        source, R.id.fl_power, "field 'mFlPower'", FrameLayout.class);
    // Each of the four power flows (AC and DC, input and output) is bound as an ElectricView, an
    // ImageView and a ShadowLayout container.
    activity.mElectricViewAcInput = Utils.findRequiredViewAsType(
        source, R.id.electric_view_ac_input, "field 'mElectricViewAcInput'", ElectricView.class);
    activity.mIvElectricAcInput = Utils.findRequiredViewAsType(
        source, R.id.iv_electric_ac_input, "field 'mIvElectricAcInput'", ImageView.class);
    activity.mLlAcInput = Utils.findRequiredViewAsType(
        source, R.id.ll_ac_input, "field 'mLlAcInput'", ShadowLayout.class);
    activity.mElectricViewAcOutput = Utils.findRequiredViewAsType(
        source, R.id.electric_view_ac_output, "field 'mElectricViewAcOutput'", ElectricView.class);
    activity.mIvElectricAcOutput = Utils.findRequiredViewAsType(
        source, R.id.iv_electric_ac_output, "field 'mIvElectricAcOutput'", ImageView.class);
    activity.mLlAcOutput = Utils.findRequiredViewAsType(
        source, R.id.ll_ac_output, "field 'mLlAcOutput'", ShadowLayout.class);
    activity.mElectricViewDcInput = Utils.findRequiredViewAsType(
        source, R.id.electric_view_dc_input, "field 'mElectricViewDcInput'", ElectricView.class);
    activity.mIvElectricDcInput = Utils.findRequiredViewAsType(
        source, R.id.iv_electric_dc_input, "field 'mIvElectricDcInput'", ImageView.class);
    activity.mLlDcInput = Utils.findRequiredViewAsType(
        source, R.id.ll_dc_input, "field 'mLlDcInput'", ShadowLayout.class);
    activity.mElectricViewDcOutput = Utils.findRequiredViewAsType(
        source, R.id.electric_view_dc_output, "field 'mElectricViewDcOutput'", ElectricView.class);
    activity.mIvElectricDcOutput = Utils.findRequiredViewAsType(
        source, R.id.iv_electric_dc_output, "field 'mIvElectricDcOutput'", ImageView.class);
    // Uses the same find-then-cast pattern as the power background; this listener calls
    // showDcOutputPopup and makes the DC output container the only clickable one of the four.
    view = Utils.findRequiredView(
        source, R.id.ll_dc_output, "field 'mLlDcOutput' and method 'showDcOutputPopup'");
    activity.mLlDcOutput = Utils.castView(
        view, R.id.ll_dc_output, "field 'mLlDcOutput'", ShadowLayout.class);
    dcOutputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.showDcOutputPopup();
      }
    });
    activity.mRvTab = Utils.findRequiredViewAsType(
        source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    // Both bottom bars are required, so every layout used with this binding must contain both ids.
    activity.mLlP2PBottom = Utils.findRequiredViewAsType(
        source, R.id.ll_p2p_bottom, "field 'mLlP2PBottom'", LinearLayout.class);
    activity.mLlNoP2PBottom = Utils.findRequiredViewAsType(
        source, R.id.ll_no_p2p_bottom, "field 'mLlNoP2PBottom'", LinearLayout.class);
    activity.mSwitchSwitchP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_switch_p2p, "field 'mSwitchSwitchP2P'", Switch.class);
    activity.mSwitchAcP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_ac_p2p, "field 'mSwitchAcP2P'", Switch.class);
    activity.mSwitchDcP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_dc_p2p, "field 'mSwitchDcP2P'", Switch.class);
    activity.mSwitchAmpupP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_ampup_p2p, "field 'mSwitchAmpupP2P'", Switch.class);
    activity.mSwitchLightP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_light_p2p, "field 'mSwitchLightP2P'", Switch.class);
    activity.mSwitchSilentP2P = Utils.findRequiredViewAsType(
        source, R.id.switch_silent_p2p, "field 'mSwitchSilentP2P'", Switch.class);
    // Bound by the id ll6, which does not follow the field name; a rename on either side must be
    // matched on the other.
    activity.mLlSwitchSilentP2P = Utils.findRequiredViewAsType(
        source, R.id.ll6, "field 'mLlSwitchSilentP2P'", LinearLayout.class);
    activity.mLlSetting = Utils.findRequiredViewAsType(
        source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    // Looked up untyped because the field is a plain View, so any view class is accepted for this
    // id.
    activity.mViewLineSetting = Utils.findRequiredView(
        source, R.id.view_line_setting, "field 'mViewLineSetting'");
    activity.mRadioGroup = Utils.findRequiredViewAsType(
        source, R.id.xRadioGroup, "field 'mRadioGroup'", XRadioGroup.class);
    activity.mSbLight = Utils.findRequiredViewAsType(
        source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    activity.mTvProgress = Utils.findRequiredViewAsType(
        source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  /**
   * Releases everything the constructor set: all bound fields of the activity, then the three
   * click listeners. It throws IllegalStateException on a second call.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the activity's fields are still
    // reachable.
    BaseSbvDeviceDetailV1Activity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // Every field assigned in the constructor is reset here; a field added there must also be
    // added here, or the activity keeps a reference to a detached view.
    activity.mLlContent = null;
    activity.mClStatus = null;
    activity.mIvLight = null;
    activity.mIvWheel = null;
    activity.mIvSleep = null;
    activity.mIvUps = null;
    activity.mIvSoc = null;
    activity.mIvNotTurnOff = null;
    activity.mIvFan = null;
    activity.mIvBle = null;
    activity.mIvAmpup = null;
    activity.mIvWifi = null;
    activity.mIvFourG = null;
    activity.mClCenterLayout = null;
    activity.mTvDeviceName = null;
    activity.mTvSn = null;
    activity.mTvAcInput = null;
    activity.mTvDcInput = null;
    activity.mTvAcOutput = null;
    activity.mTvDcOutput = null;
    activity.mTvRemainingInOutTimeHint = null;
    activity.mTvRemainingInOutTime = null;
    activity.mTvCurrentPowerPercentage = null;
    activity.mLlRemainingInOutTime = null;
    activity.mSwitchAc = null;
    activity.mSwitchDc = null;
    activity.mWaveview = null;
    activity.mBubbleView = null;
    activity.mFlPowerBigBg = null;
    activity.mFlPowerSmallBg = null;
    activity.mFlPowerOfflineBg = null;
    activity.mFlPower = null;
    activity.mElectricViewAcInput = null;
    activity.mIvElectricAcInput = null;
    activity.mLlAcInput = null;
    activity.mElectricViewAcOutput = null;
    activity.mIvElectricAcOutput = null;
    activity.mLlAcOutput = null;
    activity.mElectricViewDcInput = null;
    activity.mIvElectricDcInput = null;
    activity.mLlDcInput = null;
    activity.mElectricViewDcOutput = null;
    activity.mIvElectricDcOutput = null;
    activity.mLlDcOutput = null;
    activity.mRvTab = null;
    activity.mLlP2PBottom = null;
    activity.mLlNoP2PBottom = null;
    activity.mSwitchSwitchP2P = null;
    activity.mSwitchAcP2P = null;
    activity.mSwitchDcP2P = null;
    activity.mSwitchAmpupP2P = null;
    activity.mSwitchLightP2P = null;
    activity.mSwitchSilentP2P = null;
    activity.mLlSwitchSilentP2P = null;
    activity.mLlSetting = null;
    activity.mViewLineSetting = null;
    activity.mRadioGroup = null;
    activity.mSbLight = null;
    activity.mTvProgress = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the captured parameter; without this step the views keep the activity reachable.
    powerBigBgView.setOnClickListener(null);
    powerBigBgView = null;
    powerOfflineBgView.setOnClickListener(null);
    powerOfflineBgView = null;
    dcOutputView.setOnClickListener(null);
    dcOutputView = null;
  }
}
