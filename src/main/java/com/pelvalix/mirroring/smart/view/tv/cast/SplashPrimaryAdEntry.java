/*
 * Wraps one ad unit of the primary group in a final field.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** An entry of the splash screen's primary ad group. */
public final class SplashPrimaryAdEntry {
    public final AdConfig.AdUnit unit;

    public SplashPrimaryAdEntry(AdConfig.AdUnit unit) {
        this.unit = unit;
    }
}
