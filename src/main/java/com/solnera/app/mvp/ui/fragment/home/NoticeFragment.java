/*
 * Shows a paged list of notices with pull-to-refresh and load-more, asking NoticePresenter for
 * pages of 15 and rendering its answers through the View2 callbacks. Loading starts from lazyLoad,
 * a pull to refresh or a retry, and each of these resets to page 1; load-more then asks for
 * pageIndex as long as it does not pass the last known page count. showNotice replaces or appends
 * rows and advances the page, and every result or error callback ends the refresh and load-more
 * animations. Tapping a row asks the presenter to mark it read, and showNoticeCount then updates
 * that row in place.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.NoticeContract;
import com.solnera.app.mvp.presenter2.NoticePresenter;
import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.app.mvp.ui.adapter2.NoticeAdapter;
import com.solnera.common.mvp.Presenter;
import com.solnera.common.base.BaseMvpFragment;

import java.util.ArrayList;

public class NoticeFragment extends BaseMvpFragment implements NoticeContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the next page to request: it is 1 right after loadFirstPage and grows by one for each
     * page shown.
     */
    private int pageIndex = 0;
    /**
     * Page count from the last response, 1 until a response arrives.
     */
    private int totalPages = 1;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    private NoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new NoticeAdapter();
        mRecyclerView.setAdapter(adapter);

        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPages 3, pages 1 to 3 can be loaded; after page 3 is shown pageIndex is 4, and
        // load-more ends with no more data.
        if (pageIndex <= totalPages) {
            ((NoticePresenter) presenter).loadNotices(pageIndex, 15);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The position is passed along so that showNoticeCount can update the same row once the
     * presenter reports back.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeBean.RecordsBean recordsBean = (NoticeBean.RecordsBean) this.adapter.getItem(position);
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(recordsBean.getId());
        ((NoticePresenter) presenter).markNoticesRead(position, arrayList);
    }

    /**
     * createPresenter goes through this protected method, and the casts elsewhere in this class
     * require it to return a NoticePresenter.
     */
    protected NoticePresenter buildPresenter() {
        return new NoticePresenter();
    }

    @Override
    public void showLoadingView() {
        // The page-level loading view is suppressed while a pull-to-refresh or load-more is running,
        // so the current list stays on screen.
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
        // Keeps the rows already on screen when a later page fails, and shows the error page only
        // for an empty list.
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
    public void showNotice(NoticeBean noticeBean) {
        // Page 1 replaces the rows so that a refresh drops the old ones; later pages are appended.
        if (pageIndex == 1) {
            adapter.setNewData(noticeBean.getRecords());
        } else {
            adapter.addData(noticeBean.getRecords());
        }
        this.totalPages = noticeBean.getPages();
        pageIndex++;
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void showNoticeCount(int position) {
        NoticeBean.RecordsBean item = (NoticeBean.RecordsBean) adapter.getItem(position);
        item.setIsRead("00601");
        adapter.notifyItemChanged(position);
    }

    private void loadFirstPage() {
        pageIndex = 1;
        ((NoticePresenter) presenter).loadNotices(pageIndex, 15);
    }

    @Override
    protected void lazyLoad() {
        loadFirstPage();
    }
}
