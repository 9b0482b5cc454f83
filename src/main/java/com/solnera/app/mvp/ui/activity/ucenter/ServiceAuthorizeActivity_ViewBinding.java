/*
 * Connects ServiceAuthorizeActivity's annotated fields to views in its layout and routes taps on
 * the connect button to connect(). The constructor looks up each required id, casts it to the
 * field's type and attaches a click listener. unbind clears those fields and the listener again
 * and may run only once per binding.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ServiceAuthorizeActivity_ViewBinding implements Unbinder {
  private ServiceAuthorizeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View connectView;

  public ServiceAuthorizeActivity_ViewBinding(final ServiceAuthorizeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mLlNoConnect = Utils.findRequiredViewAsType(source, R.id.ll_no_connect, "field 'mLlNoConnect'", LinearLayout.class);
    target.mLlConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'mLlConnected'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect' and method 'connect'");
    target.mBtnConnect = Utils.castView(view, R.id.btn_connect, "field 'mBtnConnect'", Button.class);
    connectView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap calls connect() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connect();
      }
    });
    target.mTvCancelConnectHint = Utils.findRequiredViewAsType(source, R.id.tv_cancel_connect_hint, "field 'mTvCancelConnectHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAuthorizeActivity target = this.target;
    // target is set to null below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mLlNoConnect = null;
    target.mLlConnected = null;
    target.mBtnConnect = null;
    target.mTvCancelConnectHint = null;

    // Detaching the listener drops its reference to the activity.
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
