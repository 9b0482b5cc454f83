/*
 * Login screen: it shows the current language name, builds a protocol line with two tappable
 * links, checks the typed account, password and agreement box, and passes valid credentials to a
 * LoginPresenter2. The base activity's hooks drive setup: createPresenter supplies the presenter,
 * getLayoutId the layout, initView styles the views and initData attaches listeners. The @OnClick
 * methods are wired to views by the companion binding class, and onLogin opens the main screen.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.device.LanguageManager;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.LoginContract;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.presenter.LoginPresenter2;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

public class LoginActivity extends BaseMvpActivity implements LoginContract.View2 {

  /**
   * Opens the login screen in place of the caller: the caller is finished, and the switch fades in
   * and out instead of using the default animation.
   */
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, LoginActivity.class));
    activity.finish();
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @BindView(R.id.tv_switch_language) TextView mTvSwitchLanguage;
  @BindView(R.id.et_username) EditText mEtUsername;
  @BindView(R.id.ll_password) LinearLayout mLlPassword;
  @BindView(R.id.et_password) EditText mEtPassword;
  @BindView(R.id.iv_show_hide_psw) ImageView mIvShowHidePsw;
  @BindView(R.id.cb_protocol) CheckBox mCbProtocol;
  @BindView(R.id.tv_protocol) TextView mTvProtocol;

  protected LoginPresenter2 newPresenter() {
    return new LoginPresenter2();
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
    return R.layout.activity_login;
  }

  @Override
  protected void initView() {
    mTvSwitchLanguage.setText(LanguageManager.getLanguageName(this));
    // Builds the protocol text from four strings: parts one and three are grey, and parts two and
    // four use the theme colour and are clickable, opening the user agreement and the privacy
    // policy pages.
    SpanUtils.with(mTvProtocol).append(getString(R.string.resgiter_protocol1))
        .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
        .append(getString(R.string.resgiter_protocol2))
        .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
        .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false,
            view -> openUserAgreement(view))
        .append(getString(R.string.resgiter_protocol3))
        .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
        .append(getString(R.string.resgiter_protocol4))
        .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
        .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false,
            view -> openPrivacyPolicy(view))
        .create();
  }

  private void openUserAgreement(View view) {
    // Reports the lambda click to the VdsAgent SDK before opening the page, as the other click
    // lambdas in this class do.
    VdsAgent.lambdaOnClick(view);
    CommonWebActivity.start(this, LanguageManager.getTermsUrl(),
        getString(R.string.resgiter_protocol2));
  }

  private void openPrivacyPolicy(View view) {
    VdsAgent.lambdaOnClick(view);
    CommonWebActivity.start(this, LanguageManager.getPrivacyPolicyUrl(),
        getString(R.string.resgiter_protocol4));
  }

  private void toggleProtocolCheck(View view) {
    VdsAgent.lambdaOnClick(view);
    mCbProtocol.setChecked(!mCbProtocol.isChecked());
  }

  @Override
  protected void initData() {
    // A tap on the protocol text flips the agreement box; the link spans inside it have their own
    // handlers.
    findViewById(R.id.tv_protocol).setOnClickListener(view -> toggleProtocolCheck(view));
    mEtPassword.setOnFocusChangeListener(
        (view, hasFocus) -> onPasswordFocusChange(view, hasFocus));
    mEtUsername.setOnLongClickListener(view -> onPasswordLongClick(view));
  }

  /**
   * Returning false marks the long press as not consumed, so the field's default long-press
   * handling still runs.
   */
  private boolean onPasswordLongClick(View view) {
    return false;
  }

  private void onPasswordFocusChange(View view, boolean hasFocus) {
    // Mirrors the password field's focus onto the row's selected state.
    mLlPassword.setSelected(hasFocus);
  }

  @Override
  public void onLogin(LoginBean bean) {
    MainActivity.startAndFinish(this);
  }

  @OnClick
  void login() {
    // Validation stops at the first failure, in this order: empty account, empty password,
    // unticked agreement, each with its own toast. The raw texts are sent to the presenter only
    // when all three checks pass.
    KeyboardUtils.hideSoftInput(this);
    String username = mEtUsername.getText().toString();
    String password = mEtPassword.getText().toString();
    if (TextUtils.isEmpty(username)) {
      showToast(getString(R.string.email_or_phone_not_empty));
      return;
    }
    if (TextUtils.isEmpty(password)) {
      showToast(getString(R.string.password_not_empty));
      return;
    }
    if (!mCbProtocol.isChecked()) {
      showToast(getString(R.string.please_tick_the_agreement));
      return;
    }
    ((LoginPresenter2) presenter).login(username, password);
  }

  @OnClick
  void switchLanguage() {
    LanguageManager.showLanguageDialog(this, null);
  }

  @OnClick
  void register() {
    RegisterActivity.start(this);
  }

  @OnClick
  void forgotPassword() {
    ForgotPasswordActivity.start(this);
  }

  @OnClick
  void showOrHidePassword() {
    // A field showing plain text is switched back to the masked text class and the closed-eye
    // icon. Any other input type is switched to visible with the open-eye icon, so repeated taps
    // alternate between masked and visible.
    if (mEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_not_see);
      mEtPassword.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_see);
      mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    // Puts the cursor back at the end of the text after the input type change.
    mEtPassword.setSelection(mEtPassword.getText().toString().length());
  }
}
