/*
 * Immutable pair of a unit and a force flag; unit is the AdUnit object itself, so its retryCount
 * is shared with AdConfig.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Options of one ad load: the unit to load and whether to load even after the unit's retries ran
 * out.
 */
public final class AdLoadOptions {
    public final AdConfig.AdUnit unit;
    public final boolean force;

    public AdLoadOptions(AdConfig.AdUnit unit, boolean force) {
        this.unit = unit;
        this.force = force;
    }
}
