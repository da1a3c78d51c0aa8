/*
 * Logs an analytics event each time the search screen's ad slot shows; a placement p becomes the
 * event p + "_display".
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;

/**
 * Reports the search screen's ad slot each time it comes into view.
 */
public final class ConnectCallback {
    public final SearchDeviceActivity activity;

    public ConnectCallback(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    public final void onShown(String placement) {
        Analytics.log(placement + "_display");
    }
}
