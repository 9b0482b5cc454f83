/*
 * Receives an incoming link, such as an authorization redirect that opens the app, and passes it
 * on without showing anything. initView hands the intent's data Uri to handleAuthUri. When the
 * code query parameter is non-empty, handleAuthUri sends code and state to
 * ServiceAuthorizeActivity. This activity finishes in either case.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnera.app.R;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseActivity;

/**
 * @ Description 静默跳转页
 */
public class LinkMiddleAppActivity extends BaseActivity {

    private final String logTag = "alexaLog";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_middle_app;
    }

    @Override
    protected void initWithBundle(Bundle b) {

    }

    @Override
    protected void initView() {
        LogUtils.logInfo(logTag, "initData");
        Uri url = getIntent().getData();
        handleAuthUri(url);
    }

    @Override
    protected void initData() {

    }

    private void handleAuthUri(Uri url) {
        // the query carries the authorization code, so it stays out of the log
        LogUtils.logInfo(logTag, "LinkMiddleAppActivity, url: " + url.buildUpon().clearQuery().build().toString());
        String code = url.getQueryParameter("code");
        String state = url.getQueryParameter("state");

        // With no code or an empty one, nothing starts and the page just closes; state may be null
        // and is passed as it is.
        if (!TextUtils.isEmpty(code)) {
            Intent intent = new Intent(this, ServiceAuthorizeActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("state", state);
            startActivity(intent);
        }
        finish();
    }
}
