/*
 * A mutable static holding the main screen's banner size, the standard banner by default.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.google.android.gms.ads.AdSize;

/** The banner size of the main screen. */
public final class AdSizes {
    public static AdSize bannerSize = AdSize.BANNER;

    private AdSizes() {
    }
}
