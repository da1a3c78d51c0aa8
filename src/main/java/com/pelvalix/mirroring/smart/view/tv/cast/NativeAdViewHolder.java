/*
 * Whoever loads and binds the ad sets the public fields. setIconView reads nativeAd and populated,
 * so their state at that call decides whether the icon gets an image.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** The NativeAdView a native ad is shown in, and the ad once populated. */
public final class NativeAdViewHolder {
    public final NativeAdView nativeAdView;
    public NativeAd nativeAd;
    public NativeAdResult adResult;
    public boolean populated;

    public NativeAdViewHolder(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public final void setIconView(ImageView iconView) {
        if (iconView == null) {
            return;
        }
        nativeAdView.setIconView(iconView);
        // A missing ad, an ad not yet marked populated, or an ad with no icon leaves the
        // ImageView's current image unchanged.
        if (nativeAd != null && populated && nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
    }
}
