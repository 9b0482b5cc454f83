/*
 * Connects each view field of DeviceInfoActivity to its view in the layout and later releases
 * those fields. The constructor looks up every id under source as a required view of the stated
 * type. unbind clears the same fields, so the activity no longer holds them. The target reference
 * is the only state, so each binding can be unbound once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    private DeviceInfoActivity target;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has a different type.
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mSbModel = Utils.findRequiredViewAsType(source, R.id.sb_model, "field 'mSbModel'", SettingBar.class);
        target.mSbSnNum = Utils.findRequiredViewAsType(source, R.id.sb_sn_num, "field 'mSbSnNum'", SettingBar.class);
        target.mSbIdNum = Utils.findRequiredViewAsType(source, R.id.sb_id_num, "field 'mSbIdNum'", SettingBar.class);
        target.mSbImeiNum = Utils.findRequiredViewAsType(source, R.id.sb_imei_num, "field 'mSbImeiNum'", SettingBar.class);
        target.mSbNetStatus = Utils.findRequiredViewAsType(source, R.id.sb_net_status, "field 'mSbNetStatus'", SettingBar.class);
        target.mSbWifiName = Utils.findRequiredViewAsType(source, R.id.sb_wifi_name, "field 'mSbWifiName'", SettingBar.class);
        target.mSbIpAddress = Utils.findRequiredViewAsType(source, R.id.sb_ip_address, "field 'mSbIpAddress'", SettingBar.class);
        target.mSbMacAddress = Utils.findRequiredViewAsType(source, R.id.sb_mac_address, "field 'mSbMacAddress'", SettingBar.class);
        target.mSbSimNum = Utils.findRequiredViewAsType(source, R.id.sb_sim_num, "field 'mSbSimNum'", SettingBar.class);
        target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used before the fields are nulled.
        this.target = null;

        target.mLlContent = null;
        target.mSbModel = null;
        target.mSbSnNum = null;
        target.mSbIdNum = null;
        target.mSbImeiNum = null;
        target.mSbNetStatus = null;
        target.mSbWifiName = null;
        target.mSbIpAddress = null;
        target.mSbMacAddress = null;
        target.mSbSimNum = null;
        target.mTvCopy = null;
    }
}
