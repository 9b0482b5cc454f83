/*
 * Screen for changing the password by typing the old one and the new one twice. modifyPassword
 * checks the three fields locally and, when they pass, hands the old and new password to a
 * ResetPasswordPresenter; the ClearContract.View2 onDone callback then closes the screen. Three
 * separate handlers show or hide each field's text, and the old-password row follows its field's
 * focus.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.mvp.contract.ClearContract;
import com.solnera.app.mvp.presenter.ResetPasswordPresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

public class ModifyPasswordActivity extends BaseMvpActivity
    implements ClearContract.View2 {

  /**
   * The caller is left open, so closing this screen returns to it.
   */
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
  }

  @BindView(R.id.et_old_password) EditText mEtOldPassword;
  @BindView(R.id.ll_old_password) LinearLayout mLlOldPassword;
  @BindView(R.id.et_new_password) EditText mEtNewPassword;
  @BindView(R.id.ll_new_password) LinearLayout mLlNewPassword;
  @BindView(R.id.et_new_password2) EditText mEtNewPassword2;
  @BindView(R.id.ll_new_password2) LinearLayout mLlNewPassword2;
  @BindView(R.id.iv_show_hide_old_psw) ImageView mIvShowHideOldPsw;
  @BindView(R.id.iv_show_hide_new_psw) ImageView mIvShowHideNewPsw;
  @BindView(R.id.iv_show_hide_new_psw2) ImageView mIvShowHideNewPsw2;

  protected ResetPasswordPresenter newPresenter() {
    return new ResetPasswordPresenter();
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
    return R.layout.activity_modify_password;
  }

  @Override
  protected void initView() {

  }

  private void onOldPasswordFocusChange(View view, boolean hasFocus) {
    mLlOldPassword.setSelected(hasFocus);
  }

  @Override
  protected void initData() {
    // Only the old-password field gets a focus listener; the two new-password rows keep their
    // initial selected state.
    mEtOldPassword.setOnFocusChangeListener(
        (view, hasFocus) -> onOldPasswordFocusChange(view, hasFocus));
  }

  @OnClick
  void modifyPassword() {
    String oldPassword = mEtOldPassword.getText().toString();
    String newPassword = mEtNewPassword.getText().toString();
    String newPassword2 = mEtNewPassword2.getText().toString();
    // Checks run in order and stop at the first failure: any empty field, then a new password or
    // its repeat shorter than 8 characters, then a mismatch. For example, old 'a' with new
    // 'abcd1234' typed twice passes all three, while 'abc1234' (7 characters) fails the length
    // check. The old password is checked only for emptiness.
    if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(
        newPassword2)) {
      showToast(getString(R.string.password_not_empty));
      return;
    }
    if (newPassword.length() < 8 || newPassword2.length() < 8) {
      showToast(getString(R.string.password_length_error));
      return;
    }
    // After this equality check the repeat carries no new data, so only the old password and the
    // first new password are passed on.
    if (!newPassword.equals(newPassword2)) {
      showToast(getString(R.string.password_does_not_match));
      return;
    }
    ((ResetPasswordPresenter) presenter).resetPassword(oldPassword, newPassword);
  }

  @Override
  public void onDone() {
    // Callback from ClearContract.View2; closing here returns to the screen that started this one.
    finish();
  }

  @OnClick
  void showOrHideOldPassword() {

    // Same toggle as the other two handlers, each on its own field and icon: plain text switches
    // to the masked text class with the closed-eye icon, and any other type switches to visible
    // with the open-eye icon.
    if (mEtOldPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHideOldPsw.setImageResource(R.drawable.ic_can_not_see);
      mEtOldPassword.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHideOldPsw.setImageResource(R.drawable.ic_can_see);
      mEtOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    // Moves the cursor back to the end after the input type change.
    mEtOldPassword.setSelection(mEtOldPassword.getText().toString().length());
  }

  @OnClick
  void showOrHideNewPassword() {

    if (mEtNewPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHideNewPsw.setImageResource(R.drawable.ic_can_not_see);
      mEtNewPassword.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHideNewPsw.setImageResource(R.drawable.ic_can_see);
      mEtNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    mEtNewPassword.setSelection(mEtNewPassword.getText().toString().length());
  }

  @OnClick
  void showOrHideNewPassword2() {

    if (mEtNewPassword2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHideNewPsw2.setImageResource(R.drawable.ic_can_not_see);
      mEtNewPassword2.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHideNewPsw2.setImageResource(R.drawable.ic_can_see);
      mEtNewPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    mEtNewPassword2.setSelection(mEtNewPassword2.getText().toString().length());
  }
}
