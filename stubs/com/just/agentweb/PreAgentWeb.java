// Stand-in for AgentWeb's PreAgentWeb: ready() builds the web view in its parent, go(url) loads the page.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {
    private final AgentWeb.AgentBuilder builder;
    private AgentWeb agentWeb;

    PreAgentWeb(AgentWeb.AgentBuilder builder) {
        this.builder = builder;
    }

    public PreAgentWeb ready() {
        if (agentWeb == null) agentWeb = new AgentWeb(builder);
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (!TextUtils.isEmpty(url)) agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
