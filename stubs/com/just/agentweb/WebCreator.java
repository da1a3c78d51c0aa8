/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;

/** The WebView AgentWeb made. */
public final class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
