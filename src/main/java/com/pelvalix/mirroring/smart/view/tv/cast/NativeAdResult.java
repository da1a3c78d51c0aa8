/*
 * Immutable: both references are set once by the constructor and returned as given, with no null
 * checks. Whoever binds the ad reads both from one object.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.google.android.gms.ads.nativead.NativeAd;

/** A loaded native ad with the holder of the view it goes into (SettingNativeADView.bindNativeAd). */
public final class NativeAdResult {
    private final NativeAd nativeAd;
    private final NativeAdViewHolder viewHolder;

    public NativeAdResult(NativeAd nativeAd, NativeAdViewHolder viewHolder) {
        this.nativeAd = nativeAd;
        this.viewHolder = viewHolder;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final NativeAdViewHolder getViewHolder() {
        return viewHolder;
    }
}
