/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A WebView put in the given parent, with the progress indicator over its top. */
public final class AgentWeb {
    private final WebCreator webCreator;

    AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public AgentWeb go(String url) {
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    public static final class AgentBuilder {
        final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(this, parent, layoutParams);
        }
    }

    public static final class IndicatorBuilder {
        final AgentBuilder agentBuilder;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;

        IndicatorBuilder(AgentBuilder agentBuilder, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.agentBuilder = agentBuilder;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setCustomIndicator(BaseIndicatorView indicator) {
            return new CommonBuilder(this, indicator);
        }
    }

    public static final class CommonBuilder {
        private final IndicatorBuilder indicatorBuilder;
        private final BaseIndicatorView indicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        CommonBuilder(IndicatorBuilder indicatorBuilder, BaseIndicatorView indicator) {
            this.indicatorBuilder = indicatorBuilder;
            this.indicator = indicator;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            Activity activity = indicatorBuilder.agentBuilder.activity;
            // Only scripts and DOM storage get switched on below, where the library's default
            // settings also set cache mode, zoom and other options.
            WebView webView = new WebView(activity);
            // pages of today need scripts and their storage
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // setWebChromeClient must come before createAgentWeb, since the indicator is handed to
            // that client; the library supplies its own client when none is set.
            webChromeClient.indicator = indicator;
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);

            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(indicator, indicator.offerLayoutParams());
            indicatorBuilder.parent.addView(frame, indicatorBuilder.layoutParams);
            return new PreAgentWeb(new AgentWeb(new WebCreator(webView)));
        }
    }
}
