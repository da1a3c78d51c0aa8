/*
 * Holds the shared placement instances; since AdManager matches placements by identity, every
 * screen must use these same objects.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** The placements of the mirroring screens. */
public final class AdPlacementId {
    public static AdPlacement mainBanner = new AdPlacement(AdConfig.BANNER_UNIT_ID);
    public static AdPlacement tutorialNative = new AdPlacement(AdConfig.NATIVE_UNIT_ID);

    private AdPlacementId() {
    }
}
