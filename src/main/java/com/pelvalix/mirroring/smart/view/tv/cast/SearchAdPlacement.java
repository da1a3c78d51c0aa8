/*
 * Gives the one fixed placement name used for the search screen's native ad slot.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The ad placement of the device search screen's slot.
 */
public final class SearchAdPlacement {
    private SearchAdPlacement() {
    }

    public static String getPlacement() {
        return "Native_Connect";
    }
}
