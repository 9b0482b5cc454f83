/*
 * Binds PersonalSettingActivity to its layout. The constructor looks up each view by id and fills
 * the activity's avatar, setting-row and log-out text fields. It also attaches click handlers that
 * call modifyName, modifyEmail, modifyPhone, startModifyPasswordActivity, loginOut and
 * selectPicture. The six clickable views are kept here so unbind can remove their listeners after
 * clearing the activity's fields, and a second unbind throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * This field and the five below exist only for unbind; btn_login_out and ll_avatar have no
   * activity field, so these are the only references to them.
   */
  private View nameView;

  private View emailView;

  private View phoneView;

  private View modifyPasswordView;

  private View loginOutView;

  private View avatarView;

  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // The name row is both a field and a click target, so the view is fetched once, cast to
    // SettingBar for the field, then given its listener.
    view = Utils.findRequiredView(source, R.id.sb_name, "field 'mSbName' and method 'modifyName'");
    target.mSbName = Utils.castView(view, R.id.sb_name, "field 'mSbName'", SettingBar.class);
    nameView = view;
    // Each handler is wrapped in DebouncingOnClickListener, which drops rapid repeat clicks, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_email, "field 'mSbEmail' and method 'modifyEmail'");
    target.mSbEmail = Utils.castView(view, R.id.sb_email, "field 'mSbEmail'", SettingBar.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_phone, "field 'mSbPhone' and method 'modifyPhone'");
    target.mSbPhone = Utils.castView(view, R.id.sb_phone, "field 'mSbPhone'", SettingBar.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_modify_password, "field 'mSbModifyPassword' and method 'startModifyPasswordActivity'");
    target.mSbModifyPassword = Utils.castView(view, R.id.sb_modify_password, "field 'mSbModifyPassword'", SettingBar.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startModifyPasswordActivity();
      }
    });
    // The log-out text is bound only as a field; the activity builds its clickable part with a
    // span.
    target.mTvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'mTvLogOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'loginOut'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOut();
      }
    });
    // The whole avatar container, not only the image, receives the click that opens the picker.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'selectPicture'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPicture();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // Reading target into a local and nulling it first makes a second call throw instead of
    // reaching the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mSbName = null;
    target.mSbEmail = null;
    target.mSbPhone = null;
    target.mSbModifyPassword = null;
    target.mTvLogOut = null;

    // Detaching listeners before dropping references breaks the link from each view to the handler
    // that captured the activity.
    nameView.setOnClickListener(null);
    nameView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
