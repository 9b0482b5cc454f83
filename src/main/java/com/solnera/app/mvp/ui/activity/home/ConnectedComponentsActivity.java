/*
 * Shows the components linked to one main device in two two-column grids, one per bind type, and
 * keeps them current. The DeviceDetailBean passed to start() decides the query in loadData(). The
 * presenter answers through showConnectedDevices() and the show...View callbacks, which also end
 * any pull-to-refresh. Device messages on the EventBus either patch matching list items in place
 * or, for the main device's own message with a pack list, schedule a full reload a second later
 * with the loading page held back through needRefresh.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.ConnectedDeviceContract;
import com.solnera.app.mvp.presenter2.ConnectedDevicesPresenter;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.adapter2.ConnectedComponentAdapter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectedComponentsActivity extends BaseMvpActivity implements ConnectedDeviceContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_sbb)
    LinearLayout mLlSbb;
    @BindView(R.id.recyclerView_sbb)
    RecyclerView mRecyclerViewSbb;
    @BindView(R.id.ll_sbv)
    LinearLayout mLlSbv;
    @BindView(R.id.recyclerView_sbv)
    RecyclerView mRecyclerViewSbv;
    /**
     * Read from the Intent in initView(); loadData() and updateDevice() dereference it, so it must
     * be set before either runs.
     */
    DeviceDetailBean deviceDetail;
    private ConnectedComponentAdapter sbbAdapter, sbvAdapter;
    /**
     * Set by updateDevice() before a delayed reload and consumed by the next showLoadingView(), so
     * a background reload does not cover the current lists with the loading page.
     */
    private boolean needRefresh = false;
    List<ConnectedDeviceBean> sbbDevices = new ArrayList<>();
    List<ConnectedDeviceBean> sbvDevices = new ArrayList<>();

    public static void start(Context context, DeviceDetailBean session) {
        Intent intent = new Intent(context, ConnectedComponentsActivity.class);
        intent.putExtra("commonExtraName", session);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ConnectedDevicesPresenter newPresenter() {
        return new ConnectedDevicesPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        // Each grid gets its own GridLayoutManager with 2 spans, because one layout manager cannot
        // be attached to two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerViewSbb.setLayoutManager(gridLayoutManager);
        sbbAdapter = new ConnectedComponentAdapter();
        mRecyclerViewSbb.setAdapter(sbbAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        mRecyclerViewSbv.setLayoutManager(gridLayoutManager2);
        sbvAdapter = new ConnectedComponentAdapter();
        mRecyclerViewSbv.setAdapter(sbvAdapter);


        initStatusLayoutManager(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_components;
    }

    @Override
    protected void initView() {
        // "commonExtraName" must match the key written by start(); loadData() runs right away with
        // the deserialized bean.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        loadData();
    }

    @Override
    protected void initData() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        sbbAdapter.setOnItemClickListener(this::onSbbItemClick);
        sbvAdapter.setOnItemClickListener(this::onSbvItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onSbbItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole sbb list and the tapped position go to SatelliteBatteryActivity, not just the
        // tapped item.
        SatelliteBatteryActivity.start(this, sbbAdapter.getData(), position);
    }

    private void onSbvItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConnectedDeviceBean session = (ConnectedDeviceBean) adapter.getItem(position);
        // Bind type 1 maps to type "3", 2 maps to "4" and any other value to an empty string; the
        // online argument is true only when the flag equals "00601" exactly, so a null flag gives
        // false.
        String type = session.getBindType() == 1 ? "3" : (session.getBindType() == 2 ? "4" : "");
        BaseSbvSbbDeviceDetailActivity.start(SbvDeviceDetailActivity.class, this, session.getId(), "00601".equals(session.getOnlineFlag()), type, session.getSnNumber(), session.getNetworkType(), true);
    }

    @Override
    public void showLoadingView() {
        // The loading page shows only when neither isRefreshing() nor isLoading() is true and no
        // message-triggered reload is pending. The flag is cleared either way.
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading() && !needRefresh) {
            super.showLoadingView();
        }
        needRefresh = false;
    }

    @Override
    public void showContent() {
        super.showContent();
        finishRefreshing();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        finishRefreshing();
    }

    @Override
    public void showErrorView() {
        // On failure the error page appears only when both lists are empty, so a failed refresh
        // keeps previously loaded items on screen.
        if (sbbAdapter.getData()
                .isEmpty() && sbvAdapter.getData()
                .isEmpty()) {
            super.showErrorView();
        }
        finishRefreshing();
    }

    /**
     * Ends both the refresh and the load-more animation, so it works whichever gesture started the
     * request.
     */
    public void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showConnectedDevices(List<ConnectedDeviceBean> connectedDevices) {
        sbvDevices.clear();
        sbbDevices.clear();
        // An empty result shows the empty page without touching the adapters or the section
        // visibility; only the other branch hands new lists to the adapters.
        if (connectedDevices.size() == 0) {
            // Both the empty and non-empty branches end the refresh, through showEmptyView() or
            // showContent().
            showEmptyView();
        } else {
            showContent();
            for (int i = 0; i < connectedDevices.size(); i++) {
                ConnectedDeviceBean bean = connectedDevices.get(i);
                // Bind type 1 goes to the sbv section and 2 to sbb; items of any other bind type
                // are dropped, and if all are dropped, content is shown with both sections hidden.
                if (bean.getBindType() == 1) {
                    sbvDevices.add(bean);
                } else if (bean.getBindType() == 2) {
                    sbbDevices.add(bean);
                }
            }
            sbbAdapter.setNewData(sbbDevices);
            // A section's header and grid are visible only when it has items, and each visibility
            // change is also reported to VdsAgent with the same value.
            mLlSbb.setVisibility(sbbDevices.size() > 0 ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(mLlSbb, sbbDevices.size() > 0 ? View.VISIBLE : View.GONE);
            mRecyclerViewSbb.setVisibility(sbbDevices.size() > 0 ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(mRecyclerViewSbb, sbbDevices.size() > 0 ? View.VISIBLE : View.GONE);
            sbvAdapter.setNewData(sbvDevices);
            mLlSbv.setVisibility(sbvDevices.size() > 0 ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(mLlSbv, sbvDevices.size() > 0 ? View.VISIBLE : View.GONE);
            mRecyclerViewSbv.setVisibility(sbvDevices.size() > 0 ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(mRecyclerViewSbv, sbvDevices.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void loadData() {
        // Without a presenter no request is made, and a running refresh is not finished here.
        if (presenter == null) {
            return;
        }
        // deviceType becomes 2 only when the product type is "4"; "3", null or any other value
        // keeps 1.
        int deviceType = 1;
        if (!TextUtils.equals(deviceDetail.getProductType(), "3") && TextUtils.equals(deviceDetail.getProductType(), "4")) {
            deviceType = 2;
        }
        ((ConnectedDevicesPresenter) presenter).loadConnectedDevices(deviceDetail.getDeviceId(), deviceType);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail event) {
        DeviceMsgBean msgBean = com.blankj.utilcode.util.GsonUtils.fromJson(event.getValue(), DeviceMsgBean.class);
        // Both a null parse result and an event that arrives before the adapters exist end the
        // handler with no change.
        if (sbbAdapter == null || msgBean == null) {
            return;
        }
        //主设备更新数据
        if (TextUtils.equals(deviceDetail.getDeviceKey(), msgBean.getDeviceId())) {
            if (msgBean.getPackList() != null) {
                needRefresh = true;
                ThreadUtils.runOnUiThreadDelayed(this::reload, 1000L);
            }
            return;
        }
        int index = 0;
        // Each item of both lists is offered to DeviceMessageHelper, and a non-null return redraws
        // that row only; index moves with i, so the notified position is the item's list position.
        List<ConnectedDeviceBean> sbbDevices = sbbAdapter.getData();
        for (int i = 0; i < sbbDevices.size(); i++) {
            Object data = DeviceMessageHelper.updateConnectedDeviceFromMsg(sbbDevices.get(i), msgBean, true);
            if (data != null) {
                sbbAdapter.notifyItemChanged(index);
            }
            index++;
        }
        index = 0;
        List<ConnectedDeviceBean> sbvDevices = sbvAdapter.getData();
        for (int i = 0; i < sbvDevices.size(); i++) {
            Object data = DeviceMessageHelper.updateConnectedDeviceFromMsg(sbvDevices.get(i), msgBean, true);
            if (data != null) {
                sbvAdapter.notifyItemChanged(index);
            }
            index++;
        }
    }

    private void reload() {
        loadData();
    }

}
