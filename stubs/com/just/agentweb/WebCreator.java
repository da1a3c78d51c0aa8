/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

/** The WebView AgentWeb made and the frame that holds it with the indicator. */
public final class WebCreator {
    private final WebView webView;
    private final FrameLayout webParentLayout;

    WebCreator(WebView webView, FrameLayout webParentLayout) {
        this.webView = webView;
        this.webParentLayout = webParentLayout;
    }

    public WebView getWebView() {
        return webView;
    }

    public FrameLayout getWebParentLayout() {
        return webParentLayout;
    }
}
