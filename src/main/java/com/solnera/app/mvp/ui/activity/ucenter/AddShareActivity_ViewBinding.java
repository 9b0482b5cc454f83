/*
 * Connects AddShareActivity's email field, hint text and device image from the inflated layout,
 * and routes taps on the confirm button to confirm. unbind undoes all of it and may run only once.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class AddShareActivity_ViewBinding implements Unbinder {
  private AddShareActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View confirmButton;

  public AddShareActivity_ViewBinding(final AddShareActivity target, View source) {
    this.target = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvAddShareHint = Utils.findRequiredViewAsType(source, R.id.tv_add_share_hint, "field 'mTvAddShareHint'", TextView.class);
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmButton = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself after a
    // handled one, which guards confirm against quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mTvAddShareHint = null;
    target.mIvDevice = null;

    // Removing the listener drops the button's path back to the activity through the captured
    // target.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
