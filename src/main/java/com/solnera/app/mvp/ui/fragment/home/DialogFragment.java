/*
 * Shows a paged, pull-to-refresh list of dialog records, and a tap asks the presenter to mark that
 * record read. DialogPresenter loads pages of 15 into showDialog, which fills the adapter and
 * advances currentPage. showMessageRes then updates the tapped row. The first load starts in
 * lazyLoad, and both refresh and retry restart at page 1. Each state view it shows also ends both
 * the refresh and load-more indicators, so a gesture never outlives its reply.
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
import com.solnera.app.mvp.contract2.DialogContract;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.app.mvp.presenter2.DialogPresenter;
import com.solnera.app.mvp.ui.adapter2.DialogAdapter;
import com.solnera.common.base.BaseMvpFragment;
import com.solnera.common.mvp.Presenter;

import java.util.ArrayList;
import java.util.Collection;

public class DialogFragment extends BaseMvpFragment implements DialogContract.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DialogAdapter dialogAdapter;

    /**
     * Next page to request. It is set to 1 by loadFirstPage and raised by one per showDialog reply
     * only, so a failed load-more retries the same page.
     */
    private int currentPage = 0;
    /**
     * Page count from the last reply, compared with currentPage before each load-more request.
     */
    private int totalPages = 1;

    @Override
    protected Presenter createPresenter() {
        // Built through newPresenter so a subclass can override it. The casts below require a
        // DialogPresenter.
        return newPresenter();
    }

    public static DialogFragment newInstance() {
        return new DialogFragment();
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        dialogAdapter = new DialogAdapter();
        mRecyclerView.setAdapter(dialogAdapter);
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Auto load-more lets the layout call onLoadMore on its own once the list reaches its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        dialogAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        //刷新数据
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: if the server reports 2 pages, pages 1 and 2 are fetched and currentPage
        // becomes 3. The next load-more then finishes with the no-more-data footer.
        if (currentPage <= totalPages) {
            ((DialogPresenter) presenter).loadDialogs(currentPage, 15);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The record id is wrapped in a one-element list and sent with the adapter position, the
        // same kind of position that showMessageRes updates.
        DialogBean.RecordsBean recordsBean = (DialogBean.RecordsBean) dialogAdapter.getItem(position);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(recordsBean.getId());
        ((DialogPresenter) presenter).markDialogsRead(position, ids);
    }

    protected DialogPresenter newPresenter() {
        return new DialogPresenter();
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
        // The base showErrorView runs only with an empty list. Loading indicators are finished in
        // every case.
        if (dialogAdapter.getData().isEmpty()) {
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
    public void showDialog(DialogBean dialogBean) {
        // Page 1 replaces the list and later pages append to it.
        if (currentPage == 1) {
            dialogAdapter.setNewData(dialogBean.getRecords());
        } else {
            dialogAdapter.addData((Collection) dialogBean.getRecords());
        }
        // Every reply replaces totalPages. Emptiness is judged on all loaded rows, so an empty
        // later page keeps the existing content visible.
        totalPages = dialogBean.getPages();
        currentPage++;
        if (dialogAdapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void showMessageRes(int position) {
        DialogBean.RecordsBean recordsBean = (DialogBean.RecordsBean) dialogAdapter.getItem(position);
        // Applies the fixed read value to that row and refreshes just that position.
        recordsBean.setIsRead("00601");
        dialogAdapter.notifyItemChanged(position);
    }

    private void loadFirstPage() {
        // Starting from 1 makes the next showDialog call replace the list rather than append.
        currentPage = 1;
        ((DialogPresenter) presenter).loadDialogs(currentPage, 15);
    }

    @Override
    protected void lazyLoad() {
        // The first fetch happens here, since initData is empty.
        loadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog;
    }
}
