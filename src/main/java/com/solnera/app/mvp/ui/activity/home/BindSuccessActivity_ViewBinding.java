/*
 * Binds BindSuccessActivity's three view fields from the layout and wires the complete button to
 * modifyDeviceName; unbind undoes both.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class BindSuccessActivity_ViewBinding implements Unbinder {
  private BindSuccessActivity target;

  private View completeView;

  public BindSuccessActivity_ViewBinding(BindSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    target.mTvBindSuccessHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_success_hint, "field 'mTvBindSuccessHint'", TextView.class);
    target.mTvGiveNameHint = Utils.findRequiredViewAsType(source, R.id.tv_give_name_hint, "field 'mTvGiveNameHint'", TextView.class);
    // The button has no field on the activity, so completeView here holds the only reference to
    // it, and unbind uses that reference to drop the listener.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'modifyDeviceName'");
    completeView = view;
    // Debounced so a quick double tap cannot send bindDevice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyDeviceName();
      }
    });
  }

  @Override
  public void unbind() {
    BindSuccessActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDeviceName = null;
    target.mTvBindSuccessHint = null;
    target.mTvGiveNameHint = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
