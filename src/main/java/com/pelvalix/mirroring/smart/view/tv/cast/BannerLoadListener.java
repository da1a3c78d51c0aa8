/*
 * BannerAdManager calls onAdLoaded once the banner is in place, and onAdFailed when the load
 * fails.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** Told how a banner load ended. */
public interface BannerLoadListener {
    void onAdLoaded();

    void onAdFailed();
}
