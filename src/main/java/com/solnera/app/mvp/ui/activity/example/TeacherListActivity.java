/*
 * Paged list of the teachers for one class, with pull-to-refresh and load-more. currentPage holds
 * the next page to request, and totalPages holds the page count last reported by the server.
 * loadFirstPage resets currentPage to 1. showTeacherList replaces the rows for page 1, appends
 * them otherwise, and then advances currentPage. The presenter's outcome callbacks update the
 * status layout and also stop any refresh or load-more spinner.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.general.TeacherListContract;
import com.solnera.app.mvp.presenter.general.TeacherListPresenter;
import com.solnera.app.mvp.model.bean.TeacherListBean;
import com.solnera.app.mvp.ui.adapter.teacher.TeacherListAdapter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.LinearDividerItemDecoration;

import java.util.Collection;

public class TeacherListActivity extends BaseMvpActivity<TeacherListPresenter>
        implements TeacherListContract.View2 {

    private TeacherListAdapter adapter;

    /**
     * This is the page to request next, not the page on screen. It starts at 0 and is set to 1 by
     * loadFirstPage.
     */
    private int currentPage = 0;
    /**
     * Set to 1 until the first response replaces it with the server's page count.
     */
    private int totalPages = 1;

    /**
     * Becomes null if the launching intent has no classId extra, because getStringExtra returns
     * null for a missing key.
     */
    private String classId = "";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected TeacherListPresenter createPresenter() {
        return new TeacherListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }


    @Override
    protected void initWithBundle(Bundle extras) {
        super.initWithBundle(extras);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        LinearDividerItemDecoration divider = new LinearDividerItemDecoration(
                this, 1, true);
        mRecyclerView.addItemDecoration(divider);

        adapter = new TeacherListAdapter();
        mRecyclerView.setAdapter(adapter);

        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initView() {
        classId = getIntent().getStringExtra("classId");
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting to 1 makes showTeacherList replace the list instead of appending, so a
        // pull-to-refresh discards the earlier pages.
        currentPage = 1;
        presenter.loadTeacherList(classId, "", currentPage, 1);
    }

    @Override
    protected void initData() {
        mRefreshLayout.setEnableAutoLoadMore(true);//开启刷新加载
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);//刷新回调的监听器
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);//加载更多回调的监听器
    }

    private void onRefresh(RefreshLayout layout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout layout) {
        // Example: after page 1 of 3 loads, currentPage is 2, so load-more requests pages 2 and
        // then 3. After page 3, currentPage is 4, which is greater than 3, so the next load-more
        // ends with no more data.
        if (currentPage <= totalPages) {
            presenter.loadTeacherList(classId, "", currentPage, 1);
        } else {
            // 已无加载更多数据
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoadingView() {
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
            statusLayoutManager.showError();  //首次加载错误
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
        // A failed load-more keeps the rows already shown. The full-screen error appears only when
        // nothing has been loaded.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        //刷新加载状态都关闭掉.
        finishRefreshing();
    }

    /**
     * Both finish calls are made whichever one was active, so a single outcome callback closes
     * either spinner.
     */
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
    public void showTeacherList(TeacherListBean result) {
        // Page 1 replaces the adapter data and later pages append to it. This is why loadFirstPage
        // must set currentPage to 1 before the request.
        if (currentPage == 1) {
            adapter.setNewData(result.getList());//刷新
        } else {
            adapter.addData((Collection) result.getList());//加载更多
        }
        totalPages = result.getPages();
        currentPage = currentPage + 1;

        // The empty check covers all loaded rows, so an empty later page still leaves the earlier
        // rows showing.
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

}
