/*
 * A progress bar view that the web view library drives while a page loads. show and hide toggle
 * the whole view, reset and setProgress move the inner bar, and offerLayoutParams asks the
 * container for a full-width strip 3 dp tall.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * The thin page-load progress bar over the top of the web view (view_web_indicator).
 */
public final class WebProgressIndicator extends BaseIndicatorView {
    private final ProgressBar progressBar;

    public WebProgressIndicator(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        // The layout is attached to this view itself, so findViewById on the next line finds the
        // bar inside it.
        LayoutInflater.from(context).inflate(R.layout.view_web_indicator, this, true);
        progressBar = findViewById(R.id.progress_web_indicator);
    }

    @Override
    public final void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    @Override
    public final void reset() {
        progressBar.setProgress(0);
    }

    @Override
    public final void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public final FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(3f));
    }
}
