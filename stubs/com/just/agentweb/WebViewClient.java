/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

/** AgentWeb's page client type; pages load in the WebView itself. */
public class WebViewClient extends android.webkit.WebViewClient {
}
