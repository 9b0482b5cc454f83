/*
 * Detail screen for an SBB device that adds a serial-number label, a DC switch and a light button
 * to the shared base detail screen. Both click handlers first stop when the base reports the
 * device offline. The DC click flips its icon and sends the new state, while the light click opens
 * the light screen with the current detail data. After the base handles new detail data,
 * showDeviceDetail fills in the serial number. It syncs both icons only when refreshRequested is
 * set.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

/**
 * SBB 设备详情
 */
public class SbbDeviceDetailActivity extends BaseSbvSbbDeviceDetailActivity {
    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.iv_dc)
    ImageView mIvDc;
    @BindView(R.id.iv_light)
    ImageView mIvLight;

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sbb_device_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        mIvDc.setOnClickListener(this::onDcClick);
        mIvLight.setOnClickListener(this::onLightClick);
    }

    private void onDcClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // 拦截离线命令
        if (checkOffline()) {
            return;
        }
        // The icon is flipped before the command is built, so the sent value is the new state. An
        // unselected icon becomes selected and sends "DC" with 1.
        mIvDc.setSelected(!mIvDc.isSelected());
        sendSwitchCommand("DC", mIvDc.isSelected() ? 1 : 0);
    }

    private void onLightClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // 拦截离线命令
        if (checkOffline()) {
            return;
        }
        // 没有数据时不可点击
        if (checkDataEmpty()) {
            return;
        }
        LightActivity.start(this, deviceDetail);
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean deviceDetail, boolean getDeviceInfoFlag) {
        super.showDeviceDetail(deviceDetail, getDeviceInfoFlag);
        // 设置SN
        if (mTvSn == null) {
            return;
        }
        // An empty serial number shows the no-data placeholder text.
        String sn = TextUtils.isEmpty(this.deviceDetail.getSnNumber()) ? getString(R.string.no_data_tag) : this.deviceDetail.getSnNumber();
        mTvSn.setText(sn);
        // 控制两个按钮的状态
        if (!refreshRequested) {
            return;
        }
        // An offline device shows both switches off, whatever state the data reports.
        mIvDc.setSelected(online && this.deviceDetail.isDcSwitch());
        mIvLight.setSelected(online && this.deviceDetail.isAmbientSwitch());
    }
}
