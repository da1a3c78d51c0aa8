package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.res.Resources;

/**
 * dp to px with the system density; dp2px and a are the same conversion under the names their
 * callers use.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int a(float dp) {
        return dpToPx(dp);
    }
}
