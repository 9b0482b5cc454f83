// Stand-in for AgentWeb's WebChromeClient: subclasses calling super drive AgentWeb's progress indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        agentWeb.setProgress(newProgress);
    }
}
