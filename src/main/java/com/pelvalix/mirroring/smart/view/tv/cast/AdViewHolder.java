/*
 * Lets AdManager fill a CourseAdView without knowing the view type; bind forwards to
 * CourseAdView's static helper.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;

/** Binds native ads into a CourseAdView. */
public final class AdViewHolder implements AdViewBinder {
    public final CourseAdView adView;

    public AdViewHolder(CourseAdView adView) {
        this.adView = adView;
    }

    @Override
    public void bind(NativeAd ad) {
        CourseAdView.bindNativeAd(adView, ad);
    }
}
