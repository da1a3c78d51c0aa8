/*
 * Typed references to the web screen's views, set once by the constructor and returned as they
 * are. webControlBar is itself a binding of an included layout rather than a view. webView is
 * typed as a FrameLayout, and getRoot gives the outer ConstraintLayout.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_web, in the order WebActivity.createBinding looks them up (web_navbar and
 * web_top are looked up there but not kept).
 */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView webBack;
    /**
     * The button that WebViewClientImpl deselects as each page starts.
     */
    @NonNull
    public final ImageView webCast;
    @NonNull
    public final IncludeVideoControlBarBinding webControlBar;
    /**
     * The address field; WebViewClientImpl writes the loading URL into it only while the field
     * lacks focus.
     */
    @NonNull
    public final EditText webEdt;
    @NonNull
    public final ImageView webEdtClear;
    @NonNull
    public final ImageView webHome;
    @NonNull
    public final ImageView webLast;
    @NonNull
    public final ImageView webNext;
    @NonNull
    public final ImageView webRefresh;
    @NonNull
    public final FrameLayout webView;

    /**
     * Ten views follow the root, seven of them ImageViews, so the argument order alone decides
     * which field gets which view.
     */
    public ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView webBack, @NonNull ImageView webCast,
                              @NonNull IncludeVideoControlBarBinding webControlBar, @NonNull EditText webEdt,
                              @NonNull ImageView webEdtClear, @NonNull ImageView webHome, @NonNull ImageView webLast,
                              @NonNull ImageView webNext, @NonNull ImageView webRefresh, @NonNull FrameLayout webView) {
        this.rootView = rootView;
        this.webBack = webBack;
        this.webCast = webCast;
        this.webControlBar = webControlBar;
        this.webEdt = webEdt;
        this.webEdtClear = webEdtClear;
        this.webHome = webHome;
        this.webLast = webLast;
        this.webNext = webNext;
        this.webRefresh = webRefresh;
        this.webView = webView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
