/*
 * Converts dp to pixels with the system display density, rounding to nearest: 10 dp at density
 * 2.75 gives 27.5 + 0.5, cast to 28.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.res.Resources;

/** dp to px with the system density. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }
}
