/*
 * Wraps the context used for ad loads.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;

/**
 * What an ad load runs against: the application context the ads SDK loads with.
 */
public final class AdLoadContext {
    public final Context context;

    public AdLoadContext(Context context) {
        // Prefers the application context, so an activity passed in is not held by the ad load;
        // falls back to the context itself when that gives null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
