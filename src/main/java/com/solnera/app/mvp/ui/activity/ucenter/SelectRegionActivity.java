/*
 * Lets the user pick a region and returns it to the caller through an activity result.
 * RegionPresenter loads the list when the view is set up, on pull-to-refresh and on retry.
 * onRegions keeps the full list and shows it. The search box filters that stored list by name
 * without reloading. A tap writes the item's name, zone, id and country code into the activity's
 * own intent and finishes with RESULT_OK.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.RegionContract;
import com.solnera.app.mvp.model.bean.RegionBean;
import com.solnera.app.mvp.presenter.RegionPresenter;
import com.solnera.app.mvp.ui.adapter.item.RegionAdapter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionActivity extends BaseMvpActivity implements RegionContract.View2 {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        // Request code 100 starts the picker for a result. The caller reads the extras in its
        // onActivityResult.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected RegionPresenter createPresenter() {
        return new RegionPresenter();
    }

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RegionAdapter adapter;
    /**
     * Holds the full, unfiltered list. Search always filters from here, while the adapter may show
     * only a subset.
     */
    private List<RegionBean> regions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(this, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new RegionAdapter();
        mRecyclerView.setAdapter(adapter);
        // Hands the list to the base class's status layout, which the loading, content, empty and
        // error overrides below drive.
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected void initView() {
        ((RegionPresenter) presenter).loadRegions();
    }

    @Override
    protected void initData() {
        // Load-more is off, so pull-to-refresh is the only gesture that reloads.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does nothing until at least one region has loaded.
                if (regions.size() < 1) {
                    return;
                }
                // The keyword is trimmed and both sides are lower-cased, so " Ger " matches both
                // "Germany" and "Algeria". An empty keyword restores the full list.
                String keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setNewData(regions);
                } else {
                    List<RegionBean> searchRegions = new ArrayList<>();
                    for (RegionBean regionBean : regions) {
                        if (regionBean.getName().toLowerCase().contains(keyword.toLowerCase())) {
                            searchRegions.add(regionBean);
                        }
                    }
                    adapter.setNewData(searchRegions);
                }
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((RegionPresenter) presenter).loadRegions();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads from the adapter's current data, so the region returned is the one shown at that
        // position even when the list is filtered.
        RegionBean region = (RegionBean) baseQuickAdapter.getItem(position);
        // Reuses the launching intent as the result data.
        Intent intent = this.getIntent();
        intent.putExtra("name", region.getName());
        intent.putExtra("zone", region.getZone());
        intent.putExtra("id", region.getId());
        intent.putExtra("countryCode", region.getCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoadingView() {
        // Skips the full-screen loading view while the refresh layout already shows its own
        // progress.
        if (mRefreshLayout.isRefreshing() || mRefreshLayout.isLoading()){
            return;
        }
        super.showLoadingView();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Ends any pull-to-refresh spinner once content shows. The empty and error paths do the
        // same.
        refreshData();

    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        refreshData();
    }

    @Override
    public void showErrorView() {
        // The error view shows only when the adapter holds no data. refreshData runs in both cases.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        refreshData();
    }

    public void refreshData() {
        // Stops both the refresh indicator and the load-more indicator.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        ((RegionPresenter) presenter).loadRegions();
    }

    @Override
    public void onRegions(List<RegionBean> regions) {
        // A non-empty list replaces both the stored list and the adapter data. An empty list
        // leaves the previous regions in place and shows the empty view.
        if (regions.size() > 0) {
            this.regions = regions;
            adapter.setNewData(regions);
            showContent();
        } else {
            showEmptyView();
        }
    }
}
