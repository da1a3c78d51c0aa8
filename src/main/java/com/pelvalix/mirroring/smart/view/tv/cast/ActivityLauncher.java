/*
 * Goes from the interstitial's end straight into MainActivity's cast settings.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;

/**
 * Continues Select TV after its interstitial: the cast settings open at once, without the rating
 * prompt.
 */
public class ActivityLauncher {

    public static void launch(MainActivity activity) {
        // A finishing activity is skipped, so nothing opens over a screen being closed.
        if (activity.isFinishing()) return;
        MainActivity.callSuperOpenCastSettings(activity);
    }
}
