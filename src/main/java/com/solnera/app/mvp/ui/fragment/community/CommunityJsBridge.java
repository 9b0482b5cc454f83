/*
 * Receives calls from the community page's scripts, each carrying a JSON string, and acts on the
 * host activity. One call toggles the bottom bar and the other opens a URL in a separate web
 * screen.
 */
package com.solnera.app.mvp.ui.fragment.community;

import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityJsBridge {
  MainActivity activity;
  AgentWeb agentWeb;

  public CommunityJsBridge(MainActivity main, AgentWeb mAgentWeb) {
    activity = main;
    agentWeb = mAgentWeb;
  }

  @JavascriptInterface
  public void isShowTab(String param){
    LogUtils.logObject2("param："+param);
    try {
      JSONObject object = new JSONObject(param);
      // A payload without showTab, or one that is not valid JSON, does nothing beyond logging.
      if(object.has("showTab")){
        // A value that is neither a boolean nor a true or false string throws JSONException, which
        // is caught and only logged.
        boolean showTab = object.getBoolean("showTab");
        activity.setBottomBarVisibleAsync(showTab);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void jumpLink(String param){
    LogUtils.logObject2("param："+param);
    try {
      JSONObject object = new JSONObject(param);
      // Without a url key nothing opens; bad JSON is caught and only logged.
      if(object.has("url")){
        String url = object.getString("url");
        CommonWebActivity.start(activity, url," ");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
