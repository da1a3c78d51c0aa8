/*
 * Each call looks up the private "cast" preferences by name. putBoolean's apply() saves in the
 * background, yet a getBoolean right after already sees the new value.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;

/**
 * The cast screens' settings (queue_mode), kept in the app's "cast" preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("cast", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("cast", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
