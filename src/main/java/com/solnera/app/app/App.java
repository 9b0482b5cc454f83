/*
 * Application subclass that starts crash reporting, analytics, push and share-policy setup at
 * launch, and gives BaseApp its access token and BLE setup. loginOut ends the signed-in session
 * and reopens LoginActivity; LoginAwareCallback calls it on a 401 code. getH5VersionList runs at
 * launch and empties the cache directory when the server's first H5 version code differs from the
 * value stored under "h5_version".
 */
package com.solnera.app.app;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AnalyticsInit;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.CrashReportInit;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.device.PushHelper;
import com.solnera.app.device.ShareHelper;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.helper.H5VersionModel;
import com.solnera.app.mvp.model.bean.H5VersionBean;
import com.solnera.app.mvp.ui.activity.ucenter.LoginActivity;
import com.solnera.common.util.ActivityStack;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.app.BaseApp;

import java.util.List;

public class App extends BaseApp {

    private static final String TAG = App.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReportInit.initCrashReport(this);
        AnalyticsInit.initAnalytics();
        PushHelper.initPush(this);
        ShareHelper.initPolicy();

        // Sent after the SDK setup; its onError is empty, so a failed request leaves the cache as
        // it is.
        getH5VersionList();
    }

    @Override
    public String getToken() {
        return AppUtils.getAccessToken();
    }

    @Override
    public void initBle() {
        BleManager.getInstance().init(this);
    }


    /**
     * 退出登录
     */
    public static void loginOut() {
        // Nothing is torn down while the app is in the background, so a 401 received then leaves
        // the session in place.
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
            return;
        }
        // MQTT errors are caught so the BLE disconnect and local clean-up still run.
        try {
            //订阅逻辑退出登录
            MqttHelper.unsubscribeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //蓝牙逻辑退出登录
        BleManager.getInstance().disconnectAll();
        SpUtils.getInstance().remove("login_info");

        CacheDiskStaticUtils.clear();
        ActivityStack.getInstance().finishAllActivities();
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    /**
     * 获取H5版本集合
     */
    public static void getH5VersionList() {
        H5VersionModel model = new H5VersionModel();
        model.getH5Versions(new LoginAwareCallback<BaseBean<List<H5VersionBean>>>() {

            @Override
            protected void onSuccess(BaseBean<List<H5VersionBean>> bean) {
                List<H5VersionBean> list = bean.getData();
                // A null or empty list, or a null first entry, ends the check with nothing
                // changed; only the first entry is compared.
                if (list == null || list.size() < 1 || list.get(0) == null) {
                    return;
                }
                String version = list.get(0).getCode();
                // TextUtils.equals treats two nulls as equal; on a first run nothing is stored, so
                // any non-null server code counts as different and triggers a clear.
                boolean sameVersion = TextUtils.equals(version, SpUtils.getInstance().getString("h5_version"));
                if (sameVersion) {
                    return;
                }
                ThreadUtils.getCachedPool().execute(() -> {
                    clearH5Cache(version);
                });
            }

            /**
             * 清除 H5 缓存
             */
            private static void clearH5Cache(String version) {
                LogUtils.logInfo(TAG, "清除 H5 缓存");
                FileUtils.deleteAllInDir(BaseApp.getInstance().getCacheDir().getAbsolutePath());
                //记录版本号
                SpUtils.getInstance().put("h5_version", (Object) version);
            }

            @Override
            protected void onError(String code, String errorMsg) {

            }
        });
    }
}
