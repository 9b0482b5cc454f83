/*
 * Lists the share records of one device, 15 at a time, with pull-to-refresh and automatic
 * load-more. A long press offers to stop a share, and the add button opens AddShareActivity, after
 * whose OK result the list reloads from the first page. pageNum is the next page to request:
 * loadFirstPage resets it to 1, onShareRecords replaces or appends the rows and then advances it,
 * and onLoadMore compares it with totalPages from the last response. Every show of content, empty
 * or error view also ends any running refresh or load-more.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.ShareRecordContract;
import com.solnera.app.mvp.presenter.ShareRecordPresenter;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.app.mvp.ui.adapter.item.ShareRecordAdapter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.LinearDividerItemDecoration;
import com.solnera.common.widget.status.StatusListener;
import com.solnera.common.widget.status.StatusLayoutBuilder;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

import java.util.Collection;

public class ShareManageActivity extends BaseMvpActivity implements ShareRecordContract.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ShareRecordAdapter adapter;
    /**
     * pageNum is 1-based and holds the next page to fetch. totalPages starts at 1 and is replaced
     * by each response.
     */
    private int pageNum = 0;
    private int totalPages = 1;

    /**
     * Filled from the intent in initView. deviceId defaults to 0 when the extra is missing.
     */
    private int deviceId;
    private String deviceName;
    private String productType;

    @Override
    protected BasePresenter createPresenter() {
        return createShareRecordPresenter();
    }

    public static void start(Context context, int deviceId, String deviceName, String productType) {
        Intent intent = new Intent(context, ShareManageActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    protected ShareRecordPresenter createShareRecordPresenter() {
        return new ShareRecordPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(this, LinearLayoutManager.VERTICAL, true);
        // Each list row gets a 4dp divider from the drawable.
        decoration.setDivider(ContextCompat.getDrawable(this, R.drawable.shape_common_linear_divider_height_4dp));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new ShareRecordAdapter();
        mRecyclerView.setAdapter(adapter);
        // The status layout is built around the RecyclerView, so the empty, error and loading
        // views replace the list in place.
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_manage;
    }

    @Override
    public void initStatusLayoutManager(View statusView) {
        // The empty view is inflated with the list's parent only for layout parameters and is not
        // attached here; the status builder takes it over.
        View addShareView = getLayoutInflater().inflate(R.layout.layout_share_manage_empty, (ViewGroup) mRecyclerView.getParent(), false);
        statusLayoutManager = new StatusLayoutBuilder.Builder(statusView).setEmptyView(addShareView).setOnStatusListener(new StatusListener() {
            @Override
            public void onErrorClick(View v) {
                // A tap on either the error view or the empty view shows loading and reloads from
                // page 1 through onRetry.
                statusLayoutManager.showLoading();
                ShareManageActivity.this.onRetry();
            }

            @Override
            public void onEmptyClick(View view) {
                statusLayoutManager.showLoading();
                ShareManageActivity.this.onRetry();
            }
        }).build();
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceName = getIntent().getStringExtra("deviceName");
        productType = getIntent().getStringExtra("productType");
        // The title is the device name followed by the localized share-manage text.
        setTitle(deviceName + getString(R.string.share_manage));
        loadFirstPage();
    }

    @Override
    protected void initData() {
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> ShareManageActivity.this.onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> ShareManageActivity.this.onLoadMore(refreshLayout));
        adapter.setOnItemLongClickListener((adapter, view, position) -> ShareManageActivity.this.showCancelShareDialog(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // After page 1 of 2, pageNum is 2 and 2 <= 2, so page 2 is fetched. After that pageNum is
        // 3, which exceeds 2, so the footer reports no more data.
        if (pageNum <= totalPages) {
            ((ShareRecordPresenter) presenter).loadShareRecords(pageNum, 15, deviceId);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The item is fetched only when the user confirms, using the position captured at the long
     * press. The listener returns false, so the long click is reported as not consumed.
     */
    private boolean showCancelShareDialog(BaseQuickAdapter adapter, View view, int position) {
        new MessageDialog.Builder(this).setMessage(R.string.is_finish_share)
                .setConfirmText(getString(R.string.common_confirm)).setCancelText(getString(R.string.common_cancel))
                .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp).setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm(CommonDialog2 dialog) {
                //停止分享的状态是00602
                ShareRecordListBean.RecordsBean recordsBean = (ShareRecordListBean.RecordsBean) adapter.getItem(position);
                ((ShareRecordPresenter) presenter).updateShareStatus(recordsBean.getId(), "00602", position);
            }

            @Override
            public void onCancel(CommonDialog2 dialog) {

            }
        }).show();
        return false;
    }

    @Override
    public void showLoadingView() {
        // Full-screen loading is shown only when no pull gesture is running, so it does not cover
        // a list that is refreshing or loading more.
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
        // With rows already shown, an error keeps them visible and only stops the spinners.
        if (adapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishRefreshing();
    }

    /**
     * Both are finished because either gesture may be the one waiting.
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
    public void onShareRecords(ShareRecordListBean listBean) {
        // The first page replaces the list, later pages are appended
        if (pageNum == 1) {
            // The following page is reached through pageNum++ below, so after replacing page 1 the
            // next load-more asks for page 2. The empty check looks at all loaded rows, not just
            // this response.
            adapter.setNewData(listBean.getRecords());
        } else {
            adapter.addData((Collection) listBean.getRecords());
        }
        totalPages = listBean.getPages();
        pageNum++;
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void onShareCount(int position) {
        ShareRecordListBean.RecordsBean recordsBean = (ShareRecordListBean.RecordsBean) adapter.getItem(position);
        // The status flips between "00601" and "00602" on the item, and the row is then removed
        // from the list. Removing the last row switches to the empty view.
        recordsBean.setIsAgreeShare("00601".equals(recordsBean.getIsAgreeShare()) ? "00602" : "00601");
        adapter.remove(position);
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    private void loadFirstPage() {
        // Resetting to 1 makes onShareRecords replace the list instead of appending.
        pageNum = 1;
        ((ShareRecordPresenter) presenter).loadShareRecords(pageNum, 15, deviceId);
    }

    @OnClick
    void addShare() {
        // Any OK result reloads the list, because onActivityResult does not check the request
        // code.
        AddShareActivity.startForResult(this, deviceId, deviceName, productType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the list and pageNum unchanged.
        if (resultCode == Activity.RESULT_OK) {
            loadFirstPage();
        }
    }
}
