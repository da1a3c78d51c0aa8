/*
 * Immutable snapshot of one interstitial request: every field is set in the constructor with no
 * default, so the caller supplies all seven, including preload, which AdRequest lacks.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** An AdRequest as InterstitialShower takes it (load now, then show). */
public final class AdParams {
    public final String placement;
    public final String adUnitId;
    public final boolean dialog;
    public final long startTime;
    public final int priority;
    public final boolean preload;
    public final boolean cached;

    public AdParams(String placement, String adUnitId, boolean dialog, long startTime, int priority,
                    boolean preload, boolean cached) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.dialog = dialog;
        this.startTime = startTime;
        this.priority = priority;
        this.preload = preload;
        this.cached = cached;
    }
}
