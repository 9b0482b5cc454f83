/*
 * Drives a home screen with a weather header, a total power figure, a message badge and a list of
 * devices. Data is requested through HomePresenter and comes back through the HomeContract.View2
 * callbacks, which fill the views and the adapter. Live updates arrive as EventBus events on the
 * main thread; they change the beans in the adapter's list in place and refresh single rows. After
 * a device load with load set to false, the BLE service is started and MQTT topics are subscribed
 * for homeDevices. isChinaAccount and cityName are written from pool threads and read on the UI
 * thread.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.ImagePreloader;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.event.Marker;
import com.solnera.app.event.OperationResult;
import com.solnera.app.event.ScanResults;
import com.solnera.app.event.Subtitle;
import com.solnera.app.event.Summary;
import com.solnera.app.event.Text;
import com.solnera.app.event.Title;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.HomeContract;
import com.solnera.app.mvp.presenter2.HomePresenter;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.DeviceOnlineBean;
import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.HomeSbpWifiDeviceMsgBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.app.mvp.ui.adapter2.HomeDeviceAdapter;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.home.AddDeviceActivity;
import com.solnera.app.mvp.ui.activity.home.BaseSbvSbbDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.HpDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.MyMessageActivity;
import com.solnera.app.mvp.ui.activity.home.SbbDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbpBleDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbpWifiDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbvDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.widget.SimCardExpireHintPopup;
import com.solnera.app.mvp.ui.widget.UpgradePopup;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.mvp.Presenter;
import com.solnera.common.util.AccountUtils;
import com.solnera.common.util.ClickUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.MarketUtils;
import com.solnera.common.base.BaseMvpFragment;
import com.solnera.common.widget.status.StatusListener;
import com.solnera.common.widget.status.StatusLayoutBuilder;
import com.solnera.common.widget.badge.Badge;
import com.solnera.common.widget.badge.QBadgeView;
import com.solnera.wifi.LocationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 首页分为全球数据区，设备列表区
 */
public class HomeFragment extends BaseMvpFragment implements HomeContract.View2 {

    /**
     * Views bound from fragment_home; several event handlers below check one of these, or the
     * adapter, for null before touching them.
     */
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.tv_uvi)
    TextView mTvUvi;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_city_name)
    TextView mTvCityName;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.tv_aqi)
    TextView mTvAqi;
    /**
     * Filled only by showGlobalRank with the rank bean's power text.
     */
    @BindView(R.id.tv_acquire_power)
    TextView mTvAcquirePower;

    /**
     * Load-more is turned off in initListener, so only pull-to-refresh is used; showLoadingView
     * also reads this layout's state to decide whether to show the loading page.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Created in initView, so the EventBus handlers return early while it is still null.
     */
    private HomeDeviceAdapter deviceAdapter;

    /**
     * Written by checkChinaAccount and refreshChinaAccount on cached-pool threads and read when
     * the download page opens. Until the first check finishes it stays false, so the second
     * download address is the one used.
     */
    private boolean isChinaAccount = false;

    /**
     * The list last given to showHomeDevices, which is also handed to the adapter. MQTT
     * subscription, image preloading and updateDeviceBleStatus all use it, and the BLE handler
     * notifies adapter rows by index into this list.
     */
    private List<HomeDeviceBean> homeDevices = new ArrayList<>();

    /**
     * Position of the last row opened, recorded just before its detail page starts.
     */
    private int clickedPosition;

    /**
     * Fallback city for the weather header. resolveCityName overwrites it from a pool thread, so
     * until geocoding returns, the header falls back to "--".
     */
    private String cityName = "--";

    /**
     * Badge on the message icon, created in setupMessageBadge and updated with the notice count
     * from the global rank.
     */
    private Badge messageBadge;

    // 有数据
    public boolean dataLoaded = false;

    /**
     * Set by updateDevice just before it schedules a delayed reload, and read once by
     * showLoadingView so that reload does not show the full loading page.
     */
    private boolean pendingReload;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected Presenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The first lazy load runs the same full refresh as pull-to-refresh and retry: weather, rank
     * and devices.
     */
    @Override
    protected void lazyLoad() {
        refreshHomeData();
    }

    @Override
    protected void initView() {
        setupMessageBadge();
        // Live messages call notifyItemChanged often; with no item animator the rows redraw at
        // once instead of running a change animation on each update.
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new HomeDeviceAdapter(this);
        mRecyclerView.setAdapter(deviceAdapter);
        // Wraps the list with empty, error and loading states managed by statusLayoutManager.
        initStatusLayoutManager(mRecyclerView);
    }

    @Override
    public void initStatusLayoutManager(View targetView) {
        // Inflated against the list's parent so its layout params resolve, but not attached; the
        // builder places it itself.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_home_empty, (ViewGroup) mRecyclerView.getParent(), false);
        statusLayoutManager = new StatusLayoutBuilder
                .Builder(targetView)
                .setEmptyView(emptyView)
                .setOnStatusListener(new StatusListener() {
                    @Override
                    public void onEmptyClick(View view) {
                        // The empty-page and error-page taps both show the loading page and then
                        // run a full refresh through onRetry.
                        statusLayoutManager.showLoading();
                        onRetry();
                    }

                    @Override
                    public void onErrorClick(View view) {
                        statusLayoutManager.showLoading();
                        onRetry();
                    }
                })
                .build();
    }

    private void checkChinaAccount() {
        isChinaAccount = AccountUtils.isChinaRegion(activity);
    }

    @Override
    protected void initData() {
        // The region check runs off the main thread, while the version info and SIM notices are
        // requested once per initData; their results arrive in showVersionInfo and
        // showSimCardNotices.
        ThreadUtils.getCachedPool().execute(this::checkChinaAccount);
        ((HomePresenter) presenter).loadVersionInfo();
        ((HomePresenter) presenter).loadSimNotices();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A pull stops any running BLE scan before the reload. The service is started again when
        // showHomeDevices receives a list with load set to false.
        BleManager.getInstance().stopScan();
        refreshHomeData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that isFastDoubleClick reports as doubles are dropped. A device that is upgrading
        // only shows a message and never opens its detail page.
        if (ClickUtils.isFastDoubleClick(view)) return;
        HomeDeviceBean deviceBean = (HomeDeviceBean) adapter.getItem(position);
        if (deviceBean.isUpgrading()) {
            showMessage(getString(R.string.upgrade_doing));
        } else {
            clickedPosition = position;
            openDeviceDetail(deviceBean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the rank is reloaded and the BLE service
        // restarted. Weather is fetched again only while the city label still reads "--"; onResume
        // repeats the same steps.
        if (!hidden) {
            ((HomePresenter) presenter).loadGlobalRank();
            if ("--".equals(mTvCityName.getText().toString())) {
                fetchWeather();
            }
            startBleService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomePresenter) presenter).loadGlobalRank();
        if ("--".equals(mTvCityName.getText().toString())) {
            fetchWeather();
        }
        startBleService();
    }

    @Override
    public void showLoadingView() {
        // The loading page is suppressed while either refresh-layout state check returns true, or
        // while a delayed reload queued by updateDevice is pending. pendingReload is cleared on
        // every call, so it hides exactly one loading page.
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading() && !pendingReload) {
            super.showLoadingView();
        }
        pendingReload = false;
    }

    @Override
    public void showContent() {
        // Ends any pull-to-refresh spinner as soon as the list is shown.
        super.showContent();
        finishRefreshing();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        finishRefreshing();
        // The empty layout's add button gets its listener each time the empty page is shown,
        // because the page is built by the status layout and not bound like the other views.
        Button btnAdd = statusLayoutManager.getEmptyLayout().findViewById(R.id.btn_add_device);
        btnAdd.setOnClickListener(view -> onAddDeviceClick(view));
    }

    private void onAddDeviceClick(View view) {
        VdsAgent.lambdaOnClick(view);
        AddDeviceActivity.start(activity);
    }

    @Override
    public void showErrorView() {
        // The error page replaces the list only when the adapter has no rows; otherwise the old
        // rows stay visible and only the spinner stops.
        if (deviceAdapter.getData().isEmpty()) {
            super.showErrorView();
        }
        finishRefreshing();
    }

    /**
     * Ends both refresh and load-more, so it works whichever one is running.
     */
    public void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onRetry() {
        refreshHomeData();
    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> deviceBeans, boolean load) {
        // In the empty case the adapter is cleared before the empty page shows; otherwise content
        // shows first and then gets the new rows. When load is false, the BLE service starts and
        // MQTT topics are subscribed again for the new list, so updates for newly added devices
        // can arrive. With load true, only the list and the image preload are updated.
        dataLoaded = true;
        homeDevices = deviceBeans;
        if (deviceBeans.size() == 0) {
            deviceAdapter.setNewData(deviceBeans);
            showEmptyView();
        } else {
            showContent();
            deviceAdapter.setNewData(deviceBeans);
        }
        ImagePreloader.preloadDeviceImages(homeDevices);
        if (!load) {
            startBleService();
            subscribeMqtt();
        }
    }

    @Override
    public void showWeather(WeatherBean bean) {
        // The weather icon uses ic_weather both while loading and if loading fails.
        ImageLoader.getInstance().load(activity, bean.getWeatherIcon(), mIvWeather, R.drawable.ic_weather, R.drawable.ic_weather);
        mTvTemp.setText(String.format(getString(R.string.temp), bean.getTemp()));
        // An empty city name in the bean falls back to cityName, which may still be "--" when
        // geocoding has not finished.
        if (!TextUtils.isEmpty(bean.getCity_name())) {
            mTvCityName.setText(bean.getCity_name());
        } else {
            mTvCityName.setText(cityName);
        }
        // Humidity is shown as the raw value followed by one space.
        mTvHumidity.setText(bean.getHumidity() + " ");
        mTvUvi.setText(String.format(getString(R.string.uvi), bean.getUvi()));
        mTvAqi.setText(String.format(getString(R.string.aqi), bean.getAqi()));
    }

    @Override
    public void showGlobalRank(GlobalRankBean bean) {
        mTvAcquirePower.setText(bean.getAcquirePower());
        // The rank response also carries the unread notice count, so the badge refreshes along
        // with the power figure.
        updateMessageBadge(bean.getNoticeNum());
    }

    @Override
    public void showVersionInfo(VersionInfoBean bean) {
        boolean force = bean.isForcedUpdate();
        // A popup appears when the update is forced or the upgrade flag is set. A forced update
        // cannot be closed by back or by tapping outside; dragging is off in both cases.
        if (bean.isForcedUpdate() || bean.isUpgradeFlag()) {
            new XPopup.Builder(activity)
                    .enableDrag(false)
                    .dismissOnBackPressed(Boolean.valueOf(!force))
                    .dismissOnTouchOutside(Boolean.valueOf(!force))
                    .asCustom(new UpgradePopup(activity, bean, () -> openDownloadPage(bean)))
                    .show();
        }
    }

    private void openDownloadPage(VersionInfoBean bean) {
        // Opens the app market for the bean's package and passes a download address chosen by
        // isChinaAccount.
        MarketUtils.getInstance().launchAppMarket(activity, bean.getPackageName(), isChinaAccount ? "https://app.vendor.example/download/zh-CN/" : "https://app.vendor.example/download");
    }

    @Override
    public void showSimCardNotices(List<SimCardNoticeBean> bean) {
        // Each non-null notice gets its own popup, and only index 0 gets the shadow background.
        // With three notices, only the first darkens the screen; if index 0 is null, none of them
        // do.
        for (int i = 0; i < bean.size(); i++) {
            SimCardNoticeBean notice = bean.get(i);
            if (notice != null) {
                showSimCardNotice(notice, i == 0);
            }
        }
    }

    /**
     * Called on Paho's callback thread, so the reload is posted to the main thread.
     */
    public void refreshDevices() {
        // Posts the device reload to the UI thread with load false, so a successful reload also
        // restarts BLE and subscribes MQTT again.
        ThreadUtils.runOnUiThread(() -> requestHomeDevices(false));
    }

    /**
     * 刷新首页数据
     */
    public void refreshHomeData() {
        // Weather, rank and device requests are sent one after another and answer through separate
        // callbacks in any order.
        fetchWeather();
        ((HomePresenter) presenter).loadGlobalRank();
        requestHomeDevices(false);
    }

    private void requestHomeDevices(boolean load) {
        // Requests are skipped while presenter is null, which covers reloads that run later from
        // posted or delayed tasks.
        if (presenter != null) {
            ((HomePresenter) presenter).loadHomeDevices(load);
        }
    }

    /**
     * 获取天气信息
     */
    public void fetchWeather() {
        LogUtils.logInfo("getWeather");
        // Nothing happens unless checkLocationAvailability returns 1000 and the location
        // permission is granted; in that case the header keeps its old values.
        if (LocationUtils.checkLocationAvailability(activity) == 1000
                && PermissionUtils.isGranted(new String[]{"LOCATION"})) {
            // The region is checked again on each weather fetch, so the download address follows
            // the current location.
            ThreadUtils.getCachedPool().execute(this::refreshChinaAccount);
            double[] latlng = AccountUtils.getLocation(activity);
            // The location must be a two-element lat/lng array; any other length skips both
            // geocoding and the weather request.
            if (latlng.length == 2) {
                final double lat = latlng[0];
                final double lng = latlng[1];
                // Geocoding and the weather request run at the same time, so the first showWeather
                // may still see the old cityName.
                ThreadUtils.getCachedPool().execute(() -> resolveCityName(lat, lng));
                ((HomePresenter) presenter).loadWeather(String.valueOf(lat), String.valueOf(lng));
            }
        }
    }

    private void refreshChinaAccount() {
        isChinaAccount = AccountUtils.isChinaRegion(activity);
    }

    private void resolveCityName(double lat, double lng) {
        cityName = AccountUtils.getLocality2(activity, lat, lng);
    }

    /**
     * 修改设备名称
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyDeviceName(Text messageEvent) {
        // A rename reloads the list with load true, which leaves BLE and MQTT as they are.
        requestHomeDevices(true);
    }

    /**
     * 刷新首页设备列表
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeList(@NonNull Marker messageEvent) {
        // The event can arrive before the view is bound; otherwise the list scrolls to the top
        // before a full reload.
        if (mRecyclerView == null) return;
        mRecyclerView.scrollToPosition(0);
        requestHomeDevices(false);
    }

    /**
     * 更新SBP WIFI设备信息
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSbpDevice(@NonNull Summary messageEvent) {
        if (deviceAdapter == null) return;
        HomeSbpWifiDeviceMsgBean messageBean = GsonUtils.fromJson(messageEvent.getValue(), HomeSbpWifiDeviceMsgBean.class);
        List<HomeDeviceBean> datas = deviceAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            HomeDeviceBean deviceBean = datas.get(i);
            // The numeric device id is compared as a string with the message id. The row is
            // written and redrawn only when at least one of the six status fields differs, and the
            // loop stops at the first match.
            if (String.valueOf(deviceBean.getId()).equals(messageBean.getId())
                    && (deviceBean.getElectricity() != messageBean.getElectricity()
                    || deviceBean.isInput() != messageBean.isInput()
                    || deviceBean.isOutput() != messageBean.isOutput()
                    || deviceBean.isFourGStatus() != messageBean.isFourGStatus()
                    || deviceBean.isWifiStatus() != messageBean.isWifiStatus()
                    || deviceBean.isUpsMode() != messageBean.isUpsMode())) {
                deviceBean.setElectricity(messageBean.getElectricity());
                deviceBean.setInput(messageBean.isInput());
                deviceBean.setOutput(messageBean.isOutput());
                deviceBean.setFourGStatus(messageBean.isFourGStatus());
                deviceBean.setWifiStatus(messageBean.isWifiStatus());
                deviceBean.setUpsMode(messageBean.isUpsMode());
                deviceAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 更新设备信息
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(@NonNull Detail messageEvent) {
        if (deviceAdapter == null) return;
        DeviceMsgBean messageBean = GsonUtils.fromJson(messageEvent.getValue(), DeviceMsgBean.class);
        List<HomeDeviceBean> datas = deviceAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            HomeDeviceBean deviceBean = datas.get(i);
            // Rows are matched by device key against the message's device id.
            if (messageBean != null && Objects.equals(deviceBean.getDeviceKey(), messageBean.getDeviceId())) {
                DeviceMsgBean.PropertiesBean propertiesBean = messageBean.getProperties();

                // Each property is applied only when present, so a partial message leaves the
                // other fields alone. A power value above 0 means on: inputPower 35 sets input
                // true, and 0 sets it false. UPS, Bluetooth and Wi-Fi are true only for the value
                // 1.
                if (propertiesBean.getElectricLevel() != null) {
                    deviceBean.setElectricity(propertiesBean.getElectricLevel());
                }
                if (propertiesBean.getInputPower() != null) {
                    deviceBean.setInput(propertiesBean.getInputPower() > 0);
                }
                if (propertiesBean.getOutputPower() != null) {
                    deviceBean.setOutput(propertiesBean.getOutputPower() > 0);
                }
                if (propertiesBean.getUpsMode() != null) {
                    deviceBean.setUpsMode(propertiesBean.getUpsMode() == 1);
                }
                if (propertiesBean.getBlueState() != null) {
                    deviceBean.setBlueStatus(propertiesBean.getBlueState() == 1);
                }
                if (propertiesBean.getWifiState() != null) {
                    deviceBean.setWifiStatus(propertiesBean.getWifiState() == 1);
                }
                // The row is redrawn only when the message asks for it, even if fields above
                // changed.
                if (propertiesBean.isRefreshHomeItem()) {
                    deviceAdapter.notifyItemChanged(i);
                }
                if (messageBean.getPackList() != null) {
                    // A message with a pack list queues a reload with load true after one second.
                    // pendingReload keeps that reload from showing the loading page.
                    pendingReload = true;
                    ThreadUtils.runOnUiThreadDelayed(this::reloadHomeDevices, 1000L);
                }
                // A master switch of 0 is handled like an offline event for this device key,
                // through updateDeviceStatus with flag false.
                if (propertiesBean.getMasterSwitch() != null && propertiesBean.getMasterSwitch() == 0) {
                    updateDeviceStatus(new OperationResult(false, messageBean.getDeviceId()));
                }
            }
            // Pack items are checked for every row, not only the matched one. The helper returns
            // non-null when it changed an item, and only then is the pack adapter told about
            // position j.
            List<ConnectedDeviceBean> packList = deviceBean.getPackList();
            for (int j = 0; j < packList.size(); j++) {
                if (DeviceMessageHelper.updateConnectedDeviceFromMsg(packList.get(j), messageBean, true) != null) {
                    deviceAdapter.getPackAdapter().notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * Reloads with load true, so BLE and MQTT are not restarted by this delayed reload.
     */
    private void reloadHomeDevices() {
        requestHomeDevices(true);
    }

    /**
     * 更新SBP WIFI设备在线状态
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSbpWifiDeviceStatus(@NonNull Title messageEvent) {
        if (deviceAdapter == null) return;
        DeviceOnlineBean messageBean = GsonUtils.fromJson(messageEvent.getValue(), DeviceOnlineBean.class);
        List<HomeDeviceBean> datas = deviceAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            HomeDeviceBean deviceBean = datas.get(i);
            // Only SBP Wi-Fi rows are matched, by numeric id, and the online flag string is copied
            // as is; the loop stops at the first match.
            if (deviceBean.isSbpWifi() && deviceBean.getId() == messageBean.getId()) {
                deviceBean.setOnlineFlag(messageBean.getOnlineFlag());
                deviceAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 更新设备在线状态
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(@NonNull OperationResult messageEvent) {
        if (deviceAdapter == null) return;
        List<HomeDeviceBean> datas = deviceAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            HomeDeviceBean deviceBean = datas.get(i);
            // The event's message is a device key; flag false writes "00602" and true writes
            // "00601". A match on a top-level row redraws it and ends the search.
            if (Objects.equals(deviceBean.getDeviceKey(), messageEvent.getMessage())) {
                deviceBean.setOnlineFlag(!messageEvent.isFlag() ? "00602" : "00601");
                deviceAdapter.notifyItemChanged(i);
                break;
            }
            List<ConnectedDeviceBean> packList = deviceBean.getPackList();
            for (int j = 0; j < packList.size(); j++) {
                ConnectedDeviceBean packBean = packList.get(j);
                // A match on a pack item redraws its parent row at i and leaves only the inner
                // loop, so the remaining rows are still checked.
                if (Objects.equals(packBean.getDeviceKey(), messageEvent.getMessage())) {
                    packBean.setOnlineFlag(!messageEvent.isFlag() ? "00602" : "00601");
                    deviceAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 是否有终端使用了SNCode的低功耗蓝牙
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceBleStatus(@NonNull ScanResults messageEvent) {
        // Uses homeDevices instead of the adapter's data, so it depends on both holding the same
        // rows at the same indices.
        LogUtils.logInfo("ble_config_net", "updateDeviceBleStatus--11");
        if (deviceAdapter == null) return;
        for (int i = 0; i < homeDevices.size(); i++) {
            HomeDeviceBean deviceBean = homeDevices.get(i);
            // Only rows and pack items whose flag is "00602" are checked against the scan.
            // bleAvailable becomes whether the scan contains their SN, and a row is redrawn only
            // when that value changes.
            if ("00602".equals(deviceBean.getOnlineFlag())) {
                LogUtils.logInfo("ble_config_net", "updateDeviceBleStatus--22");
                boolean result = containsSn(deviceBean.getSnNumber(), messageEvent.getDevices());
                if (deviceBean.isBleAvailable() != result) {
                    deviceBean.setBleAvailable(result);
                    deviceAdapter.notifyItemChanged(i);
                }
            }
            List<ConnectedDeviceBean> packList = deviceBean.getPackList();
            for (int j = 0; j < packList.size(); j++) {
                ConnectedDeviceBean packBean = packList.get(j);
                if ("00602".equals(packBean.getOnlineFlag())) {
                    boolean result = containsSn(packBean.getSnNumber(), messageEvent.getDevices());
                    if (packBean.isBleAvailable() != result) {
                        packBean.setBleAvailable(result);
                        deviceAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Linear search that stops at the first match. An empty scan list gives false;
     * TextUtils.equals treats two null SNs as equal.
     */
    private boolean containsSn(String sn, List<BleRssiDevice> devices) {
        boolean result = false;
        LogUtils.logInfo("ble_config_net", "updateDeviceBleStatus--33，" + devices.toString());
        for (int i = 0; i < devices.size(); i++) {
            result = TextUtils.equals(sn, devices.get(i).getSn());
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * 更新天气信息
     *
     * @param messageEvent EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeather(@NonNull Subtitle messageEvent) {
        // Skips the update until the header views exist; otherwise the event's JSON is parsed and
        // shown like a presenter result.
        if (mIvWeather == null) return;
        WeatherBean weatherBean = GsonUtils.fromJson(messageEvent.getValue(), WeatherBean.class);
        showWeather(weatherBean);
    }

    private void setupMessageBadge() {
        // Dimensions are read in pixels and converted to dp, and the true flags tell the badge
        // that the values are in dp.
        messageBadge = new QBadgeView(activity);
        messageBadge.bindTarget(mIvMessage)
                .setBadgePadding(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_3)), true)
                .setBadgeTextSize(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_10)), true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextColor(ContextCompat.getColor(activity, R.color.white))
                .setBadgeBackgroundColor(ContextCompat.getColor(activity, R.color.color_ef2626));
    }

    public void updateMessageBadge(int num) {
        // The horizontal offset depends on digit count: 7 uses dp_12, 42 uses dp_11 and 150 uses
        // dp_6. Zero or a negative count sets the number to 0.
        if (num > 0 && num < 10) {
            messageBadge.setBadgeNumber(num).setGravityOffset(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_12)), 0, true);
        } else if (num >= 10 && num < 100) {
            messageBadge.setBadgeNumber(num).setGravityOffset(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_11)), 0, true);
        } else if (num >= 100) {
            messageBadge.setBadgeNumber(num).setGravityOffset(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_6)), 0, true);
        } else {
            messageBadge.setBadgeNumber(0);
        }
    }

    /**
     * 订阅MQTT设备主题
     */
    public void subscribeMqtt() {
        try {
            // Failures reported through the callback retry after two seconds on the UI thread,
            // again and again until one succeeds. An MqttException thrown by the call itself is
            // only printed and gets no retry.
            MqttHelper.subscribeDeviceTopics(homeDevices, (token, throwable) -> onSubscribeFailure(token, throwable));
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void retrySubscribe() {
        subscribeMqtt();
    }

    private void onSubscribeFailure(IMqttToken token, Throwable throwable) {
        ThreadUtils.runOnUiThreadDelayed(this::retrySubscribe, 2000L);
    }

    /**
     * 启动蓝牙服务
     */
    public void startBleService() {
        ((MainActivity) getActivity()).startBleService();
    }

    @OnClick
    void startMyMessageActivity() {
        MyMessageActivity.start(activity);
    }

    @OnClick
    void startAddDeviceActivity() {
        AddDeviceActivity.start(activity);
    }

    @OnClick
    void startGreenForestActivity() {
        CommonWebActivity.start(activity, "https://web.vendor.example/h5#/pages/index", "");
    }

    /**
     * 根据设备类型打开对应设备详情页面
     *
     * @param deviceBean 设备对象
     */
    private void openDeviceDetail(@NonNull HomeDeviceBean deviceBean) {
        // Product type picks the detail page: "1" and "7" have their own activities, and "3", "4"
        // and "5" share BaseSbvSbbDeviceDetailActivity.start with a different class. Any other
        // type opens nothing. Each page gets whether the online flag equals "00601".
        if (TextUtils.equals(deviceBean.getProductType(), "1")) {
            SbpWifiDeviceDetailActivity.start(activity,
                    deviceBean.getId(), "00601".equals(deviceBean.getOnlineFlag()),
                    deviceBean.getProductType(), false);
        } else if (TextUtils.equals(deviceBean.getProductType(), "7")) {
            SbpBleDeviceDetailActivity.start(activity,
                    deviceBean.getId(), "00601".equals(deviceBean.getOnlineFlag()),
                    deviceBean.getProductType(), deviceBean.getSnNumber(), deviceBean.getNetworkType());
        } else if (TextUtils.equals(deviceBean.getProductType(), "3")) {
            BaseSbvSbbDeviceDetailActivity.start(SbvDeviceDetailActivity.class, activity,
                    deviceBean.getId(), "00601".equals(deviceBean.getOnlineFlag()),
                    deviceBean.getProductType(), deviceBean.getSnNumber(), deviceBean.getNetworkType(), false);
        } else if (TextUtils.equals(deviceBean.getProductType(), "4")) {
            BaseSbvSbbDeviceDetailActivity.start(SbbDeviceDetailActivity.class, activity,
                    deviceBean.getId(), "00601".equals(deviceBean.getOnlineFlag()),
                    deviceBean.getProductType(), deviceBean.getSnNumber(), deviceBean.getNetworkType(), false);
        } else if (TextUtils.equals(deviceBean.getProductType(), "5")) {
            BaseSbvSbbDeviceDetailActivity.start(HpDeviceDetailActivity.class, activity,
                    deviceBean.getId(), "00601".equals(deviceBean.getOnlineFlag()),
                    deviceBean.getProductType(), deviceBean.getSnNumber(), deviceBean.getNetworkType(), false);
        }
    }

    private void showSimCardNotice(SimCardNoticeBean notice, boolean pop) {
        // The notice cannot be dismissed by back or an outside tap and is destroyed on dismiss.
        // Dismissing it marks only this notice's id as read through the presenter.
        new XPopup.Builder(activity)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.valueOf(pop))
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        ArrayList<Integer> cardNoticeIds = new ArrayList<>();
                        cardNoticeIds.add(notice.getId());
                        ((HomePresenter) presenter).markSimNoticesRead(cardNoticeIds);
                    }
                })
                .asCustom(new SimCardExpireHintPopup(activity, notice, () -> openSimTopUp(notice)))
                .show();
    }

    private void openSimTopUp(@NonNull SimCardNoticeBean notice) {
        // Opens the top-up web page with the notice's SIM value added to the query string.
        CommonWebActivity.start(activity, "https://web.vendor.example/paypal/#/pages/index?sim=" + notice.getSim(), "");
    }

    /**
     * createPresenter returns this, and the rest of the fragment casts presenter to HomePresenter,
     * so subclasses may swap in another HomePresenter here.
     */
    protected HomePresenter createHomePresenter() {
        return new HomePresenter();
    }
}
