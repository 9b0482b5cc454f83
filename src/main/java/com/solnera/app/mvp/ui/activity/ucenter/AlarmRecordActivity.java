/*
 * Shows alarm records page by page, with pull-to-refresh and load-more. loadFirstPage and
 * onLoadMore ask AlarmRecordPresenter for 15 records at pageNum. onAlarmRecords replaces or
 * appends the records, stores the page count and advances pageNum. The show* overrides keep the
 * full-screen status views in step with the refresh layout's own indicators, and each result ends
 * any running refresh or load-more.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.AlarmRecordContract;
import com.solnera.app.mvp.presenter.AlarmRecordPresenter;
import com.solnera.app.mvp.ui.adapter.item.AlarmRecordAdapter;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

import java.util.Collection;

/**
 * 报警记录
 */
public class AlarmRecordActivity extends BaseMvpActivity implements AlarmRecordContract.View2 {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private AlarmRecordAdapter adapter;
    /**
     * The next page to request, counted from 1. It is 0 only until loadFirstPage sets it.
     */
    private int pageNum = 0;
    /**
     * The page count from the last response. It starts at 1 so that the first load-more is
     * allowed.
     */
    private int totalPages = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, AlarmRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
   protected BasePresenter createPresenter() {
        return createAlarmRecordPresenter();
    }

    protected AlarmRecordPresenter createAlarmRecordPresenter() {
        return new AlarmRecordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_record;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadFirstPage());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore());
    }

    private void onLoadMore() {
        // Example with 3 pages: after pages 1 to 3 arrive, pageNum is 4, so this call ends
        // load-more with no more data instead of requesting.
        if (pageNum <= totalPages) {
            ((AlarmRecordPresenter) presenter).loadAlarmRecords(pageNum, 15);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);

        // recyclerView初始化开始
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlarmRecordAdapter();
        mRecyclerView.setAdapter(adapter);


        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initView() {
        loadFirstPage();
    }

    @Override
    public void showLoadingView() {
        // While the refresh layout already shows its own indicator, the full-screen loading view
        // is skipped and the list stays visible.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        if (mRefreshLayout.isLoading()) {
            return;
        }
        super.showLoadingView();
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
        // An error with items already listed keeps the list on screen. Only an empty list is
        // replaced by the error view.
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
    protected void onRetry() {
        super.onRetry();
        loadFirstPage();
    }

    @Override
    public void onAlarmRecords(AlarmRecordListBean data) {
        // Page 1 replaces the list, so a pull-to-refresh drops older pages. Later pages are
        // appended.
        if (pageNum == 1) {
            adapter.setNewData(data.getRecords());
        } else
            adapter.addData((Collection) data.getRecords());
        totalPages = data.getPages();
        // pageNum changes only here and in loadFirstPage. A request that fails without reaching
        // this method leaves the same page to be requested next time.
        pageNum++;
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    private void loadFirstPage() {
        // Resetting to 1 makes onAlarmRecords treat the answer as a fresh list.
        pageNum = 1;
        ((AlarmRecordPresenter) presenter).loadAlarmRecords(pageNum, 15);
    }
}
