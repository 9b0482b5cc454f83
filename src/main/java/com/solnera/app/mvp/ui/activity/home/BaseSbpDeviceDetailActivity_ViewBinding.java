/*
 * Binds an activity's views from an inflated layout and wires three click handlers, in the style
 * of a ButterKnife binding. The constructor looks up each required view in the source tree by
 * resource id, stores it in the matching field of the activity, and attaches debounced listeners
 * that call the activity's popup methods. unbind() reverses this by clearing those fields and
 * detaching the listeners. The intended order is one construction followed by at most one
 * unbind(); a second unbind() throws.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.widget.BubbleView;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.app.mvp.ui.widget.WaveView;
import com.solnera.common.widget.XRadioGroup;

/**
 * Holds the bound activity and the three clickable views until unbind() releases them.
 */
public class BaseSbpDeviceDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Doubles as the "still bound" flag: unbind() sets it to null, and a null value makes any
	 * later unbind() fail.
	 */
	private BaseSbpDeviceDetailActivity target;

	/**
	 * Kept only so unbind() can remove the click listener attached here; the activity's own field
	 * for this view is cleared separately.
	 */
	private View powerBigBgView;
	private View powerOfflineBgView;
	private View dcOutputView;

	/**
	 * Every lookup is a "required" ButterKnife lookup, so a missing id or a view of the wrong
	 * class throws an exception whose message includes the quoted description. Binding stops at
	 * the first failure, which leaves earlier fields set and later ones untouched.
	 */
	public BaseSbpDeviceDetailActivity_ViewBinding(final BaseSbpDeviceDetailActivity target, View source) {
		this.target = target;

		// Scratch reference reused for the three views that need both a typed field and a click
		// listener.
		View view;
		target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
		target.mClStatus = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'mClStatus'", ConstraintLayout.class);
		target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
		target.mIvSleep = Utils.findRequiredViewAsType(source, R.id.iv_sleep, "field 'mIvSleep'", ImageView.class);
		target.mIvUps = Utils.findRequiredViewAsType(source, R.id.iv_ups, "field 'mIvUps'", ImageView.class);
		target.mIvSoc = Utils.findRequiredViewAsType(source, R.id.iv_soc, "field 'mIvSoc'", ImageView.class);
		target.mIvNotTurnOff = Utils.findRequiredViewAsType(source, R.id.iv_not_turn_off, "field 'mIvNotTurnOff'", ImageView.class);
		target.mIvFan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'mIvFan'", ImageView.class);
		target.mIvBle = Utils.findRequiredViewAsType(source, R.id.iv_ble, "field 'mIvBle'", ImageView.class);
		target.mIvAmpup = Utils.findRequiredViewAsType(source, R.id.iv_ampup, "field 'mIvAmpup'", ImageView.class);
		target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
		target.mIvFourG = Utils.findRequiredViewAsType(source, R.id.iv_four_g, "field 'mIvFourG'", ImageView.class);
		target.mClCenterLayout = Utils.findRequiredViewAsType(source, R.id.cl_center_layout, "field 'mClCenterLayout'", ConstraintLayout.class);
		target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
		target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
		target.mTvAcInput = Utils.findRequiredViewAsType(source, R.id.tv_ac_input, "field 'mTvAcInput'", TextView.class);
		target.mTvDcInput = Utils.findRequiredViewAsType(source, R.id.tv_dc_input, "field 'mTvDcInput'", TextView.class);
		target.mTvAcOutput = Utils.findRequiredViewAsType(source, R.id.tv_ac_output, "field 'mTvAcOutput'", TextView.class);
		target.mTvDcOutput = Utils.findRequiredViewAsType(source, R.id.tv_dc_output, "field 'mTvDcOutput'", TextView.class);
		target.mTvRemainingInOutTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_remaining_in_out_time_hint, "field 'mTvRemainingInOutTimeHint'", TextView.class);
		target.mTvRemainingInOutTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_in_out_time, "field 'mTvRemainingInOutTime'", TextView.class);
		target.mTvCurrentPowerPercentage = Utils.findRequiredViewAsType(source, R.id.tv_current_power_percentage, "field 'mTvCurrentPowerPercentage'", TextView.class);
		target.mLlRemainingInOutTime = Utils.findRequiredViewAsType(source, R.id.ll_remaining_in_out_time, "field 'mLlRemainingInOutTime'", LinearLayout.class);
		target.mSwitchAc = Utils.findRequiredViewAsType(source, R.id.switch_ac, "field 'mSwitchAc'", Switch.class);
		target.mSwitchDc = Utils.findRequiredViewAsType(source, R.id.switch_dc, "field 'mSwitchDc'", Switch.class);
		target.mWaveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'mWaveview'", WaveView.class);
		target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'mBubbleView'", BubbleView.class);
		// Looked up untyped first so the same instance can be cast into the field, saved for
		// unbind(), and given a listener. The description names both the field and the method, so
		// a lookup failure points at both.
		view = Utils.findRequiredView(source, R.id.fl_power_big_bg, "field 'mFlPowerBigBg' and method 'showBatteryStatusPopup'");
		target.mFlPowerBigBg = Utils.castView(view, R.id.fl_power_big_bg, "field 'mFlPowerBigBg'", FrameLayout.class);
		powerBigBgView = view;
		// The debouncing listener filters rapid repeat taps before it forwards to doClick, so a
		// quick double tap doesn't open the popup twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showBatteryStatusPopup();
			}
		});
		target.mFlPowerSmallBg = Utils.findRequiredViewAsType(source, R.id.fl_power_small_bg, "field 'mFlPowerSmallBg'", FrameLayout.class);
		// The offline background forwards to the same showBatteryStatusPopup() as the big
		// background, so tapping the battery area opens one popup in both states.
		view = Utils.findRequiredView(source, R.id.fl_power_offline_bg, "field 'mFlPowerOfflineBg' and method 'showBatteryStatusPopup'");
		target.mFlPowerOfflineBg = Utils.castView(view, R.id.fl_power_offline_bg, "field 'mFlPowerOfflineBg'", FrameLayout.class);
		powerOfflineBgView = view;
		// A separate listener instance from the big background's, so each view can be detached on
		// its own in unbind().
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showBatteryStatusPopup();
			}
		});
		target.mFlPower = Utils.findRequiredViewAsType(source, R.id.fl_power, "field 'mFlPower'", FrameLayout.class);
		target.mElectricViewAcInput = Utils.findRequiredViewAsType(source, R.id.electric_view_ac_input, "field 'mElectricViewAcInput'", ElectricView.class);
		target.mIvElectricAcInput = Utils.findRequiredViewAsType(source, R.id.iv_electric_ac_input, "field 'mIvElectricAcInput'", ImageView.class);
		target.mLlAcInput = Utils.findRequiredViewAsType(source, R.id.ll_ac_input, "field 'mLlAcInput'", ShadowLayout.class);
		target.mElectricViewAcOutput = Utils.findRequiredViewAsType(source, R.id.electric_view_ac_output, "field 'mElectricViewAcOutput'", ElectricView.class);
		target.mIvElectricAcOutput = Utils.findRequiredViewAsType(source, R.id.iv_electric_ac_output, "field 'mIvElectricAcOutput'", ImageView.class);
		target.mLlAcOutput = Utils.findRequiredViewAsType(source, R.id.ll_ac_output, "field 'mLlAcOutput'", ShadowLayout.class);
		target.mElectricViewDcInput = Utils.findRequiredViewAsType(source, R.id.electric_view_dc_input, "field 'mElectricViewDcInput'", ElectricView.class);
		target.mIvElectricDcInput = Utils.findRequiredViewAsType(source, R.id.iv_electric_dc_input, "field 'mIvElectricDcInput'", ImageView.class);
		target.mLlDcInput = Utils.findRequiredViewAsType(source, R.id.ll_dc_input, "field 'mLlDcInput'", ShadowLayout.class);
		target.mElectricViewDcOutput = Utils.findRequiredViewAsType(source, R.id.electric_view_dc_output, "field 'mElectricViewDcOutput'", ElectricView.class);
		target.mIvElectricDcOutput = Utils.findRequiredViewAsType(source, R.id.iv_electric_dc_output, "field 'mIvElectricDcOutput'", ImageView.class);
		// The DC output tile is the only ShadowLayout tile that is clickable; the other three
		// input and output tiles are bound without listeners.
		view = Utils.findRequiredView(source, R.id.ll_dc_output, "field 'mLlDcOutput' and method 'showDcOutputPopup'");
		target.mLlDcOutput = Utils.castView(view, R.id.ll_dc_output, "field 'mLlDcOutput'", ShadowLayout.class);
		dcOutputView = view;
		// Forwards taps on the DC output tile to showDcOutputPopup() on the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showDcOutputPopup();
			}
		});
		target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
		target.mLlP2PBottom = Utils.findRequiredViewAsType(source, R.id.ll_p2p_bottom, "field 'mLlP2PBottom'", LinearLayout.class);
		target.mLlNoP2PBottom = Utils.findRequiredViewAsType(source, R.id.ll_no_p2p_bottom, "field 'mLlNoP2PBottom'", LinearLayout.class);
		target.mSwitchSwitchP2P = Utils.findRequiredViewAsType(source, R.id.switch_switch_p2p, "field 'mSwitchSwitchP2P'", Switch.class);
		target.mSwitchAcP2P = Utils.findRequiredViewAsType(source, R.id.switch_ac_p2p, "field 'mSwitchAcP2P'", Switch.class);
		target.mSwitchDcP2P = Utils.findRequiredViewAsType(source, R.id.switch_dc_p2p, "field 'mSwitchDcP2P'", Switch.class);
		target.mSwitchAmpupP2P = Utils.findRequiredViewAsType(source, R.id.switch_ampup_p2p, "field 'mSwitchAmpupP2P'", Switch.class);
		target.mSwitchLightP2P = Utils.findRequiredViewAsType(source, R.id.switch_light_p2p, "field 'mSwitchLightP2P'", Switch.class);
		target.mSwitchSilentP2P = Utils.findRequiredViewAsType(source, R.id.switch_silent_p2p, "field 'mSwitchSilentP2P'", Switch.class);
		// The layout id here is ll6, which doesn't follow the field's name. Renaming that id in
		// the layout means updating this reference by hand.
		target.mLlSwitchSilentP2P = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'mLlSwitchSilentP2P'", LinearLayout.class);
		target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
		// Bound as a plain View with no cast, so any view class under this id is accepted.
		target.mViewLineSetting = Utils.findRequiredView(source, R.id.view_line_setting, "field 'mViewLineSetting'");
		target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.xRadioGroup, "field 'mRadioGroup'", XRadioGroup.class);
		target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
		target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
	}

	/**
	 * Must run at most once per binding; after it returns, the activity's bound fields are null,
	 * and code that touches them will throw NullPointerException.
	 */
	@Override
	public void unbind() {
		// Copies target to a local before clearing the field, so the rest of the method can keep
		// nulling the activity's fields.
		BaseSbpDeviceDetailActivity target = this.target;
		// Guards against a second call, which would otherwise fail partway through on the
		// already-nulled click views below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the field resets so that the binding stops holding the activity even if a
		// later step throws.
		this.target = null;

		// Drops each view reference the constructor stored. This list has to mirror the
		// constructor's assignments, including the three clickable fields.
		target.mLlContent = null;
		target.mClStatus = null;
		target.mIvLight = null;
		target.mIvSleep = null;
		target.mIvUps = null;
		target.mIvSoc = null;
		target.mIvNotTurnOff = null;
		target.mIvFan = null;
		target.mIvBle = null;
		target.mIvAmpup = null;
		target.mIvWifi = null;
		target.mIvFourG = null;
		target.mClCenterLayout = null;
		target.mTvDeviceName = null;
		target.mTvSn = null;
		target.mTvAcInput = null;
		target.mTvDcInput = null;
		target.mTvAcOutput = null;
		target.mTvDcOutput = null;
		target.mTvRemainingInOutTimeHint = null;
		target.mTvRemainingInOutTime = null;
		target.mTvCurrentPowerPercentage = null;
		target.mLlRemainingInOutTime = null;
		target.mSwitchAc = null;
		target.mSwitchDc = null;
		target.mWaveview = null;
		target.mBubbleView = null;
		target.mFlPowerBigBg = null;
		target.mFlPowerSmallBg = null;
		target.mFlPowerOfflineBg = null;
		target.mFlPower = null;
		target.mElectricViewAcInput = null;
		target.mIvElectricAcInput = null;
		target.mLlAcInput = null;
		target.mElectricViewAcOutput = null;
		target.mIvElectricAcOutput = null;
		target.mLlAcOutput = null;
		target.mElectricViewDcInput = null;
		target.mIvElectricDcInput = null;
		target.mLlDcInput = null;
		target.mElectricViewDcOutput = null;
		target.mIvElectricDcOutput = null;
		target.mLlDcOutput = null;
		target.mRvTab = null;
		target.mLlP2PBottom = null;
		target.mLlNoP2PBottom = null;
		target.mSwitchSwitchP2P = null;
		target.mSwitchAcP2P = null;
		target.mSwitchDcP2P = null;
		target.mSwitchAmpupP2P = null;
		target.mSwitchLightP2P = null;
		target.mSwitchSilentP2P = null;
		target.mLlSwitchSilentP2P = null;
		target.mLlSetting = null;
		target.mViewLineSetting = null;
		target.mRadioGroup = null;
		target.mSbLight = null;
		target.mTvProgress = null;

		// These three references are non-null here, because a successful constructor always sets
		// them and the guard above rules out a repeat call. Removing the listeners drops the
		// anonymous classes, which capture the activity.
		powerBigBgView.setOnClickListener(null);
		powerBigBgView = null;
		powerOfflineBgView.setOnClickListener(null);
		powerOfflineBgView = null;
		// Detached last, matching the order in which the constructor registered the three
		// listeners.
		dcOutputView.setOnClickListener(null);
		dcOutputView = null;
	}
}
