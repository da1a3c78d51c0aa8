/*
 * The two gates share one static lastHandled, so each kind passes once per switch. A Wi-Fi event
 * is refused while Wi-Fi was the last kind handled, until an other-network event passes.
 * isNetworkAvailable is separate and reads Analytics.context, which MyApplication sets.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the cast screens. canHandleWifiEvent/canHandleOtherEvent let a connectivity
 * broadcast through only when it changes the last handled state (Wi-Fi or not), since the system
 * repeats CONNECTIVITY_ACTION for one change.
 */
public final class NetworkChecker {
    private static final int UNKNOWN = 0;
    private static final int WIFI = 1;
    private static final int OTHER = 2;
    private static int lastHandled = UNKNOWN;

    private NetworkChecker() {
    }

    public static boolean canHandleWifiEvent() {
        return handle(WIFI);
    }

    public static boolean canHandleOtherEvent() {
        return handle(OTHER);
    }

    /**
     * synchronized makes the check and the update one step, so when two receivers race with the
     * same state, only one passes. Starting from UNKNOWN, the sequence WIFI, WIFI, OTHER gives
     * true, false, true.
     */
    private static synchronized boolean handle(int state) {
        if (lastHandled == state) {
            return false;
        }
        lastHandled = state;
        return true;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Analytics.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
