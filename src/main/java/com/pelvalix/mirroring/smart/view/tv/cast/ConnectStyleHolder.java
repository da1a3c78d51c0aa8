package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The ad placement of the device search screen's slot.
 */
public final class ConnectStyleHolder {
    private ConnectStyleHolder() {
    }

    public static String getStyle() {
        return "Native_Connect";
    }
}
