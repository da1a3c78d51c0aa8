/*
 * Adds the banner size and a reload switch to the placement, name and container that AdHolder
 * holds.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

/** A banner container: forceReload asks for a new banner rather than the one held. */
public final class BannerAdInfo extends AdHolder {
    public final AdSize adSize;
    /**
     * False by default, so load reuses a waiting banner of the same placement.
     */
    public boolean forceReload;

    public BannerAdInfo(AdPlacement placement, String adName, ViewGroup container, AdSize adSize) {
        super(placement, adName, container);
        this.adSize = adSize;
    }
}
