/*
 * Gives typed reads and writes on one private SharedPreferences file named after the package, plus
 * a network check and a reset of the mirroring flag. All of it goes through the single shared
 * instance.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

/**
 * The app's preferences, in the same file the splash screen writes "FirstStartAPP" to (named after
 * the package).
 */
public class AppPrefs {
    /**
     * The single shared instance; the class holds no state of its own.
     */
    public static final AppPrefs instance = new AppPrefs();

    /** Key of the purchase flag; the app itself never writes it. */
    public static final String KEY_PREMIUM = "isPremium";

    public final SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public final int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public final void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getInt right after this returns the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * purchase check
     */
    public final boolean isPremium(Context context) {
        // False until something stores true under KEY_PREMIUM.
        return prefs(context).getBoolean(KEY_PREMIUM, false);
    }

    /**
     * whether the device has a network connection (an interstitial needs one)
     */
    public final boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * a mirroring session ended: it no longer counts as running
     */
    public final void resetMirror() {
        // Only clears the shared flag; the service itself is not stopped here.
        MirrorForegroundService.running = false;
    }
}
