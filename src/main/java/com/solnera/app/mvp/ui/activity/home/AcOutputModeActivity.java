/*
 * Shows the AC output modes a device supports, marks the one the device reports, and sends a
 * chosen mode back to it. initView reads the DeviceDetailBean passed by start and asks the
 * presenter for the mode list. showAcOutputMode fills the adapter, draws the matching mode's
 * images and name/value labels through updateModeView, then queries the device for its live mode.
 * Detail events delivered on the main thread go to updateDevice, which reselects the matching row.
 * selectedMode and deviceDetail are shared state kept in step by setAcOutputMode, and both query
 * and save use BLE when bleDevice matches deviceDetail's serial number, otherwise MQTT.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.GsonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.ImagePreloader;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.ble.BleManager;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.contract2.AcOutputModeContract;
import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.presenter2.AcOutputModePresenter;
import com.solnera.app.mvp.ui.adapter2.AcOutputModeAdapter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.image.options.ImageOptions;
import com.solnera.common.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcOutputModeActivity extends BaseMvpActivity implements AcOutputModeContract.View2 {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_img_bg)
    ImageView mIvImgBg;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_value2)
    TextView mTvValue2;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_value3)
    TextView mTvValue3;

    /**
     * The device travels under the key "commonExtraName", which initView reads back with
     * getSerializableExtra, so both sides must use the same key.
     */
    public static void start(Activity context, DeviceDetailBean device) {
        Intent intent = new Intent(context, AcOutputModeActivity.class);
        intent.putExtra("commonExtraName", device);
        context.startActivity(intent);
    }

    /**
     * Device this screen acts on; set in initView, and its acOutputMode is overwritten by every
     * setAcOutputMode call.
     */
    public DeviceDetailBean deviceDetail;
    private AcOutputModeAdapter adapter;
    /**
     * Taken from DeviceStateHolder and compared with deviceDetail's serial number to choose BLE
     * over MQTT in queryAcOutputMode and saveAcOutputMode.
     */
    private BleRssiDevice bleDevice;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so the presenter is an AcOutputModePresenter; every
        // (AcOutputModePresenter) cast in this class depends on that.
        return newPresenter();
    }

    protected AcOutputModePresenter newPresenter() {
        return new AcOutputModePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ac_output_mode;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // 初始化recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, before any load result arrives, because showErrorView and
        // updateDevice read its list.
        adapter = new AcOutputModeAdapter(this);
        mRecyclerView.setAdapter(adapter);

        initStatusLayoutManager(mRefreshLayout);
    }

    @Override
    protected void initView() {
        // deviceDetail must be read before the load call below, which needs its device id; the
        // same id goes to ImagePreloader.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        ((AcOutputModePresenter) presenter).loadAcOutputMode(deviceDetail.getDeviceId());
        ImagePreloader.preloadAcOutputModes(deviceDetail.getDeviceId());
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh is used, and a refresh reloads the whole mode list rather than
        // paging.
        mRefreshLayout.setEnableLoadMore(false);
        // The cast gives the method reference its target type, OnRefreshListener.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        // 保存按钮点击
        getTitleBar().getRightView().setOnClickListener(this::onSaveClick);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((AcOutputModePresenter) presenter).loadAcOutputMode(deviceDetail.getDeviceId());
    }

    private void onSaveClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // selectedMode stays 0 until setAcOutputMode stores a mode, so saving is refused with a
        // toast until a mode is known.
        if (selectedMode == 0) {
            showToast(getString(R.string.please_select_mode));
            return;
        }
        saveAcOutputMode();
        // The screen closes as soon as the write is sent; saveAcOutputMode does not wait for a
        // device reply.
        finish();
    }

    @Override
    public void showLoadingView() {
        // The status-layout loading view is skipped while the refresh header or load-more footer
        // is active, so a pull-to-refresh shows only its own indicator.
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
            super.showLoadingView();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        finishRefresh();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        finishRefresh();
    }

    @Override
    public void showErrorView() {
        // An error replaces the screen only when no modes have been shown yet; after a failed
        // refresh the earlier list stays and only the spinner stops.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishRefresh();
    }

    /**
     * Stops both the refresh header and the load-more footer; showContent, showEmptyView and
     * showErrorView all call it, so the spinner stops whichever way a load ends.
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        ((AcOutputModePresenter) presenter).loadAcOutputMode(deviceDetail.getDeviceId());
    }

    @Override
    public void showAcOutputMode(AcOutputModeBean acOutputModeBean) {
        List<AcOutputModeBean.ModeListBean> modeList = acOutputModeBean.getModeList();
        if (modeList.size() > 0) {
            // The first mode's images are drawn as a default; if the loop below finds the mode
            // matching the device value, updateModeView redraws with that mode's images.
            ImageLoader.getInstance().load(this, modeList.get(0).getDeviceImg(), mIvImgBg, mIvImgBg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(this, modeList.get(0).getSelectImg(), mIvImg, mIvImg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
            for (int i = 0; i < modeList.size(); i++) {
                AcOutputModeBean.ModeListBean modeListBean = modeList.get(i);
                // Example: device value 2 with modes valued 1, 2 and 3 marks only the second row
                // selected and stores 2 through setAcOutputMode; if no mode matches, no row is
                // selected and selectedMode keeps its previous value.
                boolean selected = modeListBean.getModeValue() == acOutputModeBean.getDeviceValue();
                modeListBean.setSelected(selected);
                // 显示设备当前所处模式
                if (selected) {
                    updateModeView(modeListBean.isSelected(), modeListBean.getDeviceImg(), modeListBean.getSelectImg(), modeListBean.getHz());
                    setAcOutputMode(acOutputModeBean.getDeviceValue());
                }
            }
            adapter.setNewData(modeList);
            // showContent is the call for the loaded state and showEmptyView the call for an empty
            // list, the same pairing AddDeviceActivity uses.
            showContent();
        } else {
            showEmptyView();
        }

        // Runs after both branches, so the device is queried even when the mode list is empty.
        queryAcOutputMode();
    }

    /**
     * Draws one mode: background and selected images, then up to three name/value label rows
     * parsed from hz. selected only decides visibility, and both callers in this class call it
     * only for the row they have just marked selected.
     */
    public void updateModeView(boolean selected, String deviceImg, String selectImg, String hz) {
        ImageLoader.getInstance().load(this, deviceImg, mIvImgBg, mIvImgBg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(this, selectImg, mIvImg, mIvImg.getDrawable(), R.drawable.img_error, ImageOptions.ScaleType.CENTER_CROP);
        mIvImg.setVisibility(selected ? View.VISIBLE : View.GONE);
        int visibility = selected ? View.VISIBLE : View.GONE;
        try {
            // hz 格式: 名称|数值,名称|数值[,名称|数值]
            String[] split = hz.split(",");
            if (split.length == 3) {
                // An empty first part hides row 1 with INVISIBLE rather than GONE, so it still
                // takes its space in the layout.
                if (!TextUtils.isEmpty(split[0])) {
                    String[] split1 = split[0].split("\\|");
                    mTvName.setText(split1[0]);
                    mTvValue.setText(split1[1]);
                    // A name is drawn in color_theme when its value contains "Hz" (case-sensitive)
                    // and in color_55bfed otherwise; in the example above "L1" gets color_55bfed
                    // and "L2" gets color_theme.
                    mTvName.setTextColor(ContextCompat.getColor(this, split1[1].contains("Hz") ? R.color.color_theme : R.color.color_55bfed));
                    mTvName.setVisibility(visibility);
                    // Each visibility change is also reported to VdsAgent with the same value.
                    VdsAgent.onSetViewVisibility(mTvName, visibility);
                    mTvValue.setVisibility(visibility);
                    VdsAgent.onSetViewVisibility(mTvValue, visibility);
                } else {
                    mTvName.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(mTvName, View.INVISIBLE);
                    mTvValue.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(mTvValue, View.INVISIBLE);
                }
                String[] split2 = split[1].split("\\|");
                String[] split3 = split[2].split("\\|");
                mTvName2.setText(split2[0]);
                mTvValue2.setText(split2[1]);
                mTvName3.setText(split3[0]);
                mTvValue3.setText(split3[1]);
                mTvName2.setTextColor(ContextCompat.getColor(this, split2[1].contains("Hz") ? R.color.color_theme : R.color.color_55bfed));
                mTvName3.setTextColor(ContextCompat.getColor(this, split3[1].contains("Hz") ? R.color.color_theme : R.color.color_55bfed));

                mTvName2.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvName2, visibility);
                mTvValue2.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvValue2, visibility);
                mTvName3.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvName3, visibility);
                mTvValue3.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvValue3, visibility);
            } else if (split.length == 2) {
                String[] split1 = split[0].split("\\|");
                String[] split2 = split[1].split("\\|");
                mTvName.setText(split1[0]);
                mTvValue.setText(split1[1]);
                mTvName2.setText(split2[0]);
                mTvValue2.setText(split2[1]);
                mTvName.setTextColor(ContextCompat.getColor(this, split1[1].contains("Hz") ? R.color.color_theme : R.color.color_55bfed));
                mTvName2.setTextColor(ContextCompat.getColor(this, split2[1].contains("Hz") ? R.color.color_theme : R.color.color_55bfed));

                mTvName.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvName, visibility);
                mTvValue.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvValue, visibility);
                mTvName2.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvName2, visibility);
                mTvValue2.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(mTvValue2, visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openParallelSeriesSetup() {
        // Passes the current deviceDetail, whose acOutputMode setAcOutputMode keeps in step with
        // the selected mode.
        ParallelSeriesSetupActivity.start(this, deviceDetail, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail productDetail) {
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(productDetail.getValue(), DeviceMsgBean.class);
        // The local deviceDetail shadows the field. A null result skips the update; otherwise rows
        // are reselected from its acOutputMode, the same way showAcOutputMode does from the load
        // result.
        DeviceDetailBean deviceDetail = DeviceMessageHelper.updateDetailFromMsg(this.deviceDetail, deviceMsgBean, true);
        if (deviceDetail != null) {
            List<AcOutputModeBean.ModeListBean> modeLists = adapter.getData();
            for (int i = 0; i < modeLists.size(); i++) {
                AcOutputModeBean.ModeListBean modeListBean = modeLists.get(i);
                boolean selected = modeListBean.getModeValue() == deviceDetail.getAcOutputMode();
                modeListBean.setSelected(selected);
                // 显示设备当前所处模式
                if (selected) {
                    updateModeView(modeListBean.isSelected(), modeListBean.getDeviceImg(), modeListBean.getSelectImg(), modeListBean.getHz());
                    setAcOutputMode(deviceDetail.getAcOutputMode());
                }
            }
            // setSelected changes the beans in place, so the adapter must be told to redraw every
            // row.
            adapter.notifyDataSetChanged();
        }
    }

    //查询交流输出模式
    public void queryAcOutputMode() {
        // BLE is used only when the BLE device matches this device's serial number; otherwise the
        // request is published over MQTT on the read topic built from the product key and device
        // key.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            // The property list is a one-element JSON array, ["acOutputMode"], naming the property
            // to read.
            String bytes = DeviceMessageHelper.buildReadRequest(String.valueOf(deviceDetail.getDeviceKey()), String.format("[\"%1$s\"]", "acOutputMode"));
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, bytes);
        } else {
            String topicReply = MqttHelper.buildPropertiesReadTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String msg = DeviceMessageHelper.buildPropertyPayload(String.valueOf(deviceDetail.getDeviceKey()), String.format("[\"%1$s\"]", "acOutputMode"));
            MqttHelper.publish2(topicReply, msg);
        }
    }

    //选中模式
    private int selectedMode=0;
    /**
     * Stores the pending mode and mirrors it into deviceDetail. It is public, so any code holding
     * this activity can change what onSaveClick will send.
     */
    public void setAcOutputMode(int selectedMode) {
        this.selectedMode = selectedMode;
        deviceDetail.setAcOutputMode(selectedMode);
    }

    //保存选中模式
    public void saveAcOutputMode() {
        // Makes the same BLE-or-MQTT choice as queryAcOutputMode and sends selectedMode as the
        // integer acOutputMode property.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            String command = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "acOutputMode", selectedMode);
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, command);
        } else {
            String topicSet = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String payload = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "acOutputMode", selectedMode);
            MqttHelper.publish2(topicSet, payload);
        }
    }
}
