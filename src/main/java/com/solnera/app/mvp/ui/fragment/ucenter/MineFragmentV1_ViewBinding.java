/*
 * Connects MineFragmentV1 to its inflated layout. The constructor looks up each required view by
 * id, fills the fragment's three annotated view fields, and attaches click listeners that call the
 * fragment's navigation methods; unbind undoes all of this. The views that carry listeners are
 * kept in fields so unbind can detach them. The constructor must run before the fragment reads its
 * view fields, and unbind may be called only once.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class MineFragmentV1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private MineFragmentV1 target;

  private View avatarView;
  private View nameView;
  private View shareView;
  private View alarmRecordView;
  private View settingView;
  private View helpFeedbackView;
  private View aboutView;

  public MineFragmentV1_ViewBinding(final MineFragmentV1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'startPersonalSettingActivity'");
    // castView throws if the view found is not an ImageView.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops repeated taps until the current one has been handled, so a
    // quick double tap does not launch the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonalSettingActivity();
      }
    });
    // The name text and the avatar lead to the same method, so both open personal settings.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'startPersonalSettingActivity'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonalSettingActivity();
      }
    });
    // Email has no click handler, so it only needs a typed lookup and no listener view is kept for
    // it.
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    // The menu rows are looked up only to take clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.sb_share, "method 'startDeviceShareActivity'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDeviceShareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_alarm_record, "method 'startAlarmRecordActivity'");
    alarmRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAlarmRecordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting, "method 'startSettingActivity'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_help_and_feedback, "method 'startHelpFeedbackActivity'");
    helpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelpFeedbackActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_about, "method 'startAboutActivity'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAboutActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentV1 target = this.target;
    // Copies target to a local first so it can be cleared before the fields are nulled; a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to views that belong to the old layout.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvEmail = null;

    // Removing the listeners stops the view tree from holding the anonymous classes, which refer
    // back to the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    alarmRecordView.setOnClickListener(null);
    alarmRecordView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpFeedbackView.setOnClickListener(null);
    helpFeedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
