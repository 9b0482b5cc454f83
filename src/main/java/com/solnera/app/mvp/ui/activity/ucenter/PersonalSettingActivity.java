/*
 * Profile settings screen that shows the avatar, name, email and phone from a UserInfoBean passed
 * in the launch intent and routes taps to the editing screens. An avatar change goes through a
 * camera-or-gallery popup, a cropped pick and SessionPresenter.uploadFile. The chosen local path
 * is stored in avatarPath so that showMessage2 can display it later. onName hands a string from
 * the presenter on to changeAvatar. Edits made on other screens come back as ProfileData events on
 * the main thread, which is why isEventBusEnabled returns true.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AppUtils;
import com.solnera.app.event.ProfileData;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.MessageContract;
import com.solnera.app.mvp.presenter.SessionPresenter;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.GlideImageEngine;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.SelectPicturePopup;
import com.solnera.common.widget.SettingBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalSettingActivity extends BaseMvpActivity<SessionPresenter>
    implements MessageContract.View2 {
  @BindView(R.id.iv_avatar)
  ImageView mIvAvatar;
  @BindView(R.id.sb_name)
  SettingBar mSbName;
  @BindView(R.id.sb_email)
  SettingBar mSbEmail;
  @BindView(R.id.sb_phone)
  SettingBar mSbPhone;
  @BindView(R.id.sb_modify_password)
  SettingBar mSbModifyPassword;
  @BindView(R.id.tv_log_out)
  TextView mTvLogOut;

  /**
   * Set only when the picker returns a file and null before that; showMessage2 reads it.
   */
  private String avatarPath;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_personal_setting;
  }

  /**
   * The bean travels as a Serializable extra, so initView must read it with getSerializableExtra
   * under the same "user_info_bean" key.
   */
  public static void launch(Context context, UserInfoBean userInfoBean) {
    Intent intent = new Intent(context, PersonalSettingActivity.class);
    intent.putExtra("user_info_bean", userInfoBean);
    context.startActivity(intent);
  }

  @Override
  protected SessionPresenter createPresenter() {
    return new SessionPresenter();
  }

  @Override
  protected void initWithBundle(Bundle bundle) {
    super.initWithBundle(bundle);
  }

  @Override
  protected void initView() {
    UserInfoBean userInfoBean =
        (UserInfoBean) getIntent().getSerializableExtra("user_info_bean");

    // Without a bean, every row and the log-out text keep their layout defaults.
    if (userInfoBean != null) {
      // Both branches load getNewAvatar; when it is empty, the default drawable is also passed a
      // second time.
      if (!TextUtils.isEmpty(userInfoBean.getNewAvatar())) {
        ImageLoader.getInstance().load(this, userInfoBean.getNewAvatar(), mIvAvatar,
            R.drawable.ic_avatar_default);
      } else {
        ImageLoader.getInstance().load(this, userInfoBean.getNewAvatar(), mIvAvatar,
            R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
      }

      mSbName.getRightView().setText(userInfoBean.getName());

      mSbEmail.getRightView().setText(userInfoBean.getEmail());

      mSbPhone.getRightView().setText(userInfoBean.getPhone());

      // Builds the log-out line from two strings: the first in grey, the second in red and
      // clickable, and a click on it opens the account log-out screen.
      SpanUtils.with(mTvLogOut)
          .append(getString(R.string.log_out1)).setForegroundColor(ContextCompat.getColor(this,
          R.color.color_999999))
          .append(getString(R.string.log_out2)).setForegroundColor(ContextCompat.getColor(this,
          R.color.color_ef2626)).setClickSpan(ContextCompat.getColor(this,
          R.color.color_ef2626), false, view1 -> openLogOutAccount(userInfoBean, view1)).create();
    }
  }

  /**
   * Uses the bean captured in initView, so the name passed on is the one from the launch intent,
   * not a later edit received by event.
   */
  private void openLogOutAccount(UserInfoBean userInfoBean, View view) {
    VdsAgent.lambdaOnClick(view);
    LogOutAccountActivity.start(this, userInfoBean.getName());
  }

  @Override
  protected void initData() {

  }

  @OnClick(R.id.btn_login_out)
  void loginOut() {
    // The logout request is sent only after the user confirms; cancelling just closes the dialog.
    new MessageDialog.Builder(this)
        .setMessage(R.string.is_sign_out)
        .setConfirmText(R.string.common_confirm)
        .setCancelText(R.string.common_cancel)
        .setListener(new MessageDialog.ButtonListener() {
          @Override
          public void onConfirm(CommonDialog2 dialog) {
            presenter.logout();
          }

          @Override
          public void onCancel(CommonDialog2 dialog) {

          }
        })
        .show();
  }

  @OnClick(R.id.ll_avatar)
  void selectPicture() {
    // The camera and gallery paths share the same crop settings (200 by 200, free-style) and the
    // same result handling; only the source differs, and the gallery requires exactly one image.
    new XPopup.Builder(this).asCustom(
        new SelectPicturePopup(this, new SelectPicturePopup.PictureSelectListener() {
          @Override
          public void onCameraSelected() {
            PictureSelector.create(PersonalSettingActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isAndroidQTransform(AppUtils.isAndroidQOrLater())
                .isEnableCrop(true)
                .cropImageWideHigh(200, 200)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                  @Override
                  public void onResult(List<LocalMedia> result) {
                    // An empty result list leaves avatarPath and the avatar untouched.
                    if (result.size() > 0) {
                      // On Android Q and later, the transformed copy's path is used without an
                      // emptiness check. Earlier versions try the real path first, then the crop
                      // path, then the raw path. For example, a pre-Q result with an empty real
                      // path and a crop path X uploads X.
                      if (AppUtils.isAndroidQOrLater()) {
                        avatarPath = result.get(0).getAndroidQToPath();
                      } else if (!TextUtils.isEmpty(result.get(0).getRealPath())) {
                        //Real Path
                        avatarPath = result.get(0).getRealPath();
                      } else if (!TextUtils.isEmpty(result.get(0).getCutPath())) {
                        avatarPath = result.get(0).getCutPath();
                      } else {
                        avatarPath = result.get(0).getPath();
                      }

                      String mimeType = result.get(0).getMimeType();

                      // The upload is tagged "avatar"; the shown image is not changed here but in
                      // showMessage2, once the presenter calls it.
                      presenter.uploadFile(avatarPath, mimeType, "avatar");
                    }
                  }

                  @Override
                  public void onCancel() {

                  }
                });
          }

          @Override
          public void onPictureSelected() {
            PictureSelector.create(PersonalSettingActivity.this)
                .openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .minSelectNum(1)
                .imageEngine(GlideImageEngine.getInstance())
                .isAndroidQTransform(AppUtils.isAndroidQOrLater())
                .isEnableCrop(true)
                .cropImageWideHigh(200, 200)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                  @Override
                  public void onResult(List<LocalMedia> result) {
                    // Same fallback order as the camera branch.
                    if (result.size() > 0) {
                      if (AppUtils.isAndroidQOrLater()) {
                        avatarPath = result.get(0).getAndroidQToPath();
                      } else if (!TextUtils.isEmpty(result.get(0).getRealPath())) {
                        //Real Path
                        avatarPath = result.get(0).getRealPath();
                      } else if (!TextUtils.isEmpty(result.get(0).getCutPath())) {
                        avatarPath = result.get(0).getCutPath();
                      } else {
                        avatarPath = result.get(0).getPath();
                      }

                      String mimeType = result.get(0).getMimeType();

                      presenter.uploadFile(avatarPath, mimeType, "avatar");
                    }
                  }

                  @Override
                  public void onCancel() {

                  }
                });
          }
        })).show();
  }

  @OnClick(R.id.sb_name)
  void modifyName() {
    // Passes the name currently shown, so a name received by event is what the next screen
    // prefills.
    ModifyUsernameActivity.launch(this, mSbName.getRightView().getText().toString());
  }

  @OnClick(R.id.sb_email)
  void modifyEmail() {
    // An empty email row opens ModifyEmailActivity, and a filled one opens VerifyEmailActivity
    // with the current value. The trailing boolean is true here and false in modifyPhone, which is
    // how both rows share these screens.
    if (TextUtils.isEmpty(mSbEmail.getRightView().getText().toString())) {
      ModifyEmailActivity.start(this, true, true);
    } else {
      VerifyEmailActivity.start(this, mSbEmail.getRightView().getText().toString(), true);
    }
  }

  @OnClick(R.id.sb_phone)
  void modifyPhone() {
    // Same branching as modifyEmail, but with the phone value and false as the trailing flag.
    if (TextUtils.isEmpty(mSbPhone.getRightView().getText().toString())) {
      ModifyEmailActivity.start(this, true, false);
    } else {
      VerifyEmailActivity.start(this, mSbPhone.getRightView().getText().toString(), false);
    }
  }

  @OnClick(R.id.sb_modify_password)
  void startModifyPasswordActivity() {
    ModifyPasswordActivity.start(this);
  }

  @Override
  public void showMessage2(String message) {
    // A null or empty message leaves the avatar as it is; otherwise the local file at avatarPath
    // is shown.
    if (!TextUtils.isEmpty(message)) {
      ImageLoader.getInstance().load(this, avatarPath, mIvAvatar);
    }
  }

  @Override
  public void onName(String avatar) {
    presenter.changeAvatar(avatar);
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void modifyUserInfo(ProfileData userInfo) {
    String name = userInfo.getUserName();
    String phone = userInfo.getAddress();
    String email = userInfo.getNickname();
    if (!TextUtils.isEmpty(name)) {
      mSbName.getRightView().setText(name);
    } else if (!TextUtils.isEmpty(phone)) {
      mSbPhone.getRightView().setText(phone);
    } else if (!TextUtils.isEmpty(email)) {
      mSbEmail.getRightView().setText(email);
    }
  }

}
