/*
 * Demonstrates two-way messaging over EventBus. The button posts a Caption carrying
 * message_fragment for the activity to receive. Any Content event posted elsewhere is shown in the
 * result text view. Both rely on isEventBusEnabled returning true.
 */
package com.solnera.app.mvp.ui.fragment.example;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.event.Caption;
import com.solnera.app.event.Content;
import com.solnera.common.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonExampleFragment extends BaseFragment {

  @BindView(R.id.tv_result_fragment) TextView tv_result;

  @OnClick(R.id.btn_send_to_activity) public void doClick(View view) {
    // Post a message to activity through EventBus
    postFragmentMessage();
  }

  private void postFragmentMessage() {
    Caption caption = new Caption("message_fragment");
    EventBus.getDefault().post(caption);
  }

  /**
   * Delivered on the main thread even when posted from a background thread, so setting the text
   * here is allowed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showMessage(Content event) {
    tv_result.setText(event.getValue());
  }

  @Override protected boolean isEventBusEnabled() {
    return true;
  }

  @Override protected void initView() {

  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_other;
  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {

  }
}
