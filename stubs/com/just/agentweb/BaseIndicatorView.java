/*
 * Small stand-in for AgentWeb (com.just.agentweb), not the library itself: only the calls
 * WebActivity makes, over android.webkit.WebView.
 */
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A page-load progress view laid over the top of the web view. */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void reset();

    public abstract void setProgress(int newProgress);

    // Shown from the start of a load, hidden once the page is complete.
    public void progress(WebView view, int newProgress) {
        if (newProgress == 0) {
            reset();
        } else if (newProgress < 100) {
            show();
            setProgress(newProgress);
        } else {
            setProgress(newProgress);
            hide();
        }
    }

    public abstract FrameLayout.LayoutParams offerLayoutParams();
}
