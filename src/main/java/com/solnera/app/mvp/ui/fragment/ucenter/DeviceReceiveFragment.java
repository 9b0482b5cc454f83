/*
 * Shows a paged, pull-to-refresh list of received device records and asks the presenter for 15
 * rows per page. The first lazy load and each pull-to-refresh reset pageIndex to 1. Scrolling to
 * the end requests the current pageIndex until it passes totalPages. Each page returned to
 * onDeviceReceives replaces or extends the rows, stores the page count, advances pageIndex and
 * switches to the empty or content state. Each result state, error included, also stops both the
 * refresh spinner and the load-more spinner. Row taps come back through onCount and loadPage,
 * because the adapter is built with this fragment.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.DeviceReceiveContract;
import com.solnera.app.mvp.presenter.DeviceReceivePresenter;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.app.mvp.ui.adapter.item.DeviceReceiveAdapter;
import com.solnera.common.base.BaseMvpFragment;

import java.util.Collection;

public class DeviceReceiveFragment extends BaseMvpFragment<DeviceReceivePresenter>
        implements DeviceReceiveContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeviceReceiveAdapter adapter;
    /**
     * Next page to request: loadFirstPage sets it to 1, and each delivered page adds 1, so after
     * page 1 arrives it holds 2.
     */
    private int pageIndex = 0;
    /**
     * Page count from the latest response; loadNextPage compares pageIndex against it.
     */
    private int totalPages = 1;

    public static DeviceReceiveFragment newInstance() {
        return new DeviceReceiveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_receive;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DeviceReceiveAdapter(this);
        mRecyclerView.setAdapter(adapter);
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setEnableAutoLoadMore(true);
        // The RefreshLayout argument is not used; a refresh always restarts from page 1.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    private void refreshList(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // Example: with totalPages 3, pages 2 and 3 are requested in turn. After page 3 arrives
        // pageIndex is 4, so the next load-more ends with the no-more-data footer.
        if (pageIndex <= totalPages) {
            // Same page size as the first page; a size of 1 here fetched rows already shown.
            presenter.loadReceiveList(pageIndex, 15);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected DeviceReceivePresenter createPresenter() {
        return new DeviceReceivePresenter();
    }

    @Override
    public void showLoadingView() {
        // The loading state is shown only when both refresh-layout checks are false. Otherwise the
        // current list stays on screen.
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
        // The error view replaces the list only when no rows are loaded, so a failed load-more
        // keeps the rows already shown.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }

        finishRefreshing();
    }

    /**
     * Stops whichever indicator is running. It is called from every result state so a spinner
     * never stays open after a response.
     */
    public void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void lazyLoad() {
        loadFirstPage();
    }

    @Override
    public void onDeviceReceives(DeviceReceiveListBean data) {
        // Page 1 replaces the list and later pages append to it.
        if (pageIndex == 1) {
            adapter.setNewData(data.getRecords());
        } else {
            adapter.addData((Collection) data.getRecords());
        }

        // Both updates come after the pageIndex == 1 check, which must still see the number of the
        // page just requested.
        totalPages = data.getPages();
        ++pageIndex;

        // The check runs on the whole adapter list, so an empty later page still leaves the
        // content state showing.
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }

    }

    @Override
    public void onCount(int pos) {
        // Flips the share code of row pos between the two values locally and redraws only that
        // row; the presenter is not called here.
        DeviceReceiveListBean.RecordsBean item = adapter.getItem(pos);
        // Toggle between the two share-agreement status codes
        String isAgreeShare = "00601".equals(item.getIsAgreeShare()) ? "00602" : "00601";
        item.setIsAgreeShare(isAgreeShare);
        adapter.notifyItemChanged(pos);
    }

    private void loadFirstPage() {
        pageIndex = 1;
        presenter.loadReceiveList(pageIndex, 15);
    }

    /**
     * Hands the row position, share code and status to the presenter's updateDevice call.
     */
    public void loadPage(int pos, String isAgreeShare, int status) {
        presenter.updateDevice(pos, isAgreeShare, status);
    }

}
