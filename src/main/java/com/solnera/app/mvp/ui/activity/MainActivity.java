/*
 * Hosts the app's three bottom tabs (home, community, mine) as fragments in one container and
 * switches between them by hiding and showing, so each fragment is created once and then kept. At
 * start it sets the community tab's visibility from the region, registers push and MQTT listeners,
 * loads a web view into mLlWeb and starts a chain of checks. The chain runs: location service,
 * location permission, Bluetooth permissions on Android 12+, Bluetooth on, and finally
 * startBleService, which waits for the home fragment's data. currentTab is saved across recreation
 * and also decides where Back goes.
 */
package com.solnera.app.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.Ble;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.device.PermissionDialogs;
import com.solnera.app.device.PushHelper;
import com.solnera.app.event.ProfileData;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.UserInfoContract;
import com.solnera.app.mvp.presenter.MainPresenter;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.ui.fragment.community.CommunityFragment;
import com.solnera.app.mvp.ui.fragment.home.HomeFragment;
import com.solnera.app.mvp.ui.fragment.ucenter.MineFragment;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.AndroidSdkChecker;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.wifi.LocationUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseMvpActivity implements UserInfoContract.View2 {
    @BindView(R.id.rg_bottom_bar)
    RadioGroup mRgBottomBar;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    /**
     * Built by loadWeb from initView; onDestroy dereferences it, so it is expected to be set by
     * then.
     */
    protected AgentWeb agentWeb;
    /**
     * Tab ids used by showTab and saved under KEY_BOTTOM_INDEX; they differ from the radio button
     * ids, which initData maps onto them.
     */
    private final int TAB_HOME = 1;
    private final int TAB_COMMUNITY = 2;
    private final int TAB_MINE = 3;
    @BindView(R.id.rb_community)
    RadioButton mRbCommunity;
    /**
     * Starts at home, is restored in onCreate and is rewritten by every showTab; onKeyDown reads
     * it to send Back into the community page first.
     */
    private int currentTab = TAB_HOME;

    private HomeFragment homeFragment;
    private CommunityFragment communityFragment;
    private MineFragment mineFragment;
    private static final String KEY_BOTTOM_INDEX = "bottom_index";

    /**
     * Set by the first startBleService call that finds home data loaded; after that, calls restart
     * the scan instead of initialising BleManager again.
     */
    public boolean bleRequested = false;

    /**
     * Time of the last Back press that only showed the exit hint; with 0 the first press always
     * shows the hint, because the elapsed time far exceeds 2000 ms.
     */
    private long lastBackPressTime = 0;

    /**
     * Turns on event bus support in the base activity; modifyUserInfo is the subscribed handler
     * here.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Closes the caller after starting, so Back from the main screen does not return to it.
     */
    public static void startAndFinish(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
        // existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Factory behind createPresenter; the MainPresenter casts in initView rely on it returning
     * that type.
     */
    @NonNull
    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab that onSaveInstanceState wrote under KEY_BOTTOM_INDEX.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(KEY_BOTTOM_INDEX);
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BOTTOM_INDEX, currentTab);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState,
                                    @NonNull PersistableBundle outPersistentState) {
        // The persistable variant writes the same key, so either save path keeps the tab.
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putInt(KEY_BOTTOM_INDEX, currentTab);
        }
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // Creates and adds, or shows, whichever fragment currentTab names.
        showTab(currentTab);
    }

    @Override
    protected void initView() {
        // Hidden for the China region at start; onUserInfo and modifyUserInfo can change it later.
        setCommunityTabVisible(!AppUtils.isChinaRegion());
        LoginBean info = SpUtils.getDefaultStore().getParcelable("login_info", LoginBean.class);
        // A stored login that lacks a country code asks the presenter to refresh user info; with
        // no stored login nothing is refreshed.
        if (info != null && TextUtils.isEmpty(info.getCountryCode())) {
            ((MainPresenter) presenter).refreshUserInfo();
        }
        MqttHelper.initMessageListener();
        ((MainPresenter) presenter).registerPush();
        // Handles any push payload carried by the launching intent.
        PushHelper.handleIntent(this, getIntent());

        // false means that a successful location step does no delayed home refresh.
        checkLocationService(false);
        loadWeb();

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Routes Bluetooth state changes to onBleStateChanged, so turning Bluetooth on from the
        // ensureBleEnabled dialog leads on to startBleService.
        observeBleState();
        mRgBottomBar.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps radio button ids to tab ids; any other id is ignored.
            switch (checkedId) {
                case R.id.rb_home:
                    showTab(TAB_HOME);
                    break;
                case R.id.rb_community:
                    showTab(TAB_COMMUNITY);
                    break;
                case R.id.rb_my:
                    showTab(TAB_MINE);
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attempts the MQTT connection again each time the screen returns to the foreground.
        subscribeMqtt();
        // Clears the push badge count whenever the screen is shown.
        JPushInterface.setBadgeNumber(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BLE work is reset whenever the screen leaves the foreground.
        BleManager.getInstance().reset();
    }

    private void subscribeMqtt() {
        try {
            // Connects unless connected; if that throws, the stack trace is printed and nothing else.
            MqttHelper.connect2(this::onMqttMessage);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /** A successful connect refreshes the home device list once the home tab exists. */
    private void onMqttMessage(IMqttToken message) {
        if (homeFragment != null) {
            homeFragment.refreshDevices();
        }
    }

    /**
     * Hides every created fragment, then adds the target on first use or shows it later, all in
     * one transaction, so fragments keep their state between switches. Example: home→mine→home
     * adds home, then hides home and adds mine, then hides both and shows home. An unknown id
     * hides everything and shows nothing.
     */
    private void showTab(int id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(fragmentTransaction);
        // Set before the commit so that onSaveInstanceState and onKeyDown see the new tab.
        this.currentTab = id;
        if (id == TAB_HOME) {
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
                fragmentTransaction.add(R.id.container,homeFragment);
            } else {
                fragmentTransaction.show(homeFragment);
            }
        }  else if (id == TAB_COMMUNITY) {
            if (communityFragment == null) {
                communityFragment = CommunityFragment.newInstance();
                fragmentTransaction.add(R.id.container,communityFragment);
            } else {
                fragmentTransaction.show(communityFragment);
            }
        }else if (id ==  TAB_MINE) {
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
                fragmentTransaction.add(R.id.container,mineFragment);
            } else {
                fragmentTransaction.show(mineFragment);
            }
        }
        fragmentTransaction.commit();
    }

    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) fragmentTransaction.hide(homeFragment);
        if (communityFragment != null) fragmentTransaction.hide(communityFragment);
        if (mineFragment != null) fragmentTransaction.hide(mineFragment);
    }



    /**
     * Status 1000 from LocationUtils goes straight to the permission step. Any other value shows a
     * dialog that the user cannot dismiss by cancelling. Confirm opens the system location
     * settings with request code 100. Cancel shows a warning and still goes on to the permission
     * step.
     */
    private void checkLocationService(boolean requestAfter) {
        // 检测系统定位开关是否开启
        int status = LocationUtils.checkLocationAvailability(this);
        if (status == 1000) {
            requestLocation(requestAfter);
        } else {
            new MessageDialog.Builder(this).setMessage(R.string.open_location)
                    .setConfirmText(getString(R.string.go_open))
                    .setCancelText(getString(R.string.common_cancel))
                    .setCancelable(false)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            // 跳转系统定位开关页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result comes back to onActivityResult, which runs this check
                            // again with requestAfter true.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {
                            ToastUtil.showLong(R.string.no_open_location);
                            requestLocation(requestAfter);
                        }
                    })
                    .show();
        }
    }

    /**
     * If the permission is already held, or once it is granted, the chain goes on to
     * checkBleSupport. When requestAfter is true, refreshHome is scheduled 5000 ms later. A fresh
     * grant with requestAfter false refreshes home at once, while an already-held permission with
     * requestAfter false does no refresh.
     */
    public void requestLocation(boolean requestAfter) {
        if (PermissionUtils.isGranted("LOCATION")) {
            checkBleSupport();
            if (requestAfter) {
                ThreadUtils.runOnUiThreadDelayed(this::refreshAfterDelay, 5000);
            }
        } else {
            PermissionUtils.permission("LOCATION")
                    .rationale(MainActivity::onLocationRequest)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> list) {
                            checkBleSupport();
                            if (requestAfter) {
                                ThreadUtils.runOnUiThreadDelayed(this::refreshHomeDelayed, 5000);
                            } else {
                                refreshHome();
                            }
                        }

                        private void refreshHomeDelayed() {
                            refreshHome();
                        }

                        @Override
                        public void onDenied(List<String> list, List<String> list1) {
                            // A non-empty first list shows the denied-permission dialog with a
                            // callback that continues to checkBleSupport; otherwise the chain
                            // continues straight away.
                            if (!list.isEmpty()) {
                                PermissionDialogs.showPermissionDeniedWithCancel(MainActivity.this,
                                        this::checkBleSupportAfterDialog);
                            } else {
                                checkBleSupport();
                            }
                        }

                        private void checkBleSupportAfterDialog() {
                            checkBleSupport();
                        }
                    })
                    .request();
        }
    }

    private void refreshAfterDelay() {
        refreshHome();
    }


    /**
     * Android 12 and later need the runtime Bluetooth permissions before the on/off check; older
     * versions go straight to it.
     */
    private void checkBleSupport() {
        if (AndroidSdkChecker.isAndroid12OrLater()) {
            requestBluetoothPermissions();
        } else {
            ensureBleEnabled();
        }
    }

    /**
     * Requests connect, scan and advertise together. onGranted continues to ensureBleEnabled,
     * while onDenied only logs, so the chain stops there.
     */
    public void requestBluetoothPermissions() {
        if (PermissionUtils.isGranted(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE
        )) {
            ensureBleEnabled();
        } else {
            PermissionUtils.permission(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE)
                    .rationale(MainActivity::onBluetoothRequest)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> list) {
                            ensureBleEnabled();
                        }

                        @Override
                        public void onDenied(List<String> list, List<String> list1) {
                            if (list.isEmpty()) {
                                LogUtils.logDebug(tag, "onDenied: Android 12 需要的蓝牙相关权限被拒绝");
                            }
                        }
                    })
                    .request();
        }
    }

    private void ensureBleEnabled() {
        // When Bluetooth is off, a dialog the user cannot dismiss by cancelling offers to turn it
        // on, and the resulting state change reaches onBleStateChanged. Cancel does nothing more.
        // When Bluetooth is on, the service starts now.
        if (!Ble.getInstance().isBleEnable()) {
            new MessageDialog.Builder(this).setMessage(R.string.open_ble_hint)
                    .setConfirmText(getString(R.string.go_open))
                    .setCancelText(getString(R.string.common_cancel))
                    .setCancelable(false)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            Ble.getInstance().turnOnBlueTooth(MainActivity.this);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {
                        }
                    })
                    .show();
        } else {
            startBleService();
        }
    }

    private void observeBleState() {
        Ble.getInstance().setBleStatusCallback(this::onBleStateChanged);
    }

    /**
     * Only the switch to on matters; turning Bluetooth off triggers nothing here.
     */
    private void onBleStateChanged(boolean enabled) {
        if (enabled) {
            startBleService();
        }
    }

    /**
     * Needs the home fragment and its dataLoaded flag. The first call initialises BleManager and
     * later calls restart the global scan. bleRequested makes the init run once per activity
     * instance.
     */
    public void startBleService() {
        if (homeFragment == null) {
            return;
        }
        // While home data is not loaded, the call does nothing and bleRequested stays false, so a
        // later call can still run the init.
        if (homeFragment.dataLoaded) {
            if (!bleRequested) {
                bleRequested = true;
                BleManager.getInstance().init(this);
                BleManager.getInstance().loadProducts(this);
            } else {
                BleManager.getInstance().restartGlobalScan();
            }
        }
    }

    private void refreshHome() {
        // Does nothing until the home tab has been created.
        if (homeFragment == null) {
            return;
        }
        homeFragment.refreshHomeData();
    }

    private void setBottomBarVisible(boolean isVisible) {
        mRgBottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the change to the UI thread, so callers off the main thread can toggle the bar.
     */
    public void setBottomBarVisibleAsync(boolean isVisible) {
        runOnUiThread(() -> setBottomBarVisible(isVisible));
    }

    /**
     * Requests again straight away without showing any explanation; onBluetoothRequest below does
     * the same.
     */
    private static void onLocationRequest(UtilsTransActivity activity,
                                          PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    private static void onBluetoothRequest(UtilsTransActivity activity,
                                           PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code used when opening location settings; returning from there re-checks with
        // requestAfter true, so home refreshes after the delay.
        if (requestCode == 100) {
            checkLocationService(true);
        }
    }

    /**
     * Embeds an AgentWeb view that fills mLlWeb (-1 is MATCH_PARENT on both sides), with a
     * theme-coloured progress indicator and a custom error page, and loads the community page.
     */
    private void loadWeb() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_theme))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗询问
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go("https://app.product.example/h5#/pages/community/index");
    }

    private void setCommunityTabVisible(boolean visible) {
        // GONE removes the button from the bar layout, leaving no gap.
        mRbCommunity.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserInfo(ProfileData profileData) {
        // An empty name leaves visibility unchanged; exactly "CN" hides the community tab, and any
        // other value shows it.
        if (!TextUtils.isEmpty(profileData.getName())) {
            boolean visible = !"CN".equals(profileData.getName());
            setCommunityTabVisible(visible);
        }
    }

    @Override
    public void onUserInfo(UserInfoBean info) {
        // A null country code is not equal to "CN", so the tab is shown.
        setCommunityTabVisible(!"CN".equals(info.getCountryCode()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the community tab is shown, its page gets the key first, so Back can act inside
        // the web page before it reaches the exit logic.
        if (currentTab == TAB_COMMUNITY && communityFragment != null && communityFragment.getAgentWeb() != null && communityFragment.getAgentWeb().handleKeyEvent(keyCode, event))
            return true;
        // Double press to exit. Presses at t=0 and t=1500 ms finish the activity. Presses at t=0
        // and t=2500 ms show the hint twice, and the second press starts a new 2000 ms window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                showMessage(getString(R.string.exit_tip));
            }
            // Back is always consumed here, so the default Back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fragment references are dropped and BLE is reset before the web view's lifecycle is
        // ended.
        homeFragment = null;
        communityFragment = null;
        mineFragment = null;
        BleManager.getInstance().reset();
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
