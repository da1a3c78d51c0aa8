/*
 * Switches the main screen's house ad off while a banner shows and back on when a banner fails to
 * load, through the two listener calls.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;

/** The main screen's banner: while a banner shows, the house ad (main_ad) steps aside. */
public final class BannerCallback implements BannerLoadListener {
    public final MainActivity activity;

    public BannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Hidden with GONE, so the banner container gets the freed space.
        activity.mainAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed() {
        activity.mainAdView.setVisibility(View.VISIBLE);
    }
}
