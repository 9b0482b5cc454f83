/*
 * Lists history log entries for one device in a list that supports pull-to-refresh and load-more.
 * initView takes deviceId from the intent and fills the adapter with five test entries. Refresh
 * and retry go back to page 1 and ask ShareRecordPresenter for 15 records. Load-more asks for
 * currentPage until it passes pageCount. The status callbacks from the view contract are
 * overridden so the full-screen loading and error views don't cover a list that is refreshing or
 * already has data. The content, empty and error callbacks also end any refresh or load-more
 * animation.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.device.TestDataFactory;
import com.solnera.app.mvp.contract2.BlankContract;
import com.solnera.app.mvp.presenter2.ShareRecordPresenter;
import com.solnera.app.mvp.ui.adapter2.HistoryLogAdapter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.mvp.BasePresenter;

/**
 * 功能描述：历史记录
 */
public class HistoryLogActivity extends BaseMvpActivity implements BlankContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HistoryLogAdapter adapter;

    private int deviceId;

    /**
     * Page numbers start at 1. loadFirstPage resets currentPage, and onLoadMore compares it
     * against pageCount.
     */
    private int currentPage = 1;
    private int pageCount = 1;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from an overridable factory. onLoadMore and loadFirstPage cast
        // presenter back to ShareRecordPresenter, so whatever the factory returns must be one.
        return createSharePresenter();
    }

    protected ShareRecordPresenter createSharePresenter() {
        return new ShareRecordPresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryLogAdapter();
        mRecyclerView.setAdapter(adapter);
        // The status layout wraps the list and is what showLoadingView, showContent and
        // showErrorView act on.
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_log;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is missing. The id goes with every page request.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        // Shows five entries from TestDataFactory straight away, without any request.
        adapter.setNewData(TestDataFactory.createTestData(5));
    }

    @Override
    protected void initData() {
        // Auto load-more fires the load-more listener when the list is scrolled to its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));//加载更多回调
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with currentPage 1 and pageCount 1 this requests page 1. Once currentPage
        // reaches 2, the footer switches to its no-more-data state instead.
        if (currentPage <= pageCount) {
            ((ShareRecordPresenter) presenter).loadShareRecords(currentPage, 15, deviceId);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoadingView() {
        // During a pull-to-refresh or load-more, the layout's own indicator already shows
        // progress, so the full-screen loading view is skipped.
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
        // If rows are already on screen, an error leaves them visible. Only an empty list is
        // replaced by the error view.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishRefresh();
    }

    /**
     * Ends both animations because the same callbacks report results for refresh and for load-more
     * requests.
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        // After the base retry handling runs, the list reloads from page 1.
        super.onRetry();
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentPage = 1;
        ((ShareRecordPresenter) presenter).loadShareRecords(currentPage, 15, deviceId);
    }
}
