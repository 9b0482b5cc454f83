/*
 * Binds an inflated ModifyEmailActivity layout: it fills the activity's email, code and countdown
 * fields from required views. It also attaches debounced listeners so the countdown view calls
 * getVerifyCode and the complete button calls modifyEmail. unbind, allowed once, nulls those
 * fields and detaches both listeners.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.CountdownView;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  private ModifyEmailActivity target;

  private View viewGetVerifyCode;

  private View viewComplete;

  public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verified_code, "field 'mEtVerifyCode'", EditText.class);
    // The countdown view is both the mCvGetVerifyCode field and the get-code button, so one lookup
    // serves both and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode' and method 'getVerifyCode'");
    target.mCvGetVerifyCode = Utils.castView(view, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode'", CountdownView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    // The complete button has no activity field; only its listener is set.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'modifyEmail'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyEmail();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtVerifyCode = null;
    target.mCvGetVerifyCode = null;

    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
