/*
 * Screen for binding or changing an email address or a phone number, with the choice set by two
 * boolean intent extras read in initView. The same field takes either value: getVerifyCode asks a
 * VerificationPresenter to send a code to it, and modifyEmail sends the value and the typed code
 * for checking. The LoadContract.View2 callbacks start the countdown view on onDone and close the
 * screen on onEmpty.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.mvp.contract.LoadContract;
import com.solnera.app.mvp.presenter.VerificationPresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.CountdownView;

public class ModifyEmailActivity extends BaseMvpActivity
    implements LoadContract.View2 {

  /**
   * In bind mode the caller stays open beneath this screen; in modify mode it is finished.
   */
  public static void start(Activity activity, boolean bindMode, boolean emailMode) {
    Intent intent = new Intent(activity, ModifyEmailActivity.class);
    intent.putExtra("commonExtraName", bindMode);
    intent.putExtra("isEmail", emailMode);
    activity.startActivity(intent);
    if (!bindMode) {
      activity.finish();
    }
  }

  @BindView(R.id.et_email) EditText mEtEmail;
  @BindView(R.id.et_verified_code) EditText mEtVerifyCode;
  @BindView(R.id.cv_get_verify_code) CountdownView mCvGetVerifyCode;

  private boolean emailMode;

  protected VerificationPresenter newPresenter() {
    return new VerificationPresenter();
  }

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void initWithBundle(Bundle savedInstanceState) {
    super.initWithBundle(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_email;
  }

  @Override
  protected void initView() {
    // Both extras default to false, so an intent without them gives the modify-phone title and the
    // phone hint; bindMode true with emailMode false gives the bind-phone title.
    boolean bindMode = getIntent().getBooleanExtra("commonExtraName", false);
    boolean emailMode = getIntent().getBooleanExtra("isEmail", false);
    // Kept for the click handlers, which use it to pick the toast text and to tell the presenter
    // which kind of value was typed.
    this.emailMode = emailMode;
    if (bindMode) {
      setTitle(emailMode ? R.string.bind_email : R.string.bind_phone);
    } else {
      setTitle(emailMode ? R.string.modify_email : R.string.modify_phone);
    }
    mEtEmail.setHint(emailMode ? R.string.input_email : R.string.input_phone);
  }

  @Override
  protected void initData() {
  }

  @OnClick
  void getVerifyCode() {
    String email = mEtEmail.getText().toString();
    if (TextUtils.isEmpty(email)) {
      // Only emptiness is checked before the request.
      showToast(getString(emailMode ? R.string.email_not_empty : R.string.phone_not_empty));
      return;
    }
    ((VerificationPresenter) presenter).sendCode(email, emailMode);
  }

  @OnClick
  void modifyEmail() {
    String email = mEtEmail.getText().toString();
    String verifyCode = mEtVerifyCode.getText().toString();
    if (TextUtils.isEmpty(email)) {
      showToast(getString(emailMode ? R.string.email_not_empty : R.string.phone_not_empty));
      return;
    }
    if (TextUtils.isEmpty(verifyCode)) {
      showToast(getString(R.string.verified_code_not_empty));
      return;
    }
    ((VerificationPresenter) presenter).verifyCode(email, verifyCode, emailMode);
  }

  @Override
  public void onDone() {
    mCvGetVerifyCode.start();
  }

  @Override
  public void onEmpty() {
    finish();
  }
}
