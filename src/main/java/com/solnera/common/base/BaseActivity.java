/*
 * Gives activities a fixed startup sequence: onCreate inflates getLayoutId, binds ButterKnife,
 * optionally registers with EventBus, and wires the title bar and immersion bar. It then calls
 * initWithBundle, initView and initData, in that order, and onDestroy undoes the binding, the
 * registration and the loading dialog. getResources pins the font scale to 1. The status methods
 * switch a wrapped view between loading, content, empty and error. The loading dialog is
 * reference-counted and shown after a 300 ms delay.
 */
package com.solnera.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.language.core.LanguageHelper;
import com.solnera.common.R;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.WaitDialog;
import com.solnera.common.widget.status.StatusLayoutBuilder;
import com.solnera.common.widget.status.StatusListener;
import com.solnera.common.widget.titlebar.TitleBar;
import com.solnera.common.widget.titlebar.TitleBarListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements TitleBarListener {

    /**
     * Simple name of the concrete subclass, usable as a log tag.
     */
    protected final String tag = getClass().getSimpleName();



    //ButterKnife注解
    private Unbinder unbinder;



    protected StatusLayoutBuilder statusLayoutManager = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The configuration of the language-attached context is captured here. It overwrites any
        // override configuration applied later, so whatever LanguageHelper.attach put into it is
        // kept.
        Context context = LanguageHelper.attach(newBase);
        final Configuration configuration = context.getResources().getConfiguration();
        super.attachBaseContext(new ContextThemeWrapper(context, R.style.AppTheme) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                // A null override is passed through unchanged.
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //没有layoutId时，不进行初始化
        int layoutId = getLayoutId();
        // With 0, onCreate stops right after super: there is no binding, no EventBus registration,
        // no title bar setup and no init hooks. BaseMvpActivity then gets no presenter either.
        if (layoutId == 0) {
            return;
        }

        // Must come before binding and onDone, since both look up views in the content this
        // inflates, and getTitleBar searches that content for a TitleBar.
        setContentView(layoutId);

        //初始化ButterKnife
        unbinder = ButterKnife.bind(this);

        //初始化EventBus
        if (isEventBusEnabled()) {
            // onDestroy unregisters under the same check, so isEventBusEnabled has to return the
            // same value for the activity's whole lifetime.
            EventBus.getDefault().register(this);
        }

        //初始化TitleBar监听和沉浸式状态栏
        onDone();

        //初始化Bundle和获取Bundle中的数据
        initWithBundle(savedInstanceState);

        //子类进行view相关的初始化
        initView();

        //子类进行data相关的初始化
        initData();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        //终止ButterKnife的绑定
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        //终止EventBus的注册
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        //关闭加载框
        if (isLoadingDialogShowing()) {
            // Resetting the count before dismissing means a still-pending show runnable finds no
            // outstanding request. That runnable also stops on isDestroyed.
            loadingCount = 0;
            loadingDialog.dismiss();
        }
        // Dropped so the destroyed activity's dialog is never reused.
        loadingDialog = null;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //禁止系统改变字体
        if (newConfig.fontScale != 1) {//非默认值
            // Called only for its side effect: getResources resets a non-default font scale before
            // super handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//禁止系统改变字体
        Resources res = super.getResources();
        // Any scale other than 1 replaces the resources configuration with defaults, whose
        // fontScale is 1. Example: a system scale of 1.3 is reset to 1, so text sizes ignore the
        // system font setting.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }




    public void initStatusLayoutManager(View view) {

        // Uses the color_f7f7f7 resource as the background.
        setupStatusLayoutManager(view, ContextCompat.getColor(BaseActivity.this, R.color.color_f7f7f7));
    }

    /**
     * statusLayoutManager stays null until this method or initStatusLayoutManager runs.
     * showLoadingView, showContent, showEmptyView and showErrorView all need it set.
     */
    public void setupStatusLayoutManager(View view, int backgroundColor) {
        statusLayoutManager = new StatusLayoutBuilder.Builder(view).
                setBackgroundColor(backgroundColor).
                setOnStatusListener(new StatusListener() {
                    @Override
                    public void onErrorClick(View view) {
                        // Both error and empty views act as retry triggers: the view switches to
                        // loading before onRetry, which does nothing unless overridden.
                        statusLayoutManager.showLoading();
                        onRetry();
                    }

                    @Override
                    public void onEmptyClick(View view) {
                        statusLayoutManager.showLoading();
                        onRetry();
                    }
                }).
                build();
    }

    //初始化TitleBar监听和沉浸式状态栏
    private void onDone() {
        //初始换TitleBar监听器
        if (getTitleBar() != null) {
            // Left-button taps then reach onLeftClick, which calls onBackPressed.
            getTitleBar().setListener(this);
        }
        //初始化沉浸式
        if (isImmersionBarEnabled()) {
            // Both branches build the immersion bar. When a title bar exists, it is also passed as
            // a view to ImmersionBar.setTitleBar.
            if (getTitleBar() == null) {
                getImmersionBar().init();
            } else {
                getImmersionBar().init();
                ImmersionBar.setTitleBar(this, new View[]{getTitleBar()});
            }
        }
    }

    //初始化Bundle和获取Bundle中的数据
    protected abstract void initWithBundle(Bundle savedInstanceState);

    //子类进行view相关的初始化
    protected abstract void initView();

    //子类进行data相关的初始化
    protected abstract void initData();

    //获取布局id
    protected abstract int getLayoutId();

    protected void onRetry() {

    }

    /**
     * Returns true after showing the common error hint and finishing, so a caller can write if
     * (finishIfNull(x)) return. A non-null object returns false and does nothing.
     */
    protected boolean finishIfNull(Object object) {
        if (object == null) {
            showMessage(getString(R.string.common_error_hint));
            finish();
            return true;
        }
        return false;
    }


    ////////////////////////////////////////// 沉浸式状态栏 ////////////////////////////////////////////

    private ImmersionBar immersionBar;

    public ImmersionBar getImmersionBar() {
        // Built once through createImmersionBar and cached, so onDone and any later caller
        // configure the same instance.
        if (immersionBar == null) {
            immersionBar = createImmersionBar();
        }
        return immersionBar ;
    }

    //需要自定义immersionBar时，override此方法
    protected ImmersionBar createImmersionBar() {
        // The dark status bar font flag follows isFitsSystemWindows, so overriding that method
        // also changes the font darkness.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isFitsSystemWindows())
                .autoDarkModeEnable(true, 0.2f);
    }

    //是否需要使用immersionBar,默认使用ImmersionBar
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    //子类决定沉浸式状态栏是否有状态栏高度的padding值
    //一般在要求整个app沉浸式状态栏时，返回false；要求普通状态下，返回true
    protected boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    public void setTitle(int titleId) {
        // Forwards to the CharSequence overload so the TitleBar is updated too.
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }


    //////////////////////////////////////////TitleBar监听 ////////////////////////////////////////////
    private TitleBar titleBar;

    public TitleBar getTitleBar() {
        // Only a found TitleBar is cached. When none exists, the layout is searched again on each
        // call.
        if (titleBar == null) {
            titleBar = findTitleBar(getContentView());
        }
        return titleBar;
    }

    // Depth first, so the first TitleBar in layout order wins.
    protected TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    public ViewGroup getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content));
    }

    ////////////////////////////////////////// Toast & Loading ////////////////////////////////////////////
    public interface DialogShowCallback {
        void onShow(CommonDialog2 dialog);
    }

    private CommonDialog2 loadingDialog;
    /**
     * Number of loading requests not yet matched by hideLoading. It never goes below 0.
     */
    private int loadingCount;
    private DialogShowCallback dialogShowCallback;

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    // Presenters call showLoadingView before a request and one of the other three with its
    // answer.
    public void showLoadingView() {
        statusLayoutManager.showLoading();
    }

    public void showContent() {
        statusLayoutManager.showContent();
    }

    public void showEmptyView() {
        statusLayoutManager.showEmpty();
    }

    public void showErrorView() {
        // When offline, the error view's image and text are set to the no-network ones before it
        // is shown.
        if (!NetworkUtils.isConnected()) {
            View errorView = statusLayoutManager.getView();
            ImageView iv = errorView.findViewById(R.id.status_layout_manager_iv_status_error_image);
            TextView tv = errorView.findViewById(R.id.status_layout_manager_tv_status_error_content);
            iv.setImageResource(R.drawable.ic_status_layout_manager_no_net);
            tv.setText(getString(R.string.status_layout_manager_no_net));
            statusLayoutManager.showError();
        }else {
            statusLayoutManager.showError();
        }
    }

    public void showLoading() {
        showLoadingDialogWithText("");
    }

    public void showLoadingDialogWithText(final String message) {
        // A finishing or destroyed activity neither counts the request nor shows it.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // Each call adds one to loadingCount. Example: two calls followed by one hideLoading()
        // leave the count at 1, so the dialog stays up.
        loadingCount++;
        // The dialog appears only 300 ms later, and only if the count is still positive then, so
        // short requests never show it. Example: showLoading at 0 ms and hideLoading at 100 ms
        // bring the count back to 0, and the runnable at 300 ms does nothing.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingCount > 0) {
                    if (isFinishing()) {
                        return;
                    }
                    if (isDestroyed()) {
                        return;
                    }
                    // The message is applied only when the dialog is first built. Later calls
                    // reuse that dialog as it is.
                    if(loadingDialog == null){
                        loadingDialog = new WaitDialog.Builder(BaseActivity.this)
                                .setCancelable(false)
                                .setMessage(message)
                                .create();
                    }


                    if (dialogShowCallback != null) {
                        loadingDialog.setCancelable(true);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.setOnShowListener(new CommonDialog2.OnShowListener() {
                            @Override
                            public void onShow(CommonDialog2 dialog) {
                                notifyShown(dialog);
                            }
                        });
                    }
                    // Several pending runnables can reach this point, so the dialog is shown only
                    // if it is not already on screen.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                        VdsAgent.showDialog((Dialog) loadingDialog);
                    }
                }
            }

            private void notifyShown(CommonDialog2 dialog) {
                dialogShowCallback.onShow(dialog);
            }
        }, 300);
    }

    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // Extra hideLoading calls leave the count at 0 instead of making it negative.
        if (loadingCount > 0) {
            loadingCount--;
        }
        // If the count reaches 0 before the delayed show runs, nothing is showing yet, and the
        // runnable then skips showing.
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    /**
     * Subclasses that subscribe to events override this to return true.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }
}
