/*
 * Pairs a placement name with its loaded interstitial, as AdShowCallback.onAdLoaded receives it.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded interstitial about to be shown for a placement. */
public final class AdItem {
    public final String placement;
    public final InterstitialAd ad;

    public AdItem(String placement, InterstitialAd ad) {
        this.placement = placement;
        this.ad = ad;
    }
}
