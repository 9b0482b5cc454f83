/*
 * Binds ConfigureWifiActivity's views and click handlers. The constructor looks up each required
 * view by ID in the source view and casts it into the activity's field. It wraps the Next,
 * password-toggle and Wi‑Fi-picker taps in debouncing listeners that call the matching activity
 * methods. The clicked views are kept so unbind can detach their listeners and null every bound
 * field.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ConfigureWifiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private ConfigureWifiActivity target;

  private View viewBtnNext;

  private View viewShowHidePsw;

  private View viewSelectWifi;

  public ConfigureWifiActivity_ViewBinding(final ConfigureWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw' and method 'showOrHidePassword'");
    target.mIvShowHidePsw = Utils.castView(view, R.id.iv_show_hide_psw, "field 'mIvShowHidePsw'", ImageView.class);
    viewShowHidePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePassword();
      }
    });
    target.mTvWifiStatu = Utils.findRequiredViewAsType(source, R.id.tv_wifi_statu, "field 'mTvWifiStatu'", TextView.class);
    target.mEtSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mEtSsid'", EditText.class);
    target.mCbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'mCbRemember'", CheckBox.class);
    // The Wi‑Fi picker row has no field; it is looked up only to attach the click that opens
    // showSelectWifiDialog.
    view = Utils.findRequiredView(source, R.id.ll_select_wifi, "method 'showSelectWifiDialog'");
    viewSelectWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectWifiDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigureWifiActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.mLlPassword = null;
    target.mEtPassword = null;
    target.mIvShowHidePsw = null;
    target.mTvWifiStatu = null;
    target.mEtSsid = null;
    target.mCbRemember = null;

    // Removing the listeners stops the views from holding callbacks into the released activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewShowHidePsw.setOnClickListener(null);
    viewShowHidePsw = null;
    viewSelectWifi.setOnClickListener(null);
    viewSelectWifi = null;
  }
}
