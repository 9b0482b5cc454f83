/*
 * Wires RegisterActivity's bound fields and click methods to the inflated layout. The constructor
 * looks up each view by id, casts it to the field's type, and stores it in the activity. It also
 * attaches DebouncingOnClickListener wrappers for five click targets: get code, the two show/hide
 * icons, the region row and submit. unbind clears every field and listener. It may run only once,
 * because a second call finds target null and throws IllegalStateException.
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
import com.solnera.common.widget.CountdownView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These references to the clickable views let unbind remove their listeners later.
   */
  private View viewGetVerifyCode;

  private View viewShowHidePsw;

  private View viewShowHidePsw2;

  private View viewSelectRegion;

  private View viewSubmit;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent from the layout. The quoted field name
    // identifies which binding failed.
    target.mEtEmailPhone = Utils.findRequiredViewAsType(source, R.id.et_email_phone, "field 'mEtEmailPhone'", EditText.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
    target.mLlPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_password2, "field 'mLlPassword2'", LinearLayout.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtPassword2'", EditText.class);
    target.mLlVerifiedCode = Utils.findRequiredViewAsType(source, R.id.ll_verified_code, "field 'mLlVerifiedCode'", LinearLayout.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verified_code, "field 'mEtVerifyCode'", EditText.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast to CountdownView.
    view = Utils.findRequiredView(source, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode' and method 'getVerifyCode'");
    target.mCvGetVerifyCode = Utils.castView(view, R.id.cv_get_verify_code, "field 'mCvGetVerifyCode'", CountdownView.class);
    viewGetVerifyCode = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls getVerifyCode
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw' and method 'showOrHidePassword'");
    target.mIvShowHidePsw = Utils.castView(view, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw'", ImageView.class);
    viewShowHidePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw2, "field 'mIvShowHidePsw2' and method 'showOrHidePassword2'");
    target.mIvShowHidePsw2 = Utils.castView(view, R.id.iv_show_hide_psw2, "field 'mIvShowHidePsw2'", ImageView.class);
    viewShowHidePsw2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePassword2();
      }
    });
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    target.mTvSelectRegion = Utils.findRequiredViewAsType(source, R.id.tv_select_region, "field 'mTvSelectRegion'", TextView.class);
    // The region row has no field of its own and is bound only for its click. The region text is
    // bound separately as mTvSelectRegion.
    view = Utils.findRequiredView(source, R.id.ll_select_region, "method 'selectRegion'");
    viewSelectRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRegion();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mEtEmailPhone = null;
    target.mLlPassword = null;
    target.mLlPassword2 = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtPassword2 = null;
    target.mLlVerifiedCode = null;
    target.mEtVerifyCode = null;
    target.mTvProtocol = null;
    target.mCvGetVerifyCode = null;
    target.mIvShowHidePsw = null;
    target.mIvShowHidePsw2 = null;
    target.mCbProtocol = null;
    target.mTvSelectRegion = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewShowHidePsw.setOnClickListener(null);
    viewShowHidePsw = null;
    viewShowHidePsw2.setOnClickListener(null);
    viewShowHidePsw2 = null;
    viewSelectRegion.setOnClickListener(null);
    viewSelectRegion = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
