/*
 * Lists the products a user can add as a two-column grid and opens the setup flow for the one
 * tapped. initView, every pull-to-refresh and every retry request page 1 with 100 entries from the
 * presenter. showProductList puts the records in the adapter and picks the empty or content state
 * from what the adapter holds. The show*View overrides keep a refresh from blanking a grid that
 * already has items, and each of them stops the refresh spinner.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.ProductListContract;
import com.solnera.app.mvp.model.bean.ProductBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.presenter2.ProductListPresenter;
import com.solnera.app.mvp.ui.adapter2.AddDeviceAdapter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.mvp.BasePresenter;

public class AddDeviceActivity extends BaseMvpActivity implements ProductListContract.View2 {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }

    private AddDeviceAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The cast in requestProductList relies on the ProductListPresenter type returned here.
     */
    protected ProductListPresenter newPresenter() {
        return new ProductListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // 初始化recyclerview
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AddDeviceAdapter();
        mRecyclerView.setAdapter(adapter);

        // Here the status views are tied to the recycler view, not the refresh layout.
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initView() {
        requestProductList();
    }

    @Override
    protected void initData() {
        // Load-more stays off because only the first page is ever requested.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestProductList();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductBean productBean = (ProductBean) adapter.getItem(position);
        // The short code comes from the first network entry, or is "" when the product has none;
        // for example, entries with codes "A1" and "B2" pass "A1".
        String shortCode = productBean.getProductNetworkVOS().size() > 0 ? productBean.getProductNetworkVOS().get(0).getShortCode() : "";
        OpenDeviceActivity.start(this, productBean.getName(), productBean.getProductType(), productBean.getId(), false, "", shortCode, false);
    }

    @Override
    public void showLoadingView() {
        // The full loading view is skipped during a pull-to-refresh, so only the refresh header
        // shows progress.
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
        // The error view replaces only an empty grid; after a failed refresh the previous products
        // stay visible.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishRefresh();
    }

    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestProductList();
    }

    @Override
    public void showProductList(ProductListBean data) {
        adapter.setNewData(data.getRecords());

        // The check reads the adapter's list after setNewData, so the state shown matches what the
        // grid holds.
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    // 请求第1页，每页100条
    private void requestProductList() {
        ((ProductListPresenter) presenter).loadProductList(1, 100);
    }
}
