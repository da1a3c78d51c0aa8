/*
 * Concrete AdHolder that AdManager.load takes. isFresh starts false, so a record asks for a new
 * load unless the caller sets it.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.ViewGroup;

/** A native-ad container: isFresh lets a load reuse the placement's ad when one is held. */
public final class AdLoadRecord extends AdHolder {
    public boolean isFresh;

    public AdLoadRecord(AdPlacement placement, String adName, ViewGroup container) {
        super(placement, adName, container);
    }
}
