/*
 * A Runnable that shows the splash interstitial when it runs, if it can.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;

/**
 * Runs when the splash wait ends: shows the open ad if one came; either way the Start button
 * stays the way on, so no ad holds the user up.
 */
public final class SplashCallback implements Runnable {
    public final AdConfig adConfig;
    public final SplashActivityHolder splashHolder;

    public SplashCallback(AdConfig adConfig, SplashActivityHolder splashHolder) {
        this.adConfig = adConfig;
        this.splashHolder = splashHolder;
    }

    public final boolean isAdReady() {
        return InterstitialManager.getInstance().isReady();
    }

    @Override
    public void run() {
        Activity activity = splashHolder.activity;
        // A finishing screen gets no ad, and an ad that is not ready is skipped rather than waited
        // for. No listener is passed, so nothing is chained after the ad here.
        if (!activity.isFinishing() && isAdReady()) {
            InterstitialManager.getInstance().showInterstitial(activity, "Open_Splash", null);
        }
    }
}
