/*
 * Connects the confirm button in an inflated LogOutAccountActivity layout to the activity's logOut
 * method through a debounced click listener, and undoes that link in unbind, which may run only
 * once.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class LogOutAccountActivity_ViewBinding implements Unbinder {
  private LogOutAccountActivity target;

  /**
   * Kept so unbind can remove the listener it set on the confirm button.
   */
  private View viewConfirmLogOut;

  public LogOutAccountActivity_ViewBinding(final LogOutAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_log_out, "method 'logOut'");
    viewConfirmLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    LogOutAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewConfirmLogOut.setOnClickListener(null);
    viewConfirmLogOut = null;
  }
}
