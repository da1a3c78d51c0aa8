/*
 * Base of the per-container ad records, giving each container its own key.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * An ad container's record: its placement, the ad name it loads under, the container and the key
 * the container is tagged with (one per container).
 */
public abstract class AdHolder implements AdEntry {
    public final AdPlacement placement;
    public final String adName;
    public final String key;
    public WeakReference<ViewGroup> containerRef;

    protected AdHolder(AdPlacement placement, String adName, ViewGroup container) {
        this.placement = placement;
        this.adName = adName;
        // adName joined with the container's identity hash in hex: "native" with hash 0x1f3a gives
        // "native@1f3a"; the same container under the same name always gives the same key.
        this.key = adName + "@" + Integer.toHexString(System.identityHashCode(container));
        // Weak, so a record kept in a manager's map does not keep the view alive after its screen
        // is gone.
        this.containerRef = new WeakReference<>(container);
    }
}
