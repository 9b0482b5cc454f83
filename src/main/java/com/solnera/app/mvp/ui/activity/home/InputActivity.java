/*
 * Shows a device's AC and DC input power, split over port rows, for a device detail passed in
 * through the launching intent. initView reads the detail and draws it; later Detail events from
 * the event bus carry JSON messages that are merged into the stored detail and drawn again.
 * Tapping one of the four port rows copies that row's label and current value into a header with
 * an image, using the AC pair of header texts for the two AC rows and the DC pair for the two DC
 * rows. The deviceDetail field is shared by the initial draw and every update, as each merge
 * starts from the last stored detail.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.SettingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_name_ac)
    TextView mTvNameAc;
    @BindView(R.id.tv_value_ac)
    TextView mTvValueAc;
    @BindView(R.id.tv_name_dc)
    TextView mTvNameDc;
    @BindView(R.id.tv_value_dc)
    TextView mTvValueDc;
    @BindView(R.id.tv_ac_input)
    TextView mTvAcInput;
    @BindView(R.id.sb_c14_ports)
    SettingBar mSbC14Ports;
    @BindView(R.id.sb_zent2_port)
    SettingBar mSbZent2Port;
    @BindView(R.id.tv_dc_input)
    TextView mTvDcInput;
    @BindView(R.id.sb_from_solar)
    SettingBar mSbFromSolar;
    @BindView(R.id.sb_from_others)
    SettingBar mSbFromOthers;

    /**
     * Last detail drawn; replaced on every showDeviceDetail call and used as the base for merging
     * the next event message.
     */
    DeviceDetailBean deviceDetail;

    /**
     * The detail travels as a Serializable extra under "commonExtraName", the same key initView
     * reads, so both must change together.
     */
    public static void launch(Context context, DeviceDetailBean deviceDetail) {
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra("commonExtraName", deviceDetail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // Null if the activity was started without the extra; showDeviceDetail then stores null
        // and draws nothing.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        showDeviceDetail(deviceDetail);
    }

    @Override
    protected void initData() {
        // Click handlers are attached here in code, not through the binding class, so unbind has
        // no listeners of its own to remove.
        mSbC14Ports.setOnClickListener(this::onC14PortsClick);
        mSbZent2Port.setOnClickListener(this::onZent2PortClick);
        mSbFromSolar.setOnClickListener(this::onFromSolarClick);
        mSbFromOthers.setOnClickListener(this::onFromOthersClick);
    }

    private void onC14PortsClick(View v) {
        // The analytics agent is told of each click before it is handled.
        VdsAgent.lambdaOnClick(v);
        // Label and value are read from the row as currently shown, so the header shows whatever
        // showDeviceDetail last wrote into the row.
        showPortInfo(true, mSbC14Ports.getLeftText().toString(), mSbC14Ports.getRightView().getText().toString(), R.drawable.ic_c14_port);
    }

    private void onZent2PortClick(View v) {
        VdsAgent.lambdaOnClick(v);
        showPortInfo(true, mSbZent2Port.getLeftText().toString(), mSbZent2Port.getRightView().getText().toString(), R.drawable.ic_zent2_port);
    }

    private void onFromSolarClick(View v) {
        VdsAgent.lambdaOnClick(v);
        showPortInfo(false, mSbFromSolar.getLeftText().toString(), mSbFromSolar.getRightView().getText().toString(), R.drawable.ic_from_solar);
    }

    private void onFromOthersClick(View v) {
        VdsAgent.lambdaOnClick(v);
        showPortInfo(false, mSbFromOthers.getLeftText().toString(), mSbFromOthers.getRightView().getText().toString(), R.drawable.ic_from_others);
    }

    /**
     * isAc chooses the header pair: true shows the AC name and value texts and hides the DC pair,
     * false does the reverse, so only one pair is visible at a time. The image is made visible on
     * every call.
     */
    private void showPortInfo(boolean isAc, String name, String value, int drawable) {
        mIvImg.setVisibility(View.VISIBLE);
        mIvImg.setImageResource(drawable);
        if (isAc) {
            mTvNameDc.setVisibility(View.GONE);
            // Each visibility change is reported to the analytics agent right after it is applied.
            VdsAgent.onSetViewVisibility(mTvNameDc, View.GONE);
            mTvValueDc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvValueDc, View.GONE);
            mTvNameAc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNameAc, View.VISIBLE);
            mTvValueAc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvValueAc, View.VISIBLE);
            mTvNameAc.setText(name);
            mTvValueAc.setText(value);
        } else {
            mTvNameAc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvNameAc, View.GONE);
            mTvValueAc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvValueAc, View.GONE);
            mTvNameDc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNameDc, View.VISIBLE);
            mTvValueDc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvValueDc, View.VISIBLE);
            mTvNameDc.setText(name);
            mTvValueDc.setText(value);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread because it updates views. The event's value is parsed as JSON into a
     * DeviceMsgBean and merged with the stored detail; a null merge result leaves the screen
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail bean) {
        DeviceMsgBean msgBean = com.blankj.utilcode.util.GsonUtils.fromJson(bean.getValue(), DeviceMsgBean.class);
        DeviceDetailBean updateData = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, msgBean, true);
        if (updateData != null) {
            showDeviceDetail(updateData);
        }
    }

    private void showDeviceDetail(DeviceDetailBean deviceDetail) {
        // Stored before the null check, so a null detail also replaces the stored one.
        this.deviceDetail = deviceDetail;
        if (deviceDetail == null) {
            return;
        }
        // The total AC input is shown whatever the mode is.
        mTvAcInput.setText(AppUtils.formatPower(this, deviceDetail.getAcInputPower()));
        // AC mode 1 writes to the C14 row and mode 2 to the Zent2 row. The row that is not active
        // shows zero, and any other mode shows zero in both rows.
        mSbC14Ports.getRightView().setText(AppUtils.formatPower(this, deviceDetail.getAcInputMode() == 1 ? deviceDetail.getAcInputPower() : 0));
        mSbZent2Port.getRightView().setText(AppUtils.formatPower(this, deviceDetail.getAcInputMode() == 2 ? deviceDetail.getAcInputPower() : 0));
        mTvDcInput.setText(AppUtils.formatPower(this, deviceDetail.getDcInputPower()));
        // DC mode 2 writes to the solar row and mode 1 to the others row. Neither case sets the
        // other row, so it keeps its earlier text, and any other mode changes neither row.
        if (deviceDetail.getDcInputMode() == 2) {
            mSbFromSolar.getRightView().setText(AppUtils.formatPower(this, deviceDetail.getDcInputPower()));
        } else if (deviceDetail.getDcInputMode() == 1) {
            mSbFromOthers.getRightView().setText(AppUtils.formatPower(this, deviceDetail.getDcInputPower()));
        }
    }
}
