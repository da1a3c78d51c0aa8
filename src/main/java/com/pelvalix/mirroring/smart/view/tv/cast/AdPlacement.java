/*
 * AdManager uses placements as map keys and compares them with ==, and no equals is defined, so
 * each slot is one shared instance.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** An ad slot kind: its unit and when its last ad came in (ms). */
public final class AdPlacement {
    public final String unitId;
    public long lastLoadTime;

    public AdPlacement(String unitId) {
        this.unitId = unitId;
    }
}
