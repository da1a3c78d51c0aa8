// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad service that never fills.
// Only the members this app calls; every load fails with an error callback.
package com.google.android.gms.ads;

public final class AdSize {
    /** 320x50; no ad ever comes, so nothing reads the size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
