/*
 * AdManager.show calls bind with the placement's held ad.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.google.android.gms.ads.nativead.NativeAd;

/** Puts a loaded native ad into its container. */
public interface AdViewBinder {
    void bind(NativeAd ad);
}
