/*
 * Attaches ModifyUsernameActivity to its layout: the constructor fills mEtUsername and routes
 * clicks on btn_complete to modifyUsername, while unbind clears the field and the listener. Unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class ModifyUsernameActivity_ViewBinding implements Unbinder {
  private ModifyUsernameActivity target;

  /**
   * Kept only so unbind can detach the listener, because the button has no field in the activity.
   */
  private View completeView;

  public ModifyUsernameActivity_ViewBinding(final ModifyUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'modifyUsername'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyUsername();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyUsernameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;

    // Clearing the listener drops the handler that captured the activity.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
