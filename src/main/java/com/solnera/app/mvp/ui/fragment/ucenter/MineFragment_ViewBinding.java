/*
 * Binds MineFragment's layout in the same way as the V1 binding, with three extra typed fields for
 * a more-services section: a RecyclerView, a TextView and a LinearLayout. These three get no click
 * listeners. The device-share and alarm-record clicks are looked up under the ids rl_device_share
 * and rl_alarm_record instead of sb_share and sb_alarm_record, so this binding needs a layout that
 * defines those ids. The same rules apply: build the binding before using the fields, and unbind
 * once.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is non-null, the bindings are live.
   */
  private MineFragment target;

  private View avatarView;
  private View nameView;
  private View shareView;
  private View alarmRecordView;
  private View settingView;
  private View helpFeedbackView;
  private View aboutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'startPersonalSettingActivity'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonalSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'startPersonalSettingActivity'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonalSettingActivity();
      }
    });
    // Email and the three more-services views are only looked up and cast, so a layout missing any
    // of them fails here with an exception.
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mRvMoreService = Utils.findRequiredViewAsType(source, R.id.rv_more_service, "field 'mRvMoreService'", RecyclerView.class);
    target.mTvMoreServices = Utils.findRequiredViewAsType(source, R.id.tv_more_services, "field 'mTvMoreServices'", TextView.class);
    target.mLlMoreServices = Utils.findRequiredViewAsType(source, R.id.ll_more_services, "field 'mLlMoreServices'", LinearLayout.class);
    // Here the share and alarm-record clicks come from rl_ row ids; the settings, help and about
    // rows keep the sb_ ids used in V1.
    view = Utils.findRequiredView(source, R.id.rl_device_share, "method 'startDeviceShareActivity'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDeviceShareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_record, "method 'startAlarmRecordActivity'");
    alarmRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAlarmRecordActivity();
      }
    });
    // The remaining rows call the same-named fragment methods, each wrapped in the debouncing
    // listener.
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
    // Taking the target locally and then clearing the field means a repeated call throws instead
    // of nulling the fields twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvEmail = null;
    // The three more-services fields are released along with the header views so the fragment
    // keeps no destroyed views.
    target.mRvMoreService = null;
    target.mTvMoreServices = null;
    target.mLlMoreServices = null;

    // Each of the seven listener views is detached and then dropped.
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
