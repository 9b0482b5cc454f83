/*
 * Binds the verify screen's hint text and button to the activity's fields and routes debounced
 * button clicks to getVerifyCode. unbind nulls the fields, detaches the listener and throws if it
 * is called a second time.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class VerifyEmailActivity_ViewBinding implements Unbinder {
  private VerifyEmailActivity target;

  private View verifyEmailView;

  public VerifyEmailActivity_ViewBinding(final VerifyEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // One lookup serves both the button field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_verify_email, "field 'mBtnVerifyEmail' and method 'getVerifyCode'");
    // castView checks that the view really is a Button before it is assigned to the field.
    target.mBtnVerifyEmail = Utils.castView(view, R.id.btn_verify_email, "field 'mBtnVerifyEmail'", Button.class);
    verifyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mBtnVerifyEmail = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    verifyEmailView.setOnClickListener(null);
    verifyEmailView = null;
  }
}
