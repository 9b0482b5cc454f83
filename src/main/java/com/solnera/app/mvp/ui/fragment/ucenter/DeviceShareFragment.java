/*
 * Shows the user's shared devices in one unpaged pull-to-refresh list. A refresh and the first
 * lazy load both call loadDeviceShares, which takes no page arguments. The presenter replies
 * through onDeviceShares, which fills the list or shows the empty view. Each state change also
 * ends the refresh spinner. Tapping a row opens ShareManageActivity for that device's id, name and
 * product type.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.DeviceShareContract;
import com.solnera.app.mvp.presenter.DeviceSharePresenter;
import com.solnera.app.mvp.model.bean.DeviceShareBean;
import com.solnera.app.mvp.ui.adapter.item.DeviceShareAdapter;
import com.solnera.app.mvp.ui.activity.ucenter.ShareManageActivity;
import com.solnera.common.base.BaseMvpFragment;

import java.util.List;

public class DeviceShareFragment extends BaseMvpFragment<DeviceSharePresenter>
        implements DeviceShareContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeviceShareAdapter adapter;

    public static DeviceShareFragment newInstance() {
        return new DeviceShareFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_share;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DeviceShareAdapter();
        mRecyclerView.setAdapter(adapter);
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Load-more is off because every request returns the whole list in one response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(refreshLayout);
            }
        });

        // Clicks are wired after initView has created the adapter, and initListener relies on that
        // order.
        adapter.setOnItemClickListener((quickAdapter, view, pos) -> onItemClick(quickAdapter, view, pos));
    }

    private void refreshData(RefreshLayout refreshLayout) {
        presenter.loadDeviceShares();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int pos) {
        // The cast matches what onDeviceShares gives the adapter, a List of DeviceShareBean.
        DeviceShareBean item = (DeviceShareBean) quickAdapter.getItem(pos);
        ShareManageActivity.start(activity, item.getId(),
                item.getName(), item.getProductType());
    }

    @Override
    protected DeviceSharePresenter createPresenter() {
        return new DeviceSharePresenter();
    }

    @Override
    public void showLoadingView() {
        // The loading state is shown only when both refresh-layout checks are false, which keeps the
        // current rows visible.
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
            super.showLoadingView();
        }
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
        // The error view appears only over an empty list. After an earlier successful load, a
        // failed refresh keeps the old rows and just stops the spinner.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }

        finishRefreshing();
    }

    public void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void lazyLoad() {
        presenter.loadDeviceShares();
    }

    @Override
    public void onDeviceShares(List<DeviceShareBean> data) {
        // An empty result switches to the empty view but does not clear the adapter, so it still
        // holds the rows from the last load.
        if (data.size() > 0) {
            adapter.setNewData(data);
            showContent();
        } else {
            showEmptyView();
        }
    }
}
