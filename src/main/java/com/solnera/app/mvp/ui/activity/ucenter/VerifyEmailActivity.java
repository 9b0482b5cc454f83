/*
 * Shows a screen that asks the user to verify either an email address or a phone number before
 * changing it, with the mode chosen by the isEmail flag given to start. initView reads both extras
 * and picks the title, hint and button text for that mode. Tapping the button asks the presenter
 * for a code, and onDone then opens the code-entry screen with the same values. A ProfileData
 * event closes this screen.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.SaveContract;
import com.solnera.app.mvp.presenter.DeviceSwitchPresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyEmailActivity extends BaseMvpActivity implements SaveContract.View2 {
  @BindView(R.id.tv_hint) TextView mTvHint;
  @BindView(R.id.btn_verify_email) Button mBtnVerifyEmail;

  private String email;
  private boolean isEmail;

  @Override protected BasePresenter createPresenter() {
    return createVerifyPresenter();
  }

  public static void start(Context context, String email, boolean isEmail) {
    Intent starter = new Intent(context, VerifyEmailActivity.class);
    starter.putExtra("email", email);
    starter.putExtra("isEmail", isEmail);
    context.startActivity(starter);
  }

  protected DeviceSwitchPresenter createVerifyPresenter() {
    return new DeviceSwitchPresenter();
  }

  @Override protected void initWithBundle(Bundle bundle) {
    super.initWithBundle(bundle);
  }

  @Override protected void initView() {
    email = getIntent().getStringExtra("email");
    // A missing isEmail extra falls back to false, so the screen then uses the phone wording.
    isEmail = getIntent().getBooleanExtra("isEmail", false);
    setTitle(isEmail ? R.string.modify_email : R.string.modify_phone);
    mTvHint.setText(isEmail ? R.string.modify_email_hint : R.string.modify_phone_hint);
    mBtnVerifyEmail.setText(isEmail ? R.string.verify_email : R.string.verify_phone);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_verify_email;
  }

  @Override protected void initData() {

  }

  /**
   * The cast relies on createPresenter, which here returns the DeviceSwitchPresenter built by
   * createVerifyPresenter.
   */
  @OnClick(R.id.btn_verify_email) void getVerifyCode() {
    ((DeviceSwitchPresenter) presenter).requestSetting(email, isEmail);
  }

  @Override
  public void onDone() {
    // The verified address and mode are passed on unchanged, so the code-entry screen works on the
    // same target as this one.
    FillInVerifyCodeActivity.start(VerifyEmailActivity.this, email, isEmail);
  }

  /**
   * Delivered on the main thread; the event's contents are ignored, and any ProfileData post
   * simply finishes this screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void modifyEmail(ProfileData _modifyEmail) {
    finish();
  }

  @Override protected boolean isEventBusEnabled() {
    return true;
  }
}
