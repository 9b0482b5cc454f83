/*
 * Shows a device's output power per port and lets the user pick one port to see its picture and
 * reading. The device bean arrives through the Intent from start. initView renders the bean's
 * powers through showDeviceDetail and builds one image URL per port from the bean's standard.
 * initData wires each port view to a handler that calls showPort, which swaps between the AC and
 * DC panels and highlights the chosen DC port. Detail events delivered on the main thread are
 * merged into the held deviceDetail by updateDevice and drawn again, so deviceDetail is shared
 * state that each update replaces.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.ImagePreloader;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.image.options.ImageOptions;
import com.solnera.common.widget.SettingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: Device Output
 */
public class OutputActivity extends BaseActivity {

    @BindView(R.id.cl_ac)
    ConstraintLayout mClAc;
    @BindView(R.id.iv_img_ac_bg)
    ImageView mIvImgAcBg;
    @BindView(R.id.iv_img_ac)
    ImageView mIvImgAc;
    @BindView(R.id.tv_name_ac)
    TextView mTvNameAc;
    @BindView(R.id.tv_value_ac)
    TextView mTvValueAc;
    @BindView(R.id.tv_ac_output)
    TextView mTvAcOutput;
    @BindView(R.id.sb_ac_port)
    SettingBar mSbAcPort;
    @BindView(R.id.sb_zent2_port)
    SettingBar mSbZent2Port;
    @BindView(R.id.cl_dc)
    ConstraintLayout mClDc;
    @BindView(R.id.iv_img_dc_bg)
    ImageView mIvImgDcBg;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_name_dc)
    TextView mTvNameDc;
    @BindView(R.id.tv_value_dc)
    TextView mTvValueDc;
    @BindView(R.id.tv_dc_output)
    TextView mTvDcOutput;
    @BindView(R.id.tv_usb_a1_name)
    TextView mTvUsbA1Name;
    @BindView(R.id.tv_usb_a2_name)
    TextView mTvUsbA2Name;
    @BindView(R.id.tv_usb_c1_name)
    TextView mTvUsbC1Name;
    @BindView(R.id.tv_usb_c2_name)
    TextView mTvUsbC2Name;
    @BindView(R.id.tv_usb_c3_name)
    TextView mTvUsbC3Name;
    @BindView(R.id.tv_usb_c4_name)
    TextView mTvUsbC4Name;
    @BindView(R.id.tv_anderson_name)
    TextView mTvAndersonName;
    @BindView(R.id.tv_usb_a1)
    TextView mTvUsbA1;
    @BindView(R.id.tv_usb_a2)
    TextView mTvUsbA2;
    @BindView(R.id.tv_usb_c1)
    TextView mTvUsbC1;
    @BindView(R.id.tv_usb_c2)
    TextView mTvUsbC2;
    @BindView(R.id.tv_usb_c3)
    TextView mTvUsbC3;
    @BindView(R.id.tv_usb_c4)
    TextView mTvUsbC4;
    @BindView(R.id.tv_anderson)
    TextView mTvAnderson;
    /**
     * Per-port image URLs, all under one folder named after the device's standard. They are set
     * once in initView and afterwards only read, by the click handlers that pass them to showPort.
     */
    private String urlDoorOpen;
    private String urlFront;
    private String urlAcPorts;
    private String urlUsbA1;
    private String urlUsbA2;
    private String urlUsbC1;
    private String urlUsbC2;
    private String urlUsbC3;
    private String urlUsbC4;
    private String urlAnderson;

    /**
     * Latest known device state. It is seeded from the Intent extra and replaced by
     * showDeviceDetail on each update, so updateDevice merges into the newest snapshot rather than
     * the one the screen opened with.
     */
    DeviceDetailBean deviceDetail;

    /**
     * Stores the bean under the "commonExtraName" key, the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, DeviceDetailBean detailBean) {
        Intent intent = new Intent(context, OutputActivity.class);
        intent.putExtra("commonExtraName", detailBean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_output;
    }

    @Override
    protected void initView() {
        // Expects the extra that start sets; without it the cast yields null and showDeviceDetail
        // fails on its first getter. showDeviceDetail also writes to the bound views, so binding
        // must already have happened.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        showDeviceDetail(deviceDetail);
        String standard = deviceDetail.getStandard();

        ImagePreloader.preloadDoorImages(standard);
        // The %1$s slot takes the standard. A standard of "S1" gives a base ending in "/S1/", so
        // urlUsbA1 ends in "/S1/img_usba1.png".
        String baseUrl = "https://assets.example/device/inout/front/" + "%1$s/";
        String urlBase = String.format(baseUrl, standard);
        urlDoorOpen = urlBase + "img_front_dooropen.png";
        urlFront = urlBase + "img_front.png";
        urlAcPorts = urlBase + "img_acports.png";
        urlUsbA1 = urlBase + "img_usba1.png";
        urlUsbA2 = urlBase + "img_usba2.png";
        urlUsbC1 = urlBase + "img_usbc1.png";
        urlUsbC2 = urlBase + "img_usbc2.png";
        urlUsbC3 = urlBase + "img_usbc3.png";
        urlUsbC4 = urlBase + "img_usbc4.png";
        urlAnderson = urlBase + "img_anderson.png";


        // Seeds the four image views before any click. The DC background gets the door-open
        // picture, the AC background gets the front picture, and the two port images start on AC
        // ports and USB-A1. Each load passes the view's current drawable and R.drawable.img_error
        // along with the URL.
        ImageLoader.getInstance().load(OutputActivity.this, urlDoorOpen, mIvImgDcBg, mIvImgDcBg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(OutputActivity.this, urlAcPorts, mIvImgAc, mIvImgAc.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(OutputActivity.this, urlFront, mIvImgAcBg, mIvImgAcBg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(OutputActivity.this, urlUsbA1, mIvImg, mIvImg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
    }

    @Override
    protected void initData() {
        // The value TextViews take the taps, not the name labels. Each handler reads its name
        // label and its value and passes the matching URL to showPort.
        mSbAcPort.setOnClickListener(this::onAcPortClick);
        mTvUsbA1.setOnClickListener(this::onUsbA1Click);
        mTvUsbA2.setOnClickListener(this::onUsbA2Click);
        mTvUsbC1.setOnClickListener(this::onUsbC1Click);
        mTvUsbC2.setOnClickListener(this::onUsbC2Click);
        mTvUsbC3.setOnClickListener(this::onUsbC3Click);
        mTvUsbC4.setOnClickListener(this::onUsbC4Click);
        mTvAnderson.setOnClickListener(this::onAndersonClick);
    }

    /**
     * Takes the label from the SettingBar's left text and the value from its right view, which
     * showDeviceDetail fills with the formatted AC power. clickPort is null because the AC branch
     * of showPort never touches it.
     */
    private void onAcPortClick(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(true, mSbAcPort.getLeftText().toString(), mSbAcPort.getRightView().getText().toString(), urlAcPorts, null);
    }

    /**
     * Each DC handler passes its own TextView as clickPort so showPort can mark it selected. The
     * value shown is the text showDeviceDetail last set, not a fresh read from the device.
     */
    private void onUsbA1Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbA1Name.getText().toString(), mTvUsbA1.getText().toString(), urlUsbA1, mTvUsbA1);
    }

    private void onUsbA2Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbA2Name.getText().toString(), mTvUsbA2.getText().toString(), urlUsbA2, mTvUsbA2);
    }

    private void onUsbC1Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbC1Name.getText().toString(), mTvUsbC1.getText().toString(), urlUsbC1, mTvUsbC1);
    }

    private void onUsbC2Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbC2Name.getText().toString(), mTvUsbC2.getText().toString(), urlUsbC2, mTvUsbC2);
    }

    private void onUsbC3Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbC3Name.getText().toString(), mTvUsbC3.getText().toString(), urlUsbC3, mTvUsbC3);
    }

    private void onUsbC4Click(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvUsbC4Name.getText().toString(), mTvUsbC4.getText().toString(), urlUsbC4, mTvUsbC4);
    }

    private void onAndersonClick(View view) {
        VdsAgent.lambdaOnClick(view);
        showPort(false, mTvAndersonName.getText().toString(), mTvAnderson.getText().toString(), urlAnderson, mTvAnderson);
    }

    /**
     * Both branches follow one pattern: hide the other panel, show this panel with its image, name
     * and value, then load imageUrl and set the texts. clickPort may be null only when isAC is
     * true, since only the DC branch dereferences it.
     */
    private void showPort(boolean isAC, String portName, String portValue, String imageUrl, TextView clickPort) {
        // Clearing every DC highlight before anything else keeps at most one DC port selected.
        // Choosing AC therefore leaves no DC port selected.
        onDone();
        if (isAC) {
            mClDc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClDc, View.GONE);
            mClAc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mClAc, View.VISIBLE);
            mIvImgAc.setVisibility(View.VISIBLE);
            mTvNameAc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNameAc, View.VISIBLE);
            mTvValueAc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvValueAc, View.VISIBLE);

            // Replaces the AC picture shown so far, including the initial AC-ports image from
            // initView.
            ImageLoader.getInstance().load(OutputActivity.this, imageUrl, mIvImgAc, mIvImgAc.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
            mTvNameAc.setText(portName);
            mTvValueAc.setText(portValue);
        } else {
            mClAc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClAc, View.GONE);
            mClDc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mClDc, View.VISIBLE);
            mIvImg.setVisibility(View.VISIBLE);
            mTvNameDc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNameDc, View.VISIBLE);
            mTvValueDc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvValueDc, View.VISIBLE);
            ImageLoader.getInstance().load(OutputActivity.this, imageUrl, mIvImg, mIvImg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
            mTvNameDc.setText(portName);
            mTvValueDc.setText(portValue);
            // The selected state is the only record of which DC port is open; no field stores the
            // choice.
            clickPort.setSelected(true);
        }
    }

    /**
     * Resets the seven DC port values. mSbAcPort is not included because showPort never selects
     * it.
     */
    private void onDone() {
        mTvUsbA1.setSelected(false);
        mTvUsbA2.setSelected(false);
        mTvUsbC1.setSelected(false);
        mTvUsbC2.setSelected(false);
        mTvUsbC3.setSelected(false);
        mTvUsbC4.setSelected(false);
        mTvAnderson.setSelected(false);
    }


    /**
     * Runs on the main thread, so it may write to views directly. The event's value is parsed as
     * DeviceMsgBean JSON and merged into the held deviceDetail. A null result from
     * updateDetailFromMsg leaves both the screen and deviceDetail unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail bean) {
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(bean.getValue(), DeviceMsgBean.class);
        DeviceDetailBean updateBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMsgBean, true);
        if (updateBean != null) {
            showDeviceDetail(updateBean);
        }
    }

    /**
     * Stores bean as the current state before drawing, then writes every power through
     * AppUtils.formatPower. AC power goes to both the summary text and the AC SettingBar's right
     * view, which onAcPortClick later reads. The name and value already shown in an open panel by
     * showPort are not refreshed here; only the list values are.
     */
    private void showDeviceDetail(DeviceDetailBean bean) {
        deviceDetail = bean;
        mTvAcOutput.setText(AppUtils.formatPower(this, bean.getAcOutputPower()));
        mSbAcPort.getRightView().setText(AppUtils.formatPower(this, bean.getAcOutputPower()));
        mTvDcOutput.setText(AppUtils.formatPower(this, bean.getDcOutputPower()));
        mTvUsbA1.setText(AppUtils.formatPower(this, bean.getUsb1OutputPower()));
        mTvUsbA2.setText(AppUtils.formatPower(this, bean.getUsb2OutputPower()));
        mTvUsbC1.setText(AppUtils.formatPower(this, bean.getTypec1Power()));
        mTvUsbC2.setText(AppUtils.formatPower(this, bean.getTypec2Power()));
        mTvUsbC3.setText(AppUtils.formatPower(this, bean.getTypec3Power()));
        mTvUsbC4.setText(AppUtils.formatPower(this, bean.getTypec4Power()));
        mTvAnderson.setText(AppUtils.formatPower(this, bean.getAndersonPower()));
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
