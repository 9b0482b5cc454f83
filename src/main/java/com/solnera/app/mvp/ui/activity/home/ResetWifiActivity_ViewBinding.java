/*
 * Binds the five views of ResetWifiActivity by id and type, and makes btn_next call
 * startConfigureWifiActivity through a debouncing listener. The button view is kept in a field so
 * that unbind can remove this listener after nulling the activity's fields.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ResetWifiActivity_ViewBinding implements Unbinder {
  private ResetWifiActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View nextButtonView;

  public ResetWifiActivity_ViewBinding(final ResetWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mCbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'mCbConfirm'", CheckBox.class);
    // A single lookup serves both the field and the click handler. The description names both in
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'startConfigureWifiActivity'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
    // taps start the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startConfigureWifiActivity();
      }
    });
    target.mIvDeviceImg = Utils.findRequiredViewAsType(source, R.id.iv_device_img, "field 'mIvDeviceImg'", ImageView.class);
    target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mCbConfirm = null;
    target.mBtnNext = null;
    target.mIvDeviceImg = null;
    target.mTvAgree = null;

    // Without this, the button would keep a listener that refers to the activity after unbind.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
