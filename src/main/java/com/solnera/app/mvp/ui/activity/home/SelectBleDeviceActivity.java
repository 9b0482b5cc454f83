/*
 * Scans BLE for devices in config-net mode, matches them against the product list cached on disk
 * under "productList", and lists the matches for the user to pick from. initView reads the SN,
 * product type and Wi-Fi state from NetConfigHolder and loads the cached JSON on a pooled thread.
 * Back on the UI thread it shows the searching state and starts the scan. Each matching device is
 * added to scannedDevices and the list is refreshed after a 500 ms delay. next stops the scan,
 * stores the chosen device in NetConfigHolder and opens SelectAddWayActivity for a result; when
 * that screen returns, the scan restarts.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ProductBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.ui.adapter2.SelectBleDeviceAdapter;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectBleDeviceActivity extends BaseActivity {
    @BindView(R.id.tv_auto_discover_device)
    TextView mTvAutoDiscoverDevice;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_phone_close_to_device)
    TextView mTvPhoneCloseToDevice;
    @BindView(R.id.fl_ble_search)
    FrameLayout mFlBleSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mLlEmptyLayout;
    @BindView(R.id.tv_refresh_again)
    TextView mTvRefreshAgain;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Set by a row tap, or automatically when a scanned device's SN equals targetSn; next hands it
     * to NetConfigHolder.
     */
    private BleRssiDevice selectedDevice;
    private String targetSn;
    /**
     * When true, the productType filter is bypassed and only the device whose SN equals targetSn
     * is accepted.
     */
    protected boolean netConfigMode;
    private SelectBleDeviceAdapter deviceAdapter;
    /**
     * Collects matches across one scan; restartScan clears it before notifying the adapter.
     */
    private List<BleRssiDevice> scannedDevices = new ArrayList<>();
    private String productType;

    /**
     * Values for updateViewState: searching, devices found, nothing found.
     */
    private final int stateSearching = 0;
    private final int stateFound = 1;
    private final int stateNotFound = 2;
    /**
     * Written by readProductList on the pool thread; scanning starts only after it is assigned,
     * because startScanning is called from onProductListLoaded.
     */
    private String productListJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ble_device;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        deviceAdapter = new SelectBleDeviceAdapter();
        mRecyclerView.setAdapter(deviceAdapter);
    }

    @Override
    protected void initView() {
        // targetSn comes from getSn and productType from getProductType. netConfigMode is set
        // only when Wi-Fi is connected.
        targetSn = NetConfigHolder.getInstance().getSn();
        netConfigMode = NetConfigHolder.getInstance().isWifiConnected();
        productType = NetConfigHolder.getInstance().getProductType();
        // The disk-cache read runs off the UI thread; readProductList then returns to the UI
        // thread to start scanning.
        ThreadUtils.getCachedPool().execute(this::readProductList);
    }

    private void readProductList() {
        // If nothing is cached this is null; parsing it in onDeviceFound then yields null and
        // every device is skipped.
        productListJson = CacheDiskStaticUtils.getString("productList");
        ThreadUtils.runOnUiThread(this::onProductListLoaded);
    }

    private void onProductListLoaded() {
        updateViewState(stateSearching);
        startScanning();
    }

    @Override
    protected void initData() {
        mTvRefresh.setOnClickListener(this::onRefreshClick);
        mTvRefreshAgain.setOnClickListener(this::onRefreshAgainClick);
        deviceAdapter.setOnItemClickListener(this::onDeviceSelected);
    }

    private void onRefreshClick(View v) {
        VdsAgent.lambdaOnClick(v);
        restartScan();
    }

    private void onRefreshAgainClick(View v) {
        VdsAgent.lambdaOnClick(v);
        restartScan();
    }

    private void onDeviceSelected(BaseQuickAdapter adapter, View view, int pos) {
        // Single selection: only the tapped row is marked selected and every other row is cleared,
        // then the whole list is redrawn.
        for (int i = 0; i < deviceAdapter.getData().size(); i++) {
            deviceAdapter.getData().get(i).setSelect(i == pos);
        }
        adapter.notifyDataSetChanged();
        selectedDevice = (BleRssiDevice) adapter.getItem(pos);

        mBtnNext.setEnabled(true);
    }

    private void updateViewState(int state) {
        // Returns once unbind has nulled mTvRefresh, since late scan callbacks can still arrive.
        if (deviceAdapter == null || mTvRefresh == null) {
            return;
        }
        //0:正在查找设备，1:显示查找到的设备2：未发现设备
        switch (state) {
            case stateSearching:
                mTvAutoDiscoverDevice.setText(R.string.auto_search_device);
                mTvRefresh.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvRefresh, View.GONE);
                mTvPhoneCloseToDevice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvPhoneCloseToDevice, View.VISIBLE);
                mFlBleSearch.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mFlBleSearch, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                mLlEmptyLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLlEmptyLayout, View.GONE);
                mBtnNext.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mBtnNext, View.GONE);
                break;
            case stateFound:
                // Shows the count in the theme color between two 333333-colored strings; with
                // three listed devices the middle span is "3". The count is the adapter's size at
                // call time.
                SpanUtils.with(mTvAutoDiscoverDevice)
                        .append(getString(R.string.search_device_num1))
                        .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                        .append(String.valueOf(deviceAdapter.getData().size()))
                        .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                        .append(getString(R.string.search_device_num2))
                        .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                        .create();
                mTvRefresh.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvRefresh, View.VISIBLE);
                mTvPhoneCloseToDevice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvPhoneCloseToDevice, View.GONE);
                mFlBleSearch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mFlBleSearch, View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                mLlEmptyLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLlEmptyLayout, View.GONE);
                mBtnNext.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mBtnNext, View.VISIBLE);
                break;
            case stateNotFound:
                mTvAutoDiscoverDevice.setText(R.string.not_discover_device);
                mTvRefresh.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvRefresh, View.GONE);
                mTvPhoneCloseToDevice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvPhoneCloseToDevice, View.GONE);
                mFlBleSearch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mFlBleSearch, View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                mLlEmptyLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLlEmptyLayout, View.VISIBLE);
                mBtnNext.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mBtnNext, View.GONE);
                break;
        }
    }

    private void startScanning() {
        BleManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onStop() {
                //没有扫描到任何设备
                if (deviceAdapter != null && deviceAdapter.getData().size() == 0) {
                    updateViewState(stateNotFound);
                }
            }

            @Override
            public void onDeviceFound(final List<BleRssiDevice> bleDeviceList, BleRssiDevice device, int rssi, byte[] scanRecord) {
                // The cached JSON is parsed again on every found-device callback.
                ProductListBean categoryBody = GsonUtils.fromJson(productListJson, ProductListBean.class);
                
                // 使用productList中的数据类型进行扫描，如果扫描到的数据在productList中没有，就跳过此次扫描。
                if (categoryBody == null) {
                    return;
                }
                List<ProductBean> productList = categoryBody.getRecords();

                // 只筛选配网模式设备
                if (!device.isConfigNetMode()) {
                    LogUtils.logInfo(tag, "It is not config net mode");
                    return;
                }

                String shortCodeV2 = device.getShortCodeV2();
                String shortCode = device.getShortCode();
                for (int i = 0; i < productList.size(); i++) {
                    String productKey = productList.get(i).getProductType();
                    // In netConfigMode every product is tried; otherwise only products whose type
                    // equals productType are tried.
                    if (netConfigMode || TextUtils.equals(productType, productKey)) {
                        List<ProductBean.ProductNetworkVOSBean> bleDeviceInfoBeans = productList.get(i).getProductNetworkVOS();
                        for (int i1 = 0; i1 < bleDeviceInfoBeans.size(); i1++) {
                            String deviceShortCode = bleDeviceInfoBeans.get(i1).getShortCode();
                            // A device matches if either its V2 or its older short code equals one
                            // of the product's network short codes.
                            if (TextUtils.equals(shortCodeV2, deviceShortCode)
                                    || TextUtils.equals(shortCode, deviceShortCode)) {
                                // In netConfigMode a matching short code with another SN is
                                // skipped, and the search goes on with the next entry.
                                if (netConfigMode && !TextUtils.equals(targetSn, device.getSn())) {
                                    // 配网模式下，只添加选择的sn码
                                    continue;
                                }
                                // Pre-selects the target device in either mode, enabling next
                                // without a tap.
                                if (TextUtils.equals(targetSn, device.getSn())) {
                                    mBtnNext.setEnabled(true);
                                    device.setSelect(true);
                                    selectedDevice = device;
                                }
                                device.setIcon(productList.get(i).getPicture());
                                device.setProductName(productList.get(i).getName());
                                scannedDevices.add(device);
                                // Orders the list by BleRssiDevice's own compareTo.
                                Collections.sort(scannedDevices);
                                // Each match schedules its own refresh 500 ms later on the UI
                                // thread; the return stops the search after the first match in
                                // this callback.
                                ThreadUtils.runOnUiThreadDelayed(this::refreshList, 500L);
                                return;
                            }
                        }
                    }
                }
            }

            private void refreshList() {
                if (deviceAdapter == null) {
                    return;
                }
                // Passes the whole accumulated list, so the found-state count below matches what
                // is shown.
                deviceAdapter.setNewData(scannedDevices);
                updateViewState(stateFound);
            }

            @Override
            public void onError(int errorCode) {
                // Shows the not-found state even if earlier matches are listed.
                showMessage(getString(R.string.scan_fail));
                updateViewState(stateNotFound);
            }

            @Override
            public void onStart() {

            }
        });
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Stopping first keeps scan callbacks from changing the list after the device is handed
        // off.
        BleManager.getInstance().stopScan();
        // NetConfigHolder carries the chosen device to the screens that follow.
        NetConfigHolder.getInstance().setBleDevice(selectedDevice);
        SelectAddWayActivity.launch(this);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SelectBleDeviceActivity.class);
        AppUtils.startWithLocationCheck(activity, intent);
    }

    /**
     * Order matters: show searching, stop the old scan, empty the list, disable next, then scan
     * again.
     */
    private void restartScan() {
        updateViewState(stateSearching);
        BleManager.getInstance().stopScan();
        scannedDevices.clear();
        deviceAdapter.notifyDataSetChanged();
        mBtnNext.setEnabled(false);
        startScanning();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by SelectAddWayActivity.launch, so returning from that
        // screen with any result code rescans.
        if (requestCode == 100) {
            restartScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan so BleManager callbacks do not outlive this activity.
        BleManager.getInstance().stopScan();
    }
}
