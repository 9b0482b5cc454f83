/*
 * Hosts the web community page in an AgentWeb view and links it with the app. initData builds the
 * view inside mLlContainer, loads HOME_URL and registers the script bridge. Each page start shows
 * the loading state and each finish shows the content. A page that finishes on the home origin
 * receives the login token and language through its getHeader function. onResume and onDestroy
 * forward to the web view's lifecycle, so initData must have built agentWeb before either runs.
 */
package com.solnera.app.mvp.ui.fragment.community;

import android.graphics.Bitmap;
import android.net.Uri;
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
import com.solnera.app.device.LanguageManager;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.app.BaseApp;
import com.solnera.common.base.BaseFragment;
import com.solnera.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment {
  private static final String HOME_URL = "https://app.vendor.example/h5#/pages/community/index";
  @BindView(R.id.ll_container) LinearLayout mLlContainer;
  protected AgentWeb agentWeb;
  @BindView(R.id.ll_layout)LinearLayout mLlLayout;

  public static CommunityFragment newInstance() {
    CommunityFragment fragment = new CommunityFragment();
    return fragment;
  }

  @Override protected void initView() {

  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_community;
  }

  @Override protected void initData() {
    initStatusLayoutManager(mLlContainer);

    //init agentweb
    mLlLayout.setFitsSystemWindows(true);
     agentWeb = AgentWeb.with(this)//传入Activity or Fragment
        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
        .closeIndicator()
        .setWebChromeClient(webChromeClient)
        .setWebViewClient(webViewClient)
        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
        .interceptUnkownUrl() //拦截找不到相关页面的Scheme
        .createAgentWeb()
        .ready()
        .go(HOME_URL);
    // The bridge is exposed to page scripts under the name android. The cast assumes this fragment
    // sits inside a MainActivity and throws ClassCastException otherwise.
    agentWeb.getJsInterfaceHolder().addJavaObject("android", new CommunityJsBridge((MainActivity) getActivity(),agentWeb));// 允许使用js 交互
  }

  private WebViewClient webViewClient = new WebViewClient(){
    //页面拦截逻辑.通过重写此方法可拦截URL,执行自定义操作,如页面跳转.
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return super.shouldOverrideUrlLoading(view, request);
    }

    //页面开始加载
    @Override public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
      // Runs for every page load, not only the home page; onPageFinished switches back to the
      // content.
      showLoadingView();
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      showContent();
      // The match is on scheme, host and port only, so any path on the same https host passes,
      // since getPort gives -1 on both sides when no port is written. The same host over http, or
      // with an explicit port such as 443, fails and gets no token.
      if (isHomeOrigin(url)) {
        sendHeaderToWeb();
      }
    }

  };

  private WebChromeClient webChromeClient = new WebChromeClient(){
    @Override public void onReceivedTitle(WebView webView, String s) {
      super.onReceivedTitle(webView, s);
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
      VdsAgent.onProgressChangedStart(view, newProgress);
      super.onProgressChanged(view, newProgress);
      VdsAgent.onProgressChangedEnd(view, newProgress);
    }

  };

  @Override protected void initListener() {

  }



  @Override
  public void onResume() {
    // The web view resumes before the base fragment does, while onDestroy runs the base teardown
    // first and then the web view's.
    agentWeb.getWebLifeCycle().onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    agentWeb.getWebLifeCycle().onDestroy();
  }


  /**
   * A null url, or a page whose scheme or host parses to null, gives false, because
   * equalsIgnoreCase returns false for a null argument.
   */
  private static boolean isHomeOrigin(String url) {
    if (url == null) {
      return false;
    }
    Uri home = Uri.parse(HOME_URL);
    Uri page = Uri.parse(url);
    return home.getScheme().equalsIgnoreCase(page.getScheme())
        && home.getHost().equalsIgnoreCase(page.getHost())
        && home.getPort() == page.getPort();
  }

  // Passes the login token and current language to the page
  private void sendHeaderToWeb() {
    JSONObject obj = new JSONObject();
    // The token and language go to getHeader as one JSON string argument. A JSONException is only
    // logged, and the page then gets no call.
    try {
      obj.put("token", BaseApp.getInstance().getToken());
      obj.put("language", LanguageManager.getLanguageCode());
      String message = obj.toString();
      LogUtils.logObject2("web header language："+obj.opt("language"));
      agentWeb.getJsAccessEntrace().quickCallJs("getHeader", message);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  public AgentWeb getAgentWeb() {
    return agentWeb;
  }
}
