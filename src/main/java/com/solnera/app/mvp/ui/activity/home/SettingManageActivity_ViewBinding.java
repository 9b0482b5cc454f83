/*
 * Binds the views of a SettingManageActivity layout to the activity's fields and click handlers,
 * using ButterKnife's Unbinder contract. The constructor looks up every required view under the
 * given root view, stores it into the target's fields and, for the sixteen clickable views,
 * attaches a debouncing listener that forwards the tap to a target method. Those sixteen views are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * may run only once: it nulls every field it set on the target and removes every listener, and a
 * second call throws.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class SettingManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettingManageActivity target;

  /**
   * This field and the fifteen below hold only the views that received a click listener, so unbind
   * can reach them even after the target's own fields are cleared.
   */
  private View viewTvDeviceName;

  private View viewSbScreenStandbyTime;

  private View viewSbAutoShutdownTime;

  private View viewSbTemperatureUnit;

  private View viewClSetChargeLimit;

  private View viewClAcOutputMode;

  private View viewClSeriesSetup;

  private View viewLlFirmwareUpgrade;

  private View viewSbXt90;

  private View viewSbReverseOutput;

  private View viewClSimCard;

  private View viewSbDeviceShutdown;

  private View viewSbNetSetting;

  private View viewSbDeviceShare;

  private View viewSbDeviceInfo;

  private View viewTvDeleteDevice;

  /**
   * Every lookup here is required, so a layout missing any of these ids fails while the activity
   * is being bound instead of leaving a null field.
   */
  public SettingManageActivity_ViewBinding(final SettingManageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method tied to this id, and Utils uses it in
    // the error message when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName' and method 'startModifyUsernameActivity'");
    // castView checks that the found view is a TextView before it is assigned, so a layout change
    // that alters the widget type fails here.
    target.mTvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    viewTvDeviceName = view;
    // DebouncingOnClickListener drops a rapid repeated tap, so a double tap does not open the name
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startModifyUsernameActivity();
      }
    });
    // Views bound without a listener are only read or updated by the activity, so no entry for
    // them is kept in this object.
    target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sb_screen_standby_time, "field 'mSbScreenStandbyTime' and method 'showScreenStandbyTimeDialog'");
    target.mSbScreenStandbyTime = Utils.castView(view, R.id.sb_screen_standby_time, "field 'mSbScreenStandbyTime'", SettingBar.class);
    viewSbScreenStandbyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showScreenStandbyTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_auto_shutdown_time, "field 'mSbAutoShutdownTime' and method 'showAutoShutdownTimeDialog'");
    target.mSbAutoShutdownTime = Utils.castView(view, R.id.sb_auto_shutdown_time, "field 'mSbAutoShutdownTime'", SettingBar.class);
    viewSbAutoShutdownTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAutoShutdownTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_temperature_unit, "field 'mSbTemperatureUnit' and method 'showTemperatureUnitDialog'");
    target.mSbTemperatureUnit = Utils.castView(view, R.id.sb_temperature_unit, "field 'mSbTemperatureUnit'", SettingBar.class);
    viewSbTemperatureUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTemperatureUnitDialog();
      }
    });
    // The buzzer, child-lock and silent-mode switches are bound as plain fields; any toggle
    // handling for them is attached by the activity itself.
    target.mSwitchBuzzer = Utils.findRequiredViewAsType(source, R.id.switch_buzzer, "field 'mSwitchBuzzer'", Switch.class);
    target.mViewMessage = Utils.findRequiredView(source, R.id.view_message, "field 'mViewMessage'");
    target.mLlSwitchChildLock = Utils.findRequiredViewAsType(source, R.id.ll_switch_child_lock, "field 'mLlSwitchChildLock'", LinearLayout.class);
    target.mSwitchChildLock = Utils.findRequiredViewAsType(source, R.id.switch_child_lock, "field 'mSwitchChildLock'", Switch.class);
    target.mViewSwitchChildLock = Utils.findRequiredView(source, R.id.view_switch_child_lock, "field 'mViewSwitchChildLock'");
    target.mLlSwitchSilentMode = Utils.findRequiredViewAsType(source, R.id.ll_switch_silent_mode, "field 'mLlSwitchSilentMode'", LinearLayout.class);
    target.mSwitchSilentMode = Utils.findRequiredViewAsType(source, R.id.switch_silent_mode, "field 'mSwitchSilentMode'", Switch.class);
    target.mViewSwitchSilentMode = Utils.findRequiredView(source, R.id.view_switch_silent_mode, "field 'mViewSwitchSilentMode'");
    // The device image, state text and the row of status icons below are display-only, bound as
    // required views with no click handling.
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mClStatus = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'mClStatus'", ConstraintLayout.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvWheel = Utils.findRequiredViewAsType(source, R.id.iv_wheel, "field 'mIvWheel'", ImageView.class);
    target.mIvSleep = Utils.findRequiredViewAsType(source, R.id.iv_sleep, "field 'mIvSleep'", ImageView.class);
    target.mIvUps = Utils.findRequiredViewAsType(source, R.id.iv_ups, "field 'mIvUps'", ImageView.class);
    target.mIvNotTurnOff = Utils.findRequiredViewAsType(source, R.id.iv_not_turn_off, "field 'mIvNotTurnOff'", ImageView.class);
    target.mIvSoc = Utils.findRequiredViewAsType(source, R.id.iv_soc, "field 'mIvSoc'", ImageView.class);
    target.mIvFan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'mIvFan'", ImageView.class);
    target.mIvBle = Utils.findRequiredViewAsType(source, R.id.iv_ble, "field 'mIvBle'", ImageView.class);
    target.mIvAmpup = Utils.findRequiredViewAsType(source, R.id.iv_ampup, "field 'mIvAmpup'", ImageView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    target.mIvFourG = Utils.findRequiredViewAsType(source, R.id.iv_four_g, "field 'mIvFourG'", ImageView.class);
    // The charge-limit, AC output mode and series setup rows are ConstraintLayouts used as tap
    // targets, each paired with a divider line bound right after it.
    view = Utils.findRequiredView(source, R.id.cl_set_charge_limit, "field 'mClSetChargeLimit' and method 'setChargeLimit'");
    target.mClSetChargeLimit = Utils.castView(view, R.id.cl_set_charge_limit, "field 'mClSetChargeLimit'", ConstraintLayout.class);
    viewClSetChargeLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setChargeLimit();
      }
    });
    // Divider lines are bound as plain Views so the activity can show or hide them together with
    // their row.
    target.mViewLineSetChargeLimit = Utils.findRequiredView(source, R.id.view_line_set_charge_limit, "field 'mViewLineSetChargeLimit'");
    view = Utils.findRequiredView(source, R.id.cl_ac_output_mode, "field 'mClAcOutputMode' and method 'startAcOutputModeActivity'");
    target.mClAcOutputMode = Utils.castView(view, R.id.cl_ac_output_mode, "field 'mClAcOutputMode'", ConstraintLayout.class);
    viewClAcOutputMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAcOutputModeActivity();
      }
    });
    target.mViewLineAcOutputMode = Utils.findRequiredView(source, R.id.view_line_ac_output_mode, "field 'mViewLineAcOutputMode'");
    view = Utils.findRequiredView(source, R.id.cl_series_setup, "field 'mClSeriesSetup' and method 'startSeriesSetupActivity'");
    target.mClSeriesSetup = Utils.castView(view, R.id.cl_series_setup, "field 'mClSeriesSetup'", ConstraintLayout.class);
    viewClSeriesSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSeriesSetupActivity();
      }
    });
    target.mViewLineSeriesSetup = Utils.findRequiredView(source, R.id.view_line_series_setup, "field 'mViewLineSeriesSetup'");
    view = Utils.findRequiredView(source, R.id.ll_firmware_upgrade, "field 'mLlFirmwareUpgrade' and method 'startFirmwareUpgradeActivity'");
    target.mLlFirmwareUpgrade = Utils.castView(view, R.id.ll_firmware_upgrade, "field 'mLlFirmwareUpgrade'", LinearLayout.class);
    viewLlFirmwareUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFirmwareUpgradeActivity();
      }
    });
    target.mTvFirmwareUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade, "field 'mTvFirmwareUpgrade'", TextView.class);
    // The two reverse-output setting bars forward to separate methods, one per output type.
    view = Utils.findRequiredView(source, R.id.sb_xt90, "field 'mSbXt90' and method 'startXt90ReverseOutputActivity'");
    target.mSbXt90 = Utils.castView(view, R.id.sb_xt90, "field 'mSbXt90'", SettingBar.class);
    viewSbXt90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startXt90ReverseOutputActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_reverse_output, "field 'mSbReverseOutput' and method 'startSbvReverseOutputActivity'");
    target.mSbReverseOutput = Utils.castView(view, R.id.sb_reverse_output, "field 'mSbReverseOutput'", SettingBar.class);
    viewSbReverseOutput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSbvReverseOutputActivity();
      }
    });
    // The SIM dot and top-up text are bound on their own, ahead of the SIM card row that holds the
    // click handler.
    target.mViewDotSim = Utils.findRequiredView(source, R.id.view_dot_sim, "field 'mViewDotSim'");
    target.mTvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'mTvTopUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_sim_card, "field 'mClSimCard' and method 'startSimCardActivity'");
    target.mClSimCard = Utils.castView(view, R.id.cl_sim_card, "field 'mClSimCard'", ConstraintLayout.class);
    viewClSimCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSimCardActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_device_shutdown, "field 'mSbDeviceShutdown' and method 'shutdown'");
    target.mSbDeviceShutdown = Utils.castView(view, R.id.sb_device_shutdown, "field 'mSbDeviceShutdown'", SettingBar.class);
    viewSbDeviceShutdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shutdown();
      }
    });
    // From here on the views only get a click listener and no target field, so the activity cannot
    // reach them through a field and unbind has only a listener to clear.
    view = Utils.findRequiredView(source, R.id.sb_net_setting, "method 'startResetWifiActivity'");
    viewSbNetSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startResetWifiActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_device_share, "method 'startDeviceShareActivity'");
    viewSbDeviceShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDeviceShareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_device_info, "method 'startDeviceInfoActivity'");
    viewSbDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDeviceInfoActivity();
      }
    });
    // The delete row is the last binding; all sixteen listener views are now stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete_device, "method 'deleteDevice'");
    viewTvDeleteDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SettingManageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even if a later line fails the binding counts as
    // released.
    this.target = null;

    // Every target field assigned in the constructor is nulled, so the activity keeps no reference
    // to the layout after unbind.
    target.mTvDeviceName = null;
    target.mTvSn = null;
    target.mSbScreenStandbyTime = null;
    target.mSbAutoShutdownTime = null;
    target.mSbTemperatureUnit = null;
    target.mSwitchBuzzer = null;
    target.mViewMessage = null;
    target.mLlSwitchChildLock = null;
    target.mSwitchChildLock = null;
    target.mViewSwitchChildLock = null;
    target.mLlSwitchSilentMode = null;
    target.mSwitchSilentMode = null;
    target.mViewSwitchSilentMode = null;
    target.mIvDevice = null;
    target.mTvState = null;
    target.mClStatus = null;
    target.mIvLight = null;
    target.mIvWheel = null;
    target.mIvSleep = null;
    target.mIvUps = null;
    target.mIvNotTurnOff = null;
    target.mIvSoc = null;
    target.mIvFan = null;
    target.mIvBle = null;
    target.mIvAmpup = null;
    target.mIvWifi = null;
    target.mIvFourG = null;
    target.mClSetChargeLimit = null;
    target.mViewLineSetChargeLimit = null;
    target.mClAcOutputMode = null;
    target.mViewLineAcOutputMode = null;
    target.mClSeriesSetup = null;
    target.mViewLineSeriesSetup = null;
    target.mLlFirmwareUpgrade = null;
    target.mTvFirmwareUpgrade = null;
    target.mSbXt90 = null;
    target.mSbReverseOutput = null;
    target.mViewDotSim = null;
    target.mTvTopUp = null;
    target.mClSimCard = null;
    target.mSbDeviceShutdown = null;

    // Each stored view has its listener removed before the reference is dropped, so the anonymous
    // listeners no longer hold the activity through its views.
    viewTvDeviceName.setOnClickListener(null);
    viewTvDeviceName = null;
    viewSbScreenStandbyTime.setOnClickListener(null);
    viewSbScreenStandbyTime = null;
    viewSbAutoShutdownTime.setOnClickListener(null);
    viewSbAutoShutdownTime = null;
    viewSbTemperatureUnit.setOnClickListener(null);
    viewSbTemperatureUnit = null;
    viewClSetChargeLimit.setOnClickListener(null);
    viewClSetChargeLimit = null;
    viewClAcOutputMode.setOnClickListener(null);
    viewClAcOutputMode = null;
    viewClSeriesSetup.setOnClickListener(null);
    viewClSeriesSetup = null;
    viewLlFirmwareUpgrade.setOnClickListener(null);
    viewLlFirmwareUpgrade = null;
    viewSbXt90.setOnClickListener(null);
    viewSbXt90 = null;
    viewSbReverseOutput.setOnClickListener(null);
    viewSbReverseOutput = null;
    viewClSimCard.setOnClickListener(null);
    viewClSimCard = null;
    viewSbDeviceShutdown.setOnClickListener(null);
    viewSbDeviceShutdown = null;
    // These four views have no target field, so removing their listener is the only cleanup they
    // need.
    viewSbNetSetting.setOnClickListener(null);
    viewSbNetSetting = null;
    viewSbDeviceShare.setOnClickListener(null);
    viewSbDeviceShare = null;
    viewSbDeviceInfo.setOnClickListener(null);
    viewSbDeviceInfo = null;
    viewTvDeleteDevice.setOnClickListener(null);
    viewTvDeleteDevice = null;
  }
}
