/*
 * Runnable that sets MainActivity.pendingMirrorCheck when it runs; the main screen acts on that
 * flag.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;

/**
 * Posted a second after Select TV's interstitial closed and the cast settings opened: from then on
 * the main screen checks for a new display when the user comes back (the ad's own closing must not
 * count as that return).
 */
public class DelayedLaunch implements Runnable {
    /**
     * Held until the run, so a delayed post keeps the main screen reachable until then.
     */
    public MainActivity activity;

    public DelayedLaunch(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingMirrorCheck = true;
    }
}
