/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

/** The built AgentWeb before its first page. */
public final class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * A no-op here, unlike the library's setup step.
     */
    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
