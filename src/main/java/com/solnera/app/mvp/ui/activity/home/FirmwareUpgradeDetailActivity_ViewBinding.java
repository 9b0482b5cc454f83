/*
 * Finds the title and description text views for the firmware detail activity and assigns them to
 * its fields. It also connects the upgrade button to target.upgrade through a click listener that
 * debounces taps. unbind clears the fields and the listener, and it may run only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class FirmwareUpgradeDetailActivity_ViewBinding implements Unbinder {
  private FirmwareUpgradeDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View upgradeButton;

  @UiThread
  public FirmwareUpgradeDetailActivity_ViewBinding(final FirmwareUpgradeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // The button is only found, not stored on the activity; the quoted text names the bound method
    // in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_upgrade_now, "method 'upgrade'");
    upgradeButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two dialogs
    // or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpgradeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of clearing again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    upgradeButton.setOnClickListener(null);
    upgradeButton = null;
  }
}
