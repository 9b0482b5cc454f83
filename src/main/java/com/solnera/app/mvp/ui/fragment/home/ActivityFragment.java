/*
 * Shows a paged, pull-to-refresh list of activity records and passes a tapped record's id to the
 * presenter. Requests go through an ActivityPresenter in pages of 15. Replies arrive in
 * showActivity, which fills the adapter and advances currentPage, while showActivityCount updates
 * a single row. The first load starts in lazyLoad, and both refresh and retry restart at page 1.
 * Every state view it shows also finishes both refresh-layout indicators, so a pull gesture stops
 * spinning once a reply is handled.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.ActivityContract;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.app.mvp.presenter2.ActivityPresenter;
import com.solnera.app.mvp.ui.adapter2.ActivityAdapter;
import com.solnera.common.base.BaseMvpFragment;
import com.solnera.common.mvp.Presenter;

import java.util.ArrayList;
import java.util.Collection;

public class ActivityFragment extends BaseMvpFragment implements ActivityContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ActivityAdapter activityAdapter;
    /**
     * Next page to request. loadFirstPage sets it to 1 and each showActivity reply adds one, so it
     * only moves forward when a page actually arrives. A failed load-more therefore asks for the
     * same page again.
     */
    private int currentPage = 0;
    /**
     * Page count from the latest reply, checked against currentPage in onLoadMore to decide
     * whether another request is made.
     */
    private int totalPages = 1;

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter. The casts in this
        // class require it to be an ActivityPresenter.
        return newPresenter();
    }

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        activityAdapter = new ActivityAdapter();
        mRecyclerView.setAdapter(activityAdapter);
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // With auto load-more on, the layout calls onLoadMore itself when the list is scrolled to
        // its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        activityAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with 3 pages, pages 1, 2 and 3 are requested and currentPage then reaches 4.
        // The next pull ends with the no-more-data footer instead of a request.
        if (currentPage <= totalPages) {
            ((ActivityPresenter) presenter).loadActivities(currentPage, 15);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row's id goes to the presenter in a one-element list, together with its adapter
        // position, which is the form of position that showActivityCount uses to update a row.
        ActivityBean.RecordsBean recordsBean = (ActivityBean.RecordsBean) activityAdapter.getItem(position);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(recordsBean.getId());
        ((ActivityPresenter) presenter).loadActivitiesByIds(position, ids);
    }

    protected ActivityPresenter newPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void showLoadingView() {
        if (mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading()) {
            // 当前正在刷新或者正在加载就不执行showLoadingView
        } else {
            super.showLoadingView();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        finishLoading();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        finishLoading();
    }

    @Override
    public void showErrorView() {
        // The base showErrorView runs only while the list is empty. Refresh and load-more indicators
        // are finished either way.
        if (activityAdapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishLoading();
    }

    public void finishLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadFirstPage();
    }

    @Override
    public void showActivity(ActivityBean activityBean) {
        // Page 1 replaces the list and later pages append to it.
        if (currentPage == 1) {
            activityAdapter.setNewData(activityBean.getRecords());
        } else {
            activityAdapter.addData((Collection) activityBean.getRecords());
        }
        // totalPages is overwritten by every reply, so onLoadMore follows the latest count. The
        // empty check covers the whole adapter, so an empty later page still leaves the content
        // view showing.
        totalPages = activityBean.getPages();
        currentPage++;
        if (activityAdapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void showActivityCount(int postion) {
        ActivityBean.RecordsBean recordsBean = (ActivityBean.RecordsBean) activityAdapter.getItem(postion);
        // Sets the fixed read value on that row and redraws only its position rather than the
        // whole list.
        recordsBean.setIsRead("00601");
        activityAdapter.notifyItemChanged(postion);
    }

    private void loadFirstPage() {
        // Setting currentPage to 1 makes showActivity replace the list instead of appending to it.
        currentPage = 1;
        ((ActivityPresenter) presenter).loadActivities(currentPage, 15);
    }

    @Override
    protected void lazyLoad() {
        // The first request is made here, because initData does nothing.
        loadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }
}
