package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;

/**
 * Runs when the splash wait ends: shows the open ad if one came; either way the Start button
 * stays the way on, so no ad holds the user up.
 */
public final class SplashCallback implements Runnable {
    public final AdConfig adConfig;
    public final PermissionHelper permissionHelper;

    public SplashCallback(AdConfig adConfig, PermissionHelper permissionHelper) {
        this.adConfig = adConfig;
        this.permissionHelper = permissionHelper;
    }

    public final boolean isAdReady() {
        return InterstitialManager.getInstance().isReady();
    }

    @Override
    public void run() {
        Activity activity = permissionHelper.activity;
        if (!activity.isFinishing() && isAdReady()) {
            InterstitialManager.getInstance().showInterstitial(activity, "Open_Splash", null);
        }
    }
}
