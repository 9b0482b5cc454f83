/*
 * Hosts a web page in an AgentWeb view for any caller that passes a URL and an optional title.
 * initView reads both from the intent, shows or hides the title bar, loads the page and exposes a
 * WebJsBridge to the page's scripts under the name android. Each finished load switches from the
 * loading view to the content and hands the page the login token and language through the script
 * function getHeader. Back keys and lifecycle calls are forwarded to AgentWeb. For the payment
 * pages, a PaymentEvent is posted on EventBus when a page finishes and again when the screen is
 * destroyed.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.solnera.app.device.LanguageManager;
import com.solnera.app.event.PaymentEvent;
import com.solnera.app.R;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.ClickUtils;
import com.solnera.common.app.BaseApp;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebActivity extends BaseActivity {

    protected AgentWeb agentWeb;
    /**
     * The URL this screen was opened with. Navigation inside the web view does not change it, so
     * every check below matches the starting URL, not the current page.
     */
    protected String url = "";
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;//webview的ll
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every navigation swaps the content for the loading view, and onPageFinished swaps it
            // back.
            showLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContent();
            sendHeaderToJs();
            // Compares the screen's starting URL against two payment page prefixes, not the url
            // argument of the finished page. On a match, PaymentEvent is posted after every page
            // load on this screen.
            if (CommonWebActivity.this.url.contains("https://app.company.example/paypal/#/pages/index?sim=") || 
                CommonWebActivity.this.url.contains("https://app.company.example/paypal/#/pages/success?isTimeOut=true&sim=")) {
                EventBus.getDefault().post(new PaymentEvent());
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {//标题
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    };
    private String title;


    public static void start(Context context, String url, String title) {
        // A second start within the fast-double-click window is dropped silently, so tapping a
        // link twice opens only one screen.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }



    public static void startNewTask(Context context, String url, String title) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        // CLEAR_TOP removes activities above an existing instance in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        initStatusLayoutManager(mLlContainer);
        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("title");

        // With no title, the title bar is hidden and the layout fits the system windows itself.
        // With a title, the bar is shown and the title is set.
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
        // Error pages use agentweb_error_page, where a tap anywhere reloads. Unknown URLs are
        // intercepted, and the user is asked before another app opens.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()//默认关闭进度条
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog ,
                .interceptUnkownUrl() //开启对未知url的拦截，默认为阻拦，弹出AlertDialog征求用户同意打开外链应用
                .createAgentWeb()
                .ready()
                .go(url);

        // Scripts on the page reach WebJsBridge as the object named android, and the bridge
        // receives both this activity and agentWeb.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge(CommonWebActivity.this, agentWeb));

    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so back steps through the page history. The activity
        // handles the key only when AgentWeb does not consume it.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // For that one starting address the web view is not paused with the activity. Every other
        // page is paused.
        if(!"https://app.company.example/h5#/pages/index".equals(url)){
            agentWeb.getWebLifeCycle().onPause();
        }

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

        // Posts PaymentEvent again on close for the two payment prefixes, independent of whether
        // any page finished loading.
        if (url.contains("https://app.company.example/paypal/#/pages/index?sim=") || url.contains("https://app.company.example/paypal/#/pages/success?isTimeOut=true&sim=")) {
            EventBus.getDefault().post(new PaymentEvent());
        }
    }

    /**
     * 发给h5页面的数据
     */
    private void sendHeaderToJs() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", BaseApp.getInstance().getToken());
            jsonObject.put("language", LanguageManager.getLanguageCode());
            if(url != null && url.startsWith("https://app.company.example/h5#/pages/device/positioning?deviceId=")){
                // The flag reads true on the first device positioning page, and the stored value
                // is then set to false, so later loads of that page receive false.
                jsonObject.put("isFirstLaunch", SpUtils.getInstance().getBoolean("is_first_launch_device_location",true));
                SpUtils.getInstance().put("is_first_launch_device_location",false);
            }
            String content = jsonObject.toString();
            // Calls the page's getHeader function with the JSON text as its single argument. A
            // JSONException is only printed, and then nothing is sent.
            agentWeb.getJsAccessEntrace().quickCallJs("getHeader", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
