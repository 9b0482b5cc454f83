/*
 * Connects ModifyPasswordActivity to its inflated layout. The constructor looks up each required
 * view in source and stores the three password inputs, their three containers and the three eye
 * icons in the activity's fields. It also wires click handlers for the icons and for the complete
 * button, and keeps the four clickable views in this object so unbind can later detach their
 * listeners. The constructor runs once after the layout exists, and unbind runs once afterwards; a
 * second unbind throws.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and also serves as the "already unbound" marker, because unbind nulls it
   * first.
   */
  private ModifyPasswordActivity target;

  private View showHideOldPswView;

  private View showHideNewPswView;

  private View showHideNewPsw2View;

  private View completeView;

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    // One local is reused for the four click targets: each is fetched, cast into its activity
    // field where one exists, remembered here, then given its listener.
    View view;
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'mEtNewPassword2'", EditText.class);
    target.mLlOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_old_password, "field 'mLlOldPassword'", LinearLayout.class);
    target.mLlNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'mLlNewPassword'", LinearLayout.class);
    target.mLlNewPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_new_password2, "field 'mLlNewPassword2'", LinearLayout.class);
    // findRequiredView throws if the id is absent, and the description names both the field and
    // the method, so the error points at what the layout lacks.
    view = Utils.findRequiredView(source, R.id.iv_show_hide_old_psw, "field 'mIvShowHideOldPsw' and method 'showOrHideOldPassword'");
    target.mIvShowHideOldPsw = Utils.castView(view, R.id.iv_show_hide_old_psw, "field 'mIvShowHideOldPsw'", ImageView.class);
    showHideOldPswView = view;
    // Each listener captures the final target, so the view keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHideOldPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_new_psw, "field 'mIvShowHideNewPsw' and method 'showOrHideNewPassword'");
    target.mIvShowHideNewPsw = Utils.castView(view, R.id.iv_show_hide_new_psw, "field 'mIvShowHideNewPsw'", ImageView.class);
    showHideNewPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHideNewPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_hide_new_psw2, "field 'mIvShowHideNewPsw2' and method 'showOrHideNewPassword2'");
    target.mIvShowHideNewPsw2 = Utils.castView(view, R.id.iv_show_hide_new_psw2, "field 'mIvShowHideNewPsw2'", ImageView.class);
    showHideNewPsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHideNewPassword2();
      }
    });
    // The complete button gets a handler but no activity field, so completeView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'modifyPassword'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Checking target first makes a repeated unbind fail at once instead of calling
    // setOnClickListener on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtNewPassword2 = null;
    target.mLlOldPassword = null;
    target.mLlNewPassword = null;
    target.mLlNewPassword2 = null;
    target.mIvShowHideOldPsw = null;
    target.mIvShowHideNewPsw = null;
    target.mIvShowHideNewPsw2 = null;

    // Listeners are removed before the references are dropped, so the views stop pointing at the
    // anonymous handlers that hold the activity.
    showHideOldPswView.setOnClickListener(null);
    showHideOldPswView = null;
    showHideNewPswView.setOnClickListener(null);
    showHideNewPswView = null;
    showHideNewPsw2View.setOnClickListener(null);
    showHideNewPsw2View = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
