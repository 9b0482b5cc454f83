/*
 * Shows the details of one device. start puts a DeviceDetailBean into the launch intent, and
 * initView reads it back, hides the IMEI and SIM rows for any product type other than "1", and
 * asks the presenter to load details by device id. The presenter answers through showDeviceInfo,
 * which fills the right-hand text of each row. That method also keeps the result, so the copy
 * button can build clipboard text from the row labels and the loaded values.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceInfoContract;
import com.solnera.app.mvp.presenter2.DeviceInfoPresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.DeviceInfoBean;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.AndroidSdkChecker;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.SettingBar;

public class DeviceInfoActivity extends BaseMvpActivity implements DeviceInfoContract.View2 {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.sb_model)
    SettingBar mSbModel;
    @BindView(R.id.sb_sn_num)
    SettingBar mSbSnNum;
    @BindView(R.id.sb_id_num)
    SettingBar mSbIdNum;
    @BindView(R.id.sb_imei_num)
    SettingBar mSbImeiNum;
    @BindView(R.id.sb_net_status)
    SettingBar mSbNetStatus;
    @BindView(R.id.sb_wifi_name)
    SettingBar mSbWifiName;
    @BindView(R.id.sb_ip_address)
    SettingBar mSbIpAddress;
    @BindView(R.id.sb_mac_address)
    SettingBar mSbMacAddress;
    @BindView(R.id.sb_sim_num)
    SettingBar mSbSimNum;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    private DeviceDetailBean deviceDetail;
    private DeviceInfoBean deviceInfo;

    @Override
    protected BasePresenter createPresenter() {
        return onDone();
    }

    /**
     * The extra key must match the one initView reads, and the bean is read back there with
     * getSerializableExtra.
     */
    public static void start(Context context, DeviceDetailBean commonExtraData) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("commonExtraName", commonExtraData);
        context.startActivity(intent);
    }

    /**
     * Supplies the presenter that createPresenter hands to the base class. initView casts the
     * stored presenter back to DeviceInfoPresenter, so an override must still return that type.
     */
    protected DeviceInfoPresenter onDone() {
        return new DeviceInfoPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        // Hands the content container to the base class's status layout setup, which the show*View
        // methods below delegate to.
        initStatusLayoutManager(mLlContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initView() {
        // Relies on the activity being launched through start, because both the product type and
        // the device id used below come from this bean.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        // IMEI and SIM rows only apply to product type "1"
        if (!TextUtils.equals(deviceDetail.getProductType(), String.valueOf(1))){
            mSbImeiNum.setVisibility(View.GONE);
            mSbSimNum.setVisibility(View.GONE);
        }
        // The request carries only the device id taken from the launch bean.
        DeviceIdParamBean deviceIdParamBean = new DeviceIdParamBean();
        deviceIdParamBean.setDeviceId(deviceDetail.getDeviceId());
        ((DeviceInfoPresenter) presenter).loadDeviceInfo(deviceIdParamBean);
    }

    @Override
    protected void initData() {
        mTvCopy.setOnClickListener(this::copyInfo);
    }

    private void copyInfo(View view) {
        // The copy button does nothing until showDeviceInfo has stored a result.
        if (deviceInfo == null) {
            return;
        }
        String modelInfo = !TextUtils.isEmpty(deviceInfo.getProductName()) ? deviceInfo.getProductName() : "";
        String snNumInfo = !TextUtils.isEmpty(deviceInfo.getSnNumber()) ? deviceInfo.getSnNumber() : "";
        String idNumInfo = !TextUtils.isEmpty(String.valueOf(deviceInfo.getId())) ? String.valueOf(deviceInfo.getId()) : "";
        String imeiNumInfo = !TextUtils.isEmpty(deviceInfo.getImei()) ? deviceInfo.getImei() : "";

        // Labels are read from each row's left view, so the copied text uses the labels shown on
        // screen. An empty value gives "label: " with nothing after it, unlike the "--" shown in
        // the row.
        String copyInfo = mSbModel.getLeftView().getText().toString() + ": " + modelInfo + "\n"
                + mSbSnNum.getLeftView().getText().toString() + ": " + snNumInfo + "\n"
                + mSbIdNum.getLeftView().getText().toString() + ": " + idNumInfo;

        // Uses the same product-type test as initView, so the IMEI line is copied only when its
        // row is visible.
        if (TextUtils.equals(deviceDetail.getProductType(), String.valueOf(1))){
            copyInfo = copyInfo + "\n" + mSbImeiNum.getLeftView().getText().toString() + ": " + imeiNumInfo;
        }
        ClipboardUtils.copyText(copyInfo);
        // The confirmation message appears only when AndroidSdkChecker.isHighSdkVersion returns
        // false.
        if (!AndroidSdkChecker.isHighSdkVersion()) {
            showMessage(getString(R.string.copy_successfully));
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
    }

    @Override
    public void showDeviceInfo(DeviceInfoBean data) {
        // Leaves the loading state before the rows are filled. The IMEI and SIM rows are also
        // filled when they are hidden.
        showContent();
        deviceInfo = data;

        mSbModel.getRightView().setText(!TextUtils.isEmpty(data.getProductName()) ? data.getProductName() : "--");
        mSbSnNum.getRightView().setText(!TextUtils.isEmpty(data.getSnNumber()) ? data.getSnNumber() : "--");
        // The numeric id is always shown as its string form and has no "--" fallback.
        mSbIdNum.getRightView().setText(String.valueOf(data.getId()));
        mSbImeiNum.getRightView().setText(!TextUtils.isEmpty(data.getImei()) ? data.getImei() : "--");

        // Only the status code "00601" reads as online. Any other non-empty code, for example
        // "00602", reads as offline, and an empty code shows "--".
        String netStatus = TextUtils.isEmpty(data.getNetStatus()) ? "--" : getString("00601".equals(data.getNetStatus()) ? R.string.online : R.string.offline);
        mSbNetStatus.getRightView().setText(netStatus);
        mSbWifiName.getRightView().setText(!TextUtils.isEmpty(data.getWifiName()) ? data.getWifiName() : "--");
        mSbIpAddress.getRightView().setText(!TextUtils.isEmpty(data.getIp()) ? data.getIp() : "--");
        mSbMacAddress.getRightView().setText(!TextUtils.isEmpty(data.getMac()) ? data.getMac() : "--");
        mSbSimNum.getRightView().setText(!TextUtils.isEmpty(data.getSim()) ? data.getSim() : "--");
    }
}
