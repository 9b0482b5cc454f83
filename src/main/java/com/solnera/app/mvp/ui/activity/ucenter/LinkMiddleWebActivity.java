/*
 * Hosts a web page in an AgentWeb view and watches it for an authorization redirect. start passes
 * a URL and an optional title, and initView shows or hides the title bar by that title before
 * building the AgentWeb and loading the URL. Each page start shows the loading view. When the URL
 * has a non-empty code parameter, handleAuthUri forwards code and state to
 * ServiceAuthorizeActivity and closes this page. Key presses and pause, resume and destroy go to
 * agentWeb, so it must be built in initView before any of them run.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solnera.app.R;
import com.solnera.common.util.ClickUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.titlebar.TitleBar;

/**
 * @Description 静默跳转页面
 */
public class LinkMiddleWebActivity extends BaseActivity {

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;

    private String url;
    private String title;

    private final String logTag = "alexaLog";

    protected AgentWeb agentWeb;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        // Shows the loading state from every page start until onPageFinished replaces it with the
        // content.
        @Override
        public void onPageStarted(WebView view, String _url, Bitmap favicon) {
            showLoadingView();
            // Only a URL with a non-empty "code" query parameter goes to handleAuthUri,
            // which always finishes this page.
            if (_url.contains("code")) {
                Uri Url = Uri.parse(_url);
                if (Url.isHierarchical() && !TextUtils.isEmpty(Url.getQueryParameter("code"))) {
                    handleAuthUri(Url);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContent();
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    };

    /**
     * A second call within ClickUtils' fast-double-click window returns without starting anything;
     * initView reads the extras back as "web_url" and "title".
     */
    public static void start(Context context, String url, String title) {
        if (ClickUtils.isFastDoubleClick()) return;
        Intent intent = new Intent(context, LinkMiddleWebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initWithBundle(Bundle b) {

    }

    @Override
    protected void initView() {
        initStatusLayoutManager(mLlContainer);
        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("title");
        // With an empty or missing title, the bar is set to GONE so it takes no space, and the
        // content layout fits the system windows itself. With a title, the bar is shown with that
        // text and the layout does not fit them.
        if (TextUtils.isEmpty(title)) {
            mLlLayout.setFitsSystemWindows(true);
            TitleBar titleBar = getTitleBar();
            titleBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleBar, View.GONE);
        } else {
            mLlLayout.setFitsSystemWindows(false);
            TitleBar titleBar = getTitleBar();
            titleBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleBar, View.VISIBLE);
            setTitle(title);
        }

        // The page fills mLlContainer. A main-frame load error shows the given error layout,
        // opening another app asks the user first, and unknown URL schemes are intercepted by
        // AgentWeb.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page_alexa_web, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) // 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void initData() {

    }

    /**
     * AgentWeb gets each key first, so back, for example, goes to the previous web page while
     * there is history; only keys it does not use reach the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The web view is paused before the activity and resumed before it, and it is destroyed after
     * super.onDestroy.
     */
    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Same forwarding as in LinkMiddleAppActivity: the page finishes even with an empty code,
     * though onPageStarted calls this only with a non-empty one.
     */
    private void handleAuthUri(Uri url) {
        // the query carries the authorization code, so it stays out of the log
        LogUtils.logInfo(logTag, "LinkMiddleWebActivity, url: " + url.buildUpon().clearQuery().build().toString());
        String code = url.getQueryParameter("code");
        String state = url.getQueryParameter("state");

        if (!TextUtils.isEmpty(code)) {
            Intent intent = new Intent(this, ServiceAuthorizeActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("state", state);
            startActivity(intent);
        }
        finish();
    }
}
