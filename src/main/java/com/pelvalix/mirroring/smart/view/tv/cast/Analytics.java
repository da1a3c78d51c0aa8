/*
 * Forwards event names, with an optional label, to Umeng's MobclickAgent through a static context.
 * Until that context is set, every call is dropped without any error.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Static analytics entry for code that has no Context at hand: events go to Umeng's MobclickAgent
 * with the application context (set by MyApplication).
 */
public final class Analytics {
    public static Context context;

    private Analytics() {
    }

    public static void logEvent(String event) {
        if (context != null) {
            MobclickAgent.onEvent(context, event);
        }
    }

    public static void logEvent(String event, String label) {
        if (context != null) {
            MobclickAgent.onEvent(context, event, label);
        }
    }

    /**
     * Same as the one-argument logEvent.
     */
    public static void log(String event) {
        logEvent(event);
    }
}
