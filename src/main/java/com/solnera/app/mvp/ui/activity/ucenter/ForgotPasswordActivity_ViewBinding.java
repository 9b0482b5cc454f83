/*
 * Connects ForgotPasswordActivity to its layout. The constructor finds each view by id and stores
 * it in the activity's matching field. Four views get click listeners that call getVerifyCode,
 * showOrHidePassword, showOrHidePassword2 and resetPassword. Those clicked views are also kept in
 * this object's own fields, so unbind can clear every activity field and then detach the
 * listeners; unbind may run only once.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.CountdownView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View cvGetVerifyCodeView;

  private View ivShowHidePswView;

  private View ivShowHidePsw2View;

  private View btnResetPasswordView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtEmailPhone = Utils.findRequiredViewAsType(source, R.id.et_email_phone, "field 'mEtEmailPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtPassword2'", EditText.class);
    target.mLlVerifiedCode = Utils.findRequiredViewAsType(source, R.id.ll_verified_code, "field 'mLlVerifiedCode'", LinearLayout.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verified_code, "field 'mEtVerifyCode'", EditText.class);
    // The code button is both a field and a click source. It is found once as a plain View, cast
    // to CountdownView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode' and method 'getVerifyCode'");
    target.mCvGetVerifyCode = Utils.castView(view, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode'", CountdownView.class);
    cvGetVerifyCodeView = view;
    // The debouncing listener drops a repeat click that comes before the earlier one has been
    // processed, so a quick double tap calls getVerifyCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw' and method 'showOrHidePassword'");
    target.mIvShowHidePsw = Utils.castView(view, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw'", ImageView.class);
    ivShowHidePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw2, "field 'mIvShowHidePsw2' and method 'showOrHidePassword2'");
    target.mIvShowHidePsw2 = Utils.castView(view, R.id.iv_show_hide_psw2, "field 'mIvShowHidePsw2'", ImageView.class);
    ivShowHidePsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePassword2();
      }
    });
    // The reset button has no field on the activity; its view is kept only here.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'resetPassword'");
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmailPhone = null;
    target.mEtPassword = null;
    target.mEtPassword2 = null;
    target.mLlVerifiedCode = null;
    target.mEtVerifyCode = null;
    target.mCvGetVerifyCode = null;
    target.mIvShowHidePsw = null;
    target.mIvShowHidePsw2 = null;

    // Each stored view loses its listener before its reference here is dropped.
    cvGetVerifyCodeView.setOnClickListener(null);
    cvGetVerifyCodeView = null;
    ivShowHidePswView.setOnClickListener(null);
    ivShowHidePswView = null;
    ivShowHidePsw2View.setOnClickListener(null);
    ivShowHidePsw2View = null;
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;
  }
}
