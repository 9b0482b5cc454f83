// Stand-in for AgentWeb (com.just.agentweb): an android.webkit.WebView in a FrameLayout put into the caller's parent,
// with the optional progress indicator, main-frame error view, JS bridge, lifecycle and Back handling the app uses.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int errorClickId;
    private final boolean interceptUnknownUrl;
    private View errorView;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final WebLifeCycle webLifeCycle;
    private final WebCreator webCreator;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    AgentWeb(AgentBuilder b) {
        activity = b.activity;
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        interceptUnknownUrl = b.interceptUnknownUrl;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        WebViewClient client = b.webViewClient != null ? b.webViewClient : new DefaultWebClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        WebChromeClient chrome = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        chrome.agentWeb = this;
        webView.setWebChromeClient(chrome);
        b.parent.addView(frame, b.layoutParams);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
        webLifeCycle = new WebLifeCycle(webView);
        webCreator = new WebCreator(webView);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void setProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /** Covers the page with the error layout; a click on it (or on its clickId view) hides it and reloads. */
    void showErrorView() {
        if (errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            errorView.setClickable(true);
            View target = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            target.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Web URLs load in the page. Another scheme opens the app that handles it once the user agrees
     * (OpenOtherPageWays.ASK); with no such app it is swallowed when unknown URLs are intercepted.
     */
    boolean openOtherPage(Uri uri) {
        if (URLUtil.isValidUrl(uri.toString())) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) return interceptUnknownUrl;
        new AlertDialog.Builder(activity)
                .setMessage("Leave this page and open another app?")
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    public enum SecurityType {
        // WebView exposes only @JavascriptInterface methods to pages, which is what strict checking asks.
        STRICT_CHECK
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        int indicatorColor;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        int errorLayout;
        int errorClickId = -1;
        boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Every step here returns the same builder, so the steps may come in any order; the
         * library instead returns a separate builder stage after the parent is set and after the
         * indicator is chosen.
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color) {
            useIndicator = true;
            indicatorColor = color;
            return this;
        }

        public AgentBuilder closeIndicator() {
            useIndicator = false;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /**
         * The type is ignored, so addJavaObject adds any object without the library's strict check
         * of the object's exposed methods.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * The choice is ignored: openOtherPage always asks before leaving, as the library does
         * only for ASK.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }
}
