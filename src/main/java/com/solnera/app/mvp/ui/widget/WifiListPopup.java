/*
 * Bottom popup that lists scanned Wi-Fi networks and lets the user pick one. It has three states:
 * an empty list means a scan is still running, so a spinning loading icon and scan hint are shown;
 * a non-empty list is shown with the entry matching the current SSID marked selected; and
 * `getWifiListFailure` shows the failure hint. The caller passes the first list, the current SSID
 * and a listener to the constructor, then can push results through `updateWifiList`. Tapping an
 * item reports its SSID and dismisses the popup. The "no Wi-Fi" action dismisses and asks the
 * listener to retry.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.WifiListBean.WiFi;
import com.solnera.app.mvp.ui.adapter2.WifiListAdapter;
import com.solnera.common.util.LoadingAnimator;
import com.solnera.common.widget.LinearDividerItemDecoration;

import java.util.List;

/**
 * 可搜索wifi的弹框
 */
public class WifiListPopup extends BottomPopupView {

    private RecyclerView recyclerView;
    private ImageView loadingView;
    private TextView scanHint;
    private TextView failHint;

    /**
     * Set only when the empty-list state starts a rotation, so `onDismiss` can cancel it; stays
     * null if the list was never empty.
     */
    private RotateAnimation loadingAnimation;

    /**
     * Must be non-null, because `refreshViewState` calls `size()` on it directly.
     */
    List<WiFi> wifiList;
    private String currentSsid;

    private WifiListAdapter adapter;

    private WifiSelectListener listener;

    public WifiListPopup(Context context, List<WiFi> wifiList, String currentSsid, WifiSelectListener listener) {
        super(context);
        this.wifiList = wifiList;
        this.currentSsid = currentSsid;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // These views exist only after `onCreate`, so `updateWifiList` and `getWifiListFailure`
        // must not be called before the popup is created.
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.iv_loading);
        scanHint = findViewById(R.id.tv_scan_wifi);
        failHint = findViewById(R.id.tv_fail_hint);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        LinearDividerItemDecoration dividerItemDecoration = new LinearDividerItemDecoration(getContext(), OrientationHelper.VERTICAL, true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_common_linear_divider_wifi_list);
        dividerItemDecoration.setDivider(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new WifiListAdapter();
        recyclerView.setAdapter(adapter);
        // Runs before `bindListeners`, so the adapter already holds the initial list when the item
        // click handler is attached.
        refreshViewState();
        bindListeners();
    }

    private void refreshViewState() {
        // An empty list is treated as "still scanning", not as "no networks found"; the failure
        // state comes only from `getWifiListFailure`.
        if (wifiList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // Each entry into the empty state starts a new rotation and keeps only the latest one
            // for cancelling.
            loadingAnimation = LoadingAnimator.startRotation(loadingView);
            scanHint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scanHint, View.VISIBLE);
            failHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failHint, View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
            // Clears the rotation before hiding the icon, so a spinner started by an earlier empty
            // refresh does not keep running.
            loadingView.setAnimation(null);
            loadingView.setVisibility(View.GONE);
            scanHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(scanHint, View.GONE);
            failHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failHint, View.GONE);
            adapter.setNewData(wifiList);
            // Marks every entry whose SSID equals `currentSsid`, using the null-tolerant
            // `StringUtils.equals`. For example, "Home" with [Office, Home] gives flags false,
            // true; duplicate SSIDs would all be marked.
            for (int i = 0; i < adapter.getData().size(); i++) {
                //查找WiFi列表中，找到默认选中项
                adapter.getData().get(i).setSelect(StringUtils.equals(currentSsid, adapter.getData().get(i).getsSID()));
            }
        }
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        findViewById(R.id.tv_no_wifi).setOnClickListener(v -> onNoWifiClick(v));

        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * 关闭按钮点击
     */
    private void onCloseClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    /**
     * 没有Wi-Fi点击
     */
    private void onNoWifiClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
        // The popup closes before the retry starts, so a new scan opens with the popup already
        // gone.
        listener.onRetry();
    }

    /**
     * wifi列表条目点击
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //选中后关闭弹窗并刷新数据
        WiFi wiFi = (WiFi) adapter.getItem(position);
        // Leaves exactly one entry selected, the tapped position, then refreshes the rows before
        // reporting the SSID and closing.
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            this.adapter.getData().get(i).setSelect(i == position);
        }
        this.adapter.notifyDataSetChanged();
        listener.onWifiSelected(wiFi.getsSID());
        dismiss();
    }

    public void updateWifiList(List<WiFi> wifiList, String currentSsid) {
        this.wifiList = wifiList;
        this.currentSsid = currentSsid;
        refreshViewState();
    }

    /**
     * 获取WiFi失败回调
     */
    public void getWifiListFailure() {
        // Hides the list and the scan state and clears the spinner, leaving only the failure hint
        // visible.
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        loadingView.setAnimation(null);
        loadingView.setVisibility(View.GONE);
        scanHint.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scanHint, View.GONE);
        failHint.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(failHint, View.VISIBLE);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Null-checked because the rotation exists only if the empty state was ever shown.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every view id looked up in `onCreate` and `bindListeners`.
        return R.layout.popup_wifi_list;
    }

    /**
     * Wi-Fi选择 接口
     */
    public interface WifiSelectListener {
        /**
         * wi-fi选择
         */
        void onWifiSelected(String ssid);

        /**
         * 重试
         */
        void onRetry();

    }

}
