/*
 * Binds an inflated LoginActivity layout to its activity: the constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches debounced click listeners that call
 * switchLanguage, showOrHidePassword, login, register and forgotPassword. Views that carry a
 * listener are also kept here, so unbind can clear the activity's fields and detach every listener
 * it set. unbind may be called once; a second call throws.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private LoginActivity target;

  private View viewSwitchLanguage;

  private View viewSignUp;

  private View viewShowHidePsw;

  private View viewLogin;

  private View viewForgotPassword;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The language view is both a bound field and a click target, so it is found once, cast to
    // TextView for the field and given the listener. The string names both uses in the error
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_switch_language, "field 'mTvSwitchLanguage' and method 'switchLanguage'");
    target.mTvSwitchLanguage = Utils.castView(view, R.id.tv_switch_language, "field 'mTvSwitchLanguage'", TextView.class);
    viewSwitchLanguage = view;
    // The debouncing listener suppresses a click that follows another too quickly, so a double tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLanguage();
      }
    });
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw' and method 'showOrHidePassword'");
    target.mIvShowHidePsw = Utils.castView(view, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw'", ImageView.class);
    viewShowHidePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePassword();
      }
    });
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    // The login, sign-up and forgot-password views are click targets only, with no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'register'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'forgotPassword'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null after this, so its code must not touch them once
    // unbound.
    target.mTvSwitchLanguage = null;
    target.mEtUsername = null;
    target.mLlPassword = null;
    target.mEtPassword = null;
    target.mIvShowHidePsw = null;
    target.mCbProtocol = null;
    target.mTvProtocol = null;

    viewSwitchLanguage.setOnClickListener(null);
    viewSwitchLanguage = null;
    viewShowHidePsw.setOnClickListener(null);
    viewShowHidePsw = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
  }
}
