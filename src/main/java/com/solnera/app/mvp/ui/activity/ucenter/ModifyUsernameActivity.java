/*
 * Screen for editing the user name. launch puts the current name into the "name" extra, and
 * initView prefills the input from it. The complete button sends the text unchanged to
 * ProfilePresenter.updateProfile, and the presenter reports back through onDone, which closes the
 * screen.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.mvp.contract.ResetContract;
import com.solnera.app.mvp.presenter.ProfilePresenter;
import com.solnera.common.base.BaseMvpActivity;

public class ModifyUsernameActivity extends BaseMvpActivity<ProfilePresenter> implements ResetContract.View2 {
  @BindView(R.id.et_username)
  EditText mEtUsername;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_username;
  }

  public static void launch(Context context, String username) {
    Intent intent = new Intent(context, ModifyUsernameActivity.class);
    intent.putExtra("name", username);
    context.startActivity(intent);
  }

  @Override
  protected ProfilePresenter createPresenter() {
    return new ProfilePresenter();
  }

  @Override
  protected void initWithBundle(Bundle bundle) {
    super.initWithBundle(bundle);
  }

  @Override
  protected void initView() {
    // A null or empty extra leaves the field blank instead of setting it.
    String username = getIntent().getStringExtra("name");
    if (!TextUtils.isEmpty(username)) {
      mEtUsername.setText(username);
    }
  }

  @Override
  protected void initData() {

  }

  @OnClick(R.id.btn_complete)
  void modifyUsername() {
    String username = mEtUsername.getText().toString();
    // Only zero-length text is rejected; a name made of spaces such as "  " passes and is sent as
    // is.
    if (TextUtils.isEmpty(username)) {
      showToast(getString(R.string.user_name_not_empty));
    } else {
      presenter.updateProfile(username);
    }
  }

  @Override
  public void onDone() {
    finish();
  }
}
