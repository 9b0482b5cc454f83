/*
 * Connects FirmwareUpgradeResultActivity's annotated fields and click handlers to its inflated
 * layout. The constructor looks up each view by id and assigns it to the activity. For the three
 * clickable views, it also keeps its own reference and installs a debouncing listener that calls
 * the matching handler. unbind reverses all of this: it clears the activity's fields, detaches the
 * listeners and drops the references, and it may run only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class FirmwareUpgradeResultActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private FirmwareUpgradeResultActivity target;

  /**
   * These references are kept separately so unbind can still remove the listeners after it has
   * nulled the activity's fields.
   */
  private View viewComplete;

  private View viewReupgrade;

  private View viewExit;

  public FirmwareUpgradeResultActivity_ViewBinding(final FirmwareUpgradeResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'complete'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    viewComplete = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click in quick succession, so
    // a double tap does not run finishToActivity twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reupgrade, "field 'mBtnReupgrade' and method 'reupgrade'");
    target.mBtnReupgrade = Utils.castView(view, R.id.btn_reupgrade, "field 'mBtnReupgrade'", Button.class);
    viewReupgrade = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reupgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'exit'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareUpgradeResultActivity target = this.target;
    // A second call throws here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvResult = null;
    target.mTvResult = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mBtnComplete = null;
    target.mBtnReupgrade = null;
    target.mTvExit = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewReupgrade.setOnClickListener(null);
    viewReupgrade = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
