/*
 * Page-load hooks for the web screen. onPageStarted records the URL on WebActivity, updates the
 * address field, empties the resolution list and deselects the cast button. onPageFinished asks
 * the screen's WebPresenter, if it has one yet, to scan the page for sources.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

/**
 * Follows the pages of the web screen: the URL bar shows the page that loads, and once it has
 * loaded the presenter looks for its videos.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final WebActivity activity;

    public WebViewClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ActivityWebBinding binding = (ActivityWebBinding) activity.getBinding();
        activity.currentUrl = url;
        // text being typed is left alone
        if (!binding.webEdt.hasFocus()) {
            binding.webEdt.setText(url);
        }
        // the videos of the page before are no longer on screen
        activity.resolutions.clear();
        binding.webCast.setSelected(false);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page can finish before the presenter exists; that page is then not scanned.
        if (activity.webPresenter != null) {
            activity.webPresenter.findVideos(view);
        }
    }
}
