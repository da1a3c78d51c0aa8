/*
 * Records when the request was made; priority and cached are 0 and false for every request.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** A request to show an interstitial for a placement. */
public final class AdRequest {
    public final String adUnitId;
    public final String placement;
    public final boolean dialog;
    /**
     * Milliseconds since the epoch, taken when the request is built, not when the ad shows.
     */
    public final long startTime = System.currentTimeMillis();
    public final int priority = 0;
    public final boolean cached = false;

    public AdRequest(String adUnitId, String placement, boolean dialog) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.dialog = dialog;
    }
}
