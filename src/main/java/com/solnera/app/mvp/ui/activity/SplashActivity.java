/*
 * Shows the app version, then after 1500 ms checks whether the protocol agreement flag is stored.
 * If it is, the screen navigates on. Otherwise a popup waits for agreement; agreeing saves the
 * flag, initialises crash reporting, analytics, push and sharing, then navigates. Navigation goes
 * to login when no access token is stored, otherwise to the main screen, which also finishes this
 * one.
 */
package com.solnera.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AnalyticsInit;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.CrashReportInit;
import com.solnera.app.device.PushHelper;
import com.solnera.app.device.ShareHelper;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.ucenter.LoginActivity;
import com.solnera.app.mvp.ui.widget.ProtocolPopup;
import com.solnera.common.util.SpUtils;
import com.solnera.common.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * Kept in a field so onDestroy removes this same Runnable if the splash closes before the
     * delay ends.
     */
    private final Runnable mCheckProtocolTask = this::checkProtocol;

    @Override
    protected void initWithBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 显示版本号
        mTvVersion.setText(String.format(getString(R.string.version), com.blankj.utilcode.util.AppUtils.getAppVersionName()));

        // 延迟后检查协议
        ThreadUtils.runOnUiThreadDelayed(mCheckProtocolTask, 1500);
    }

    @Override
    protected void onDestroy() {
        ThreadUtils.getMainHandler().removeCallbacks(mCheckProtocolTask);
        super.onDestroy();
    }

    /**
     * 检查协议同意状态
     */
    private void checkProtocol() {
        boolean isAgree = SpUtils.getDefaultStore().getBoolean("is_agree_protocol");
        if (isAgree) {
            // 已同意，直接跳转
            navigateNext();
        } else {
            // 未同意，显示协议弹窗
            showProtocolPopup();
        }
    }

    /**
     * 显示协议弹窗
     */
    private void showProtocolPopup() {
        // Passed to both dismiss options, so neither Back nor a tap outside closes the popup.
        Boolean disabled = false;
        new XPopup.Builder(this)
                .dismissOnBackPressed(disabled)
                .dismissOnTouchOutside(disabled)
                .asCustom(new ProtocolPopup(this, this::onProtocolAgreed))
                .show();
    }

    /**
     * 用户同意协议后的处理
     */
    private void onProtocolAgreed() {
        // 保存同意状态
        SpUtils.getDefaultStore().put("is_agree_protocol", Boolean.valueOf(true));

        // 同意协议后再初始化各项服务
        CrashReportInit.initCrashReport(this);
        AnalyticsInit.initAnalytics();
        PushHelper.initPush(this);
        ShareHelper.initPolicy();

        // 跳转到下一页
        navigateNext();
    }

    /**
     * 跳转到下一页面
     */
    private void navigateNext() {
        // An empty or missing token means there is no login, so the login screen opens.
        if (TextUtils.isEmpty(AppUtils.getAccessToken())) {
            LoginActivity.start(this);
        } else {
            MainActivity.startAndFinish(this);
        }
    }
}
