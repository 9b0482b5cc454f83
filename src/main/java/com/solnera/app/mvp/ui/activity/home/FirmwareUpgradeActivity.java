/*
 * Lists the firmware modules of one device, with pull-down refresh. The list comes from a
 * FirmwareBean passed in the intent. If none is passed, FirmwarePresenter.loadFirmware is asked
 * for it with the device id and product type, and the reply arrives through showFirmware and the
 * status-view callbacks. Each of those callbacks ends the refresh indicator through finishRefresh.
 * Tapping an item opens the detail screen, but only for items marked upgradable. Label and Note
 * events that report a finished upgrade reload the list.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.event.Label;
import com.solnera.app.event.Note;
import com.solnera.app.mvp.contract2.FirmwareContract;
import com.solnera.app.mvp.presenter2.FirmwarePresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.FirmwareUpgradeProgressBean;
import com.solnera.app.mvp.model.bean.SbpFirmwareUpgradeProgressBean;
import com.solnera.app.mvp.ui.adapter2.FirmwareUpgradeAdapter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwareUpgradeActivity extends BaseMvpActivity implements FirmwareContract.View2 {
    /**
     * Read from the intent with a default of 0; used in the load request and to filter Note
     * events.
     */
    private int deviceId;
    private FirmwareUpgradeAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Passed on to the detail screen and supplies the product type for every reload, so the path
     * through loadFirmwareList needs it to be non-null.
     */
    private DeviceDetailBean deviceDetail;

    /**
     * The three keys must match the ones initView reads. firmware may be null, and initView then
     * fetches the list instead.
     */
    public static void start(Context context, int deviceId, FirmwareBean firmware, DeviceDetailBean deviceDetail) {
        Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("FirmwareBean", firmware);
        intent.putExtra("commonExtraName", deviceDetail);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createFirmwarePresenter();
    }

    /**
     * loadFirmwareList casts presenter back to FirmwarePresenter, so an override must return that
     * type.
     */
    protected FirmwarePresenter createFirmwarePresenter() {
        return new FirmwarePresenter();
    }

    @Override
    protected void initWithBundle(@Nullable Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FirmwareUpgradeAdapter();
        mRecyclerView.setAdapter(adapter);

        // Inflating against the list's parent without attaching it gives the header matching
        // layout params; the adapter then places it above the firmware rows.
        View headView = getLayoutInflater().inflate(R.layout.view_firmware_upgrade_head, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);

        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firmware_upgrade;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("deviceId", 0);
        FirmwareBean firmwareBean = (FirmwareBean) getIntent().getSerializableExtra("FirmwareBean");
        deviceDetail= ((DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName"));
        // A list passed in is shown with no network request; with none, the list is fetched.
        if (firmwareBean!=null){
            showFirmware(firmwareBean);
        }else {
            loadFirmwareList();
        }
    }

    @Override
    protected void initData() {
        mRefreshLayout.setEnableAutoLoadMore(true);
        // Load-more is turned off, so only a pull-down refresh calls loadFirmwareList from here.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout){
        loadFirmwareList();
    }

    private void onItemClick(BaseQuickAdapter adapter,View view,int position){
        FirmwareBean.FirmwareListBean bean = (FirmwareBean.FirmwareListBean)adapter.getItem(position);
        // An item that is not upgradable only shows the "latest version" message and opens
        // nothing.
        if (!bean.isUpgrade()){
            showMessage(getString(R.string.currently_the_latest_version));
            return;
        }
        FirmwareUpgradeDetailActivity.start(this,bean,deviceDetail);
    }

    @Override
    public void showLoadingView() {
        // While a pull-down or load-more indicator is showing, the full loading view is skipped
        // and the current list stays visible.
        if (mRefreshLayout.isRefreshing()||mRefreshLayout.isLoading()){
            return;
        }
        super.showLoadingView();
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
        // The error view replaces the list only when nothing is loaded; a failed refresh over
        // existing rows keeps them and just stops the indicator.
        if (adapter.getData().isEmpty()){
            super.showErrorView();
        }
        finishRefresh();
    }

    /**
     * Called from showContent, showEmptyView and showErrorView.
     */
    public void finishRefresh(){
        // Ends both the refresh and the load-more states, because the status callbacks do not know
        // which one started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showFirmware(FirmwareBean firmwareBean) {
        // The non-empty branch calls showContent, which also ends any refresh in progress.
        if (firmwareBean.getFirmwareList().size()>0){
            // On an empty list the adapter keeps its old data; only the empty view is shown.
            adapter.setNewData(firmwareBean.getFirmwareList());
            showContent();
        }else {
            showEmptyView();
        }
    }

    /**
     * Builds the request from deviceId and the product type; the result comes back through
     * showFirmware or the status callbacks.
     */
    private void loadFirmwareList(){
        FirmwareParamBean firmwareParam=new FirmwareParamBean();
        firmwareParam.setDeviceId(deviceId);
        firmwareParam.setProductType(deviceDetail.getProductType());
        ((FirmwarePresenter) presenter).loadFirmware(firmwareParam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sbpWifiFirmwareUpgradeComplete(Label event){
        // Label progress has no device filter, so any report of 100 reloads this list.
        SbpFirmwareUpgradeProgressBean bean= GsonUtils.fromJson(event.getValue(),SbpFirmwareUpgradeProgressBean.class);
        if(bean.getProgress()==100){
            loadFirmwareList();//升级成功后刷新固件升级的返回列表
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeComplete(Note event) {
        FirmwareUpgradeProgressBean bean =  GsonUtils.fromJson(event.getValue(), FirmwareUpgradeProgressBean.class);
        // The event's device id is a string, so deviceId is compared as text; for example, 42
        // matches only "42".
        if (!TextUtils.equals(String.valueOf(deviceId), bean.getDeviceId())) {
            return;
        }
        if (bean.isUpgradeSuccess()) {
            loadFirmwareList();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
