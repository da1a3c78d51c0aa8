/*
 * Wraps the splash Activity in a final field, so a deferred callback can reach it.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;

/** Hands the splash screen to the step that runs when its wait ends. */
public final class SplashActivityHolder {
    public final Activity activity;

    public SplashActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
