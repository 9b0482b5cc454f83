/*
 * Wires FillInVerifyCodeActivity to its layout. The constructor finds the code widget and the hint
 * text by id and puts them into the activity's fields. It then makes btn_confirm call
 * getVerifyCode on click. unbind undoes this and may run only once.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.VerificationCodeView;

public class FillInVerifyCodeActivity_ViewBinding implements Unbinder {
  private FillInVerifyCodeActivity target;

  private View btnConfirmView;

  public FillInVerifyCodeActivity_ViewBinding(final FillInVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mVerificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationcodeview'", VerificationCodeView.class);
    target.mTvFillInVerifyCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_fill_in_verify_code_hint, "field 'mTvFillInVerifyCodeHint'", TextView.class);
    // The activity has no field for the confirm button, so the reference is kept here only so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'getVerifyCode'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    FillInVerifyCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerificationcodeview = null;
    target.mTvFillInVerifyCodeHint = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
