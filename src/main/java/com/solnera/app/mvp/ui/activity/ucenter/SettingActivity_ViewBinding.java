/*
 * Connects SettingActivity's switch and three setting rows to views in its layout, and routes taps
 * on the language, time zone and region rows to selectLanguage, selectTimeZone and selectRegion.
 * Each clickable row is looked up once, cast to SettingBar and given its own debouncing listener.
 * Its view is kept in a field so that unbind can detach that listener. unbind nulls the activity
 * fields, clears the three listeners and throws if called a second time.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these three views is kept only so unbind can remove the click listener it was given.
   */
  private View languageView;

  private View zoneView;

  private View regionView;

  public SettingActivity_ViewBinding(final SettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The switch has no click method here; its change listener is set by the activity itself.
    target.mSwitchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'mSwitchNotice'", Switch.class);
    // If the id is missing from the layout, the required lookup throws instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.sb_language, "field 'mSbLanguage' and method 'selectLanguage'");
    target.mSbLanguage = Utils.castView(view, R.id.sb_language, "field 'mSbLanguage'", SettingBar.class);
    languageView = view;
    // The debouncing listener drops repeat taps until the first has been handled, so a double tap
    // opens one dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_utc, "field 'mSbUtc' and method 'selectTimeZone'");
    target.mSbUtc = Utils.castView(view, R.id.sb_utc, "field 'mSbUtc'", SettingBar.class);
    zoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTimeZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_region, "field 'mSbRegion' and method 'selectRegion'");
    target.mSbRegion = Utils.castView(view, R.id.sb_region, "field 'mSbRegion'", SettingBar.class);
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null below, so a repeated unbind fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchNotice = null;
    target.mSbLanguage = null;
    target.mSbUtc = null;
    target.mSbRegion = null;

    // Removing the listeners drops their references to the activity.
    languageView.setOnClickListener(null);
    languageView = null;
    zoneView.setOnClickListener(null);
    zoneView = null;
    regionView.setOnClickListener(null);
    regionView = null;
  }
}
