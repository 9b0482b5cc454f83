/*
 * Sets up app-wide services when the process starts. The static block fixes the default
 * pull-to-refresh header and footer for every SmartRefreshLayout. attachBaseContext applies the
 * language wrapper and then MultiDex. onCreate stores the singleton, starts tracking activities,
 * and then initializes logging, language, preferences, the disk cache, MQTT, the initBle hook and
 * TimeUtil, in that order.
 */
package com.solnera.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.language.core.LanguageHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.common.util.ActivityStack;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.TimeUtil;
import com.solnera.rxmqtt.MqttManager;
import com.socketlib.base.core.utils.SocketLog;

import java.io.File;

public class BaseApp extends Application {
    private static BaseApp sInstance;
    /**
     * Keeps ActivityStack in step with the activity lifecycle: each created activity is pushed,
     * and each destroyed one is passed to finishActivity. The other callbacks do nothing.
     */
    private Application.ActivityLifecycleCallbacks mCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStack.getInstance().push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.getInstance().finishActivity(activity);
        }
    };

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context).setColorSchemeColors(-16735872, -16735872, -16735872, -16735872));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before initCache runs, because initCache reads sInstance for the files
        // directory. getInstance returns null until this line has run.
        sInstance = this;
        registerActivityLifecycleCallbacks(mCallbacks);

        if (!ProcessUtils.isMainProcess()) {
            Utils.init(this);
        }

        LogUtils.init("solneraLog", false);
        SocketLog.setDebug(false);
        LanguageHelper.init(this);
        SpUtils.getInstance().init(this, false);
        initCache();
        MqttManager.getInstance().setContext(getApplicationContext());
        initBle();
        TimeUtil.init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language-wrapped context becomes the application's base. MultiDex.install comes
        // after super.attachBaseContext because it needs the attached base context.
        super.attachBaseContext(LanguageHelper.attach(base));
        MultiDex.install(this);
    }

    public static BaseApp getInstance() {
        return sInstance;
    }

    private void initCache() {
        // The disk cache lives in files/data_cache and is capped at 50 * 1024 * 1024 = 52,428,800
        // bytes, with Integer.MAX_VALUE as the entry limit. It becomes the default behind
        // CacheDiskStaticUtils.
        CacheDiskStaticUtils.setDefaultCacheDiskUtils(CacheDiskUtils.getInstance(new File(sInstance.getFilesDir(), "data_cache"), 50 * 1024 * 1024, Integer.MAX_VALUE));
    }

    /**
     * The base version returns an empty string. The method is public and non-final, so a subclass
     * can supply its own token.
     */
    public String getToken() {
        return "";
    }

    /**
     * Empty hook called from onCreate after the MQTT context is set and before TimeUtil.init.
     */
    public void initBle() {

    }
}
