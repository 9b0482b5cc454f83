/*
 * Binds the example fragment's result text view and routes debounced clicks on the send button to
 * the fragment's doClick, passing the clicked view along. unbind clears the field and the listener
 * and refuses a second call.
 */
package com.solnera.app.mvp.ui.fragment.example;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class CommonExampleFragment_ViewBinding implements Unbinder {
  private CommonExampleFragment target;

  private View sendToActivityView;

  public CommonExampleFragment_ViewBinding(final CommonExampleFragment target, View source) {
    this.target = target;

    View view;
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result_fragment, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_to_activity, "method 'doClick'");
    sendToActivityView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // guards against a double tap posting two messages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonExampleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result = null;

    // Detaching the listener here releases its captured reference to the fragment.
    sendToActivityView.setOnClickListener(null);
    sendToActivityView = null;
  }
}
