// Stand-in for AgentWeb's DefaultWebClient: the client AgentWeb sets when the caller gives none.
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
