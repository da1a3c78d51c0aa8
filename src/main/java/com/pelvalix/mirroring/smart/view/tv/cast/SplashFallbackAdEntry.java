/*
 * Wraps one ad unit of the fallback group in a final field.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** An entry of the splash screen's secondary (fallback) ad group. */
public final class SplashFallbackAdEntry {
    public final AdConfig.AdUnit unit;

    public SplashFallbackAdEntry(AdConfig.AdUnit unit) {
        this.unit = unit;
    }
}
