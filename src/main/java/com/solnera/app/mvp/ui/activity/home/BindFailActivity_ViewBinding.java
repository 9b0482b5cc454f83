/*
 * Fills BindFailActivity's annotated view fields from the inflated layout and sends clicks on the
 * rebind button to reBind and clicks on the exit text to exit. The two clicked views are kept in
 * their own fields so unbind can remove their listeners after the activity's fields are cleared.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class BindFailActivity_ViewBinding implements Unbinder {
  private BindFailActivity target;

  private View rebindView;

  private View exitView;

  public BindFailActivity_ViewBinding(BindFailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at binding time instead of later.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_rebind, "field 'mBtnRebind' and method 'reBind'");
    target.mBtnRebind = Utils.castView(view, R.id.btn_rebind, "field 'mBtnRebind'", Button.class);
    rebindView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run reBind twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reBind();
      }
    });
    target.mIvBindFail = Utils.findRequiredViewAsType(source, R.id.iv_bind_fail, "field 'mIvBindFail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'exit'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    BindFailActivity target = this.target;
    // A second unbind fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mBtnRebind = null;
    target.mIvBindFail = null;
    target.mTvExit = null;

    rebindView.setOnClickListener(null);
    rebindView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
