/*
 * Shows a device's picture and name and lets the user rename it. The DeviceDetailBean arrives
 * through start(). A tap on the name row opens a fixed popup prefilled with the current name, and
 * a non-empty result goes to DeviceNamePresenter.renameDevice(). When the presenter reports
 * success through onDone(), the pending name is written back into the bean and the row.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.RefreshContract;
import com.solnera.app.mvp.presenter2.DeviceNamePresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.ui.widget.CommonModifyNamePopup;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.SettingBar;

public class DeviceEditActivity extends BaseMvpActivity implements RefreshContract.View2 {
    
    @BindView(R.id.sb_device_name)
    SettingBar mSbDeviceName;
    @BindView(R.id.iv_device)
    ImageView mIvDevice;
    
    private DeviceDetailBean deviceDetail;
    private String newDeviceName;
    
    public static void start(Context context, DeviceDetailBean deviceDetail) {
        Intent intent = new Intent(context, DeviceEditActivity.class);
        intent.putExtra("commonExtraName", deviceDetail);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected DeviceNamePresenter newPresenter() {
        return new DeviceNamePresenter();
    }
    
    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_edit;
    }
    
    @Override
    protected void initView() {
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        // The bean from start() is required here, since it is read without a null check.
        mSbDeviceName.setRightText(deviceDetail.getDeviceName());
        // Product types "1" and "7" share the sbp image, "3" shows sbv and "4" shows sbb; any
        // other type keeps the layout's image.
        if (TextUtils.equals(deviceDetail.getProductType(), "1") || TextUtils.equals(deviceDetail.getProductType(), "7")) {
            mIvDevice.setImageResource(R.drawable.ic_sbp);
        } else if (TextUtils.equals(deviceDetail.getProductType(), "3")) {
            mIvDevice.setImageResource(R.drawable.ic_sbv);
        } else if (TextUtils.equals(deviceDetail.getProductType(), "4")) {
            mIvDevice.setImageResource(R.drawable.ic_sbb);
        }
    }
    
    @Override
    protected void initData() {
        mSbDeviceName.setOnClickListener(this::onDeviceNameClick);
    }

    private void onDeviceNameClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // The popup cannot be dragged or closed with back or an outside tap, and it opens the
        // keyboard at once; its result goes to saveDeviceName().
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .autoOpenSoftInput(true)
                .asCustom(new CommonModifyNamePopup(this, getString(R.string.device_name), getString(R.string.device_name), deviceDetail.getDeviceName(),
                        this::saveDeviceName)).show();
    }

    private void saveDeviceName(String name) {
        // Empty or null input is rejected with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.device_name_not_empty));
            return;
        }
        // Stored before the request because onDone() carries no name; it applies whatever this
        // field holds when the presenter reports completion.
        newDeviceName = name;
        ((DeviceNamePresenter) presenter).renameDevice(deviceDetail.getDeviceId(), name);
    }

    @Override
    public void onDone() {
        deviceDetail.setDeviceName(newDeviceName);
        mSbDeviceName.setRightText(newDeviceName);
    }
}
