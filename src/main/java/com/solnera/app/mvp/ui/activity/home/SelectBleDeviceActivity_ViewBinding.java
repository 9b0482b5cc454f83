/*
 * Connects SelectBleDeviceActivity to its inflated layout. The constructor stores eight views from
 * source in the activity's fields and wires btn_next to next() through DebouncingOnClickListener.
 * The refresh labels and list rows get their listeners in the activity's initData, not here.
 * unbind nulls every field and clears the next listener, and it may run only once per binding.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class SelectBleDeviceActivity_ViewBinding implements Unbinder {
  private SelectBleDeviceActivity target;

  /**
   * Kept because btn_next is the only view here whose listener unbind must clear.
   */
  private View viewBtnNext;

  public SelectBleDeviceActivity_ViewBinding(final SelectBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; a missing view or wrong type is reported using the description
    // string.
    target.mTvAutoDiscoverDevice = Utils.findRequiredViewAsType(source, R.id.tv_auto_discover_device, "field 'mTvAutoDiscoverDevice'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvPhoneCloseToDevice = Utils.findRequiredViewAsType(source, R.id.tv_phone_close_to_device, "field 'mTvPhoneCloseToDevice'", TextView.class);
    target.mFlBleSearch = Utils.findRequiredViewAsType(source, R.id.fl_ble_search, "field 'mFlBleSearch'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyLayout'", LinearLayout.class);
    target.mTvRefreshAgain = Utils.findRequiredViewAsType(source, R.id.tv_refresh_again, "field 'mTvRefreshAgain'", TextView.class);
    // Found and cast in two steps because the same view is both stored in mBtnNext and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // Debounced clicks go to next(), which stops scanning and moves to SelectAddWayActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    SelectBleDeviceActivity target = this.target;
    // A second unbind throws rather than running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, updateViewState returns early for any late scan callback.
    target.mTvAutoDiscoverDevice = null;
    target.mTvRefresh = null;
    target.mTvPhoneCloseToDevice = null;
    target.mFlBleSearch = null;
    target.mRecyclerView = null;
    target.mLlEmptyLayout = null;
    target.mTvRefreshAgain = null;
    target.mBtnNext = null;

    // Clearing the listener drops its reference to the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
