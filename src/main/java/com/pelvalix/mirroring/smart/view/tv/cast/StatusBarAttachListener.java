/*
 * A one-shot attach listener for the window's decor view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;
import android.view.Window;

/**
 * Applies the cutout mode once the decor view is attached (its insets are unknown before).
 */
public class StatusBarAttachListener implements View.OnAttachStateChangeListener {
    public Window window;

    public StatusBarAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // It removes itself first, so the mode is applied once even if the view is attached again
        // later.
        v.removeOnAttachStateChangeListener(this);
        StatusBarUtils.applyCutoutMode(window, v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
