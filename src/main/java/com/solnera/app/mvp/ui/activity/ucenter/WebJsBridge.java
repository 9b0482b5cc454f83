/*
 * Object exposed to page scripts in CommonWebActivity's web view. showAppShare turns a JSON string
 * into a ShareBean and starts a share, reloading the page when the share callback runs.
 * backToController closes the activity.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.just.agentweb.AgentWeb;
import com.solnera.app.device.ShareHelper;
import com.solnera.app.mvp.model.bean.ShareBean;
import com.solnera.common.util.LogUtils;

class WebJsBridge {

    CommonWebActivity activity;
    AgentWeb web;

    public WebJsBridge(CommonWebActivity activity, AgentWeb web) {
        this.activity = activity;
        this.web = web;
    }

    @JavascriptInterface
    public void showAppShare(String param) {
        LogUtils.logObject2("param：" + param);
        ShareBean shareBean = GsonUtils.fromJson(param, ShareBean.class);
        ShareHelper.share(shareBean.getType(), shareBean.getShareTitle(), shareBean.getShareContent(), shareBean.getShareImage(), shareBean.getShareLink(), () -> reloadWebPage());
    }

    private void reloadWebPage() {
        // Calls the page's own reloadPage function, so the loaded page must define it.
        web.getJsAccessEntrace().quickCallJs("reloadPage");
    }

    @JavascriptInterface
    public void backToController() {
        activity.finish();
    }
}
