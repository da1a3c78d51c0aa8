/*
 * Fits PermissionRequest's Runnable callbacks. It holds the activity until run, which passes it to
 * CastManager.startMirrorService.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.BrowserMirroringActivity;

/**
 * The notification permission is held: start the mirror service, as the browser screen does.
 */
public class PermissionGrantedCallback implements Runnable {
    public final BrowserMirroringActivity activity;

    public PermissionGrantedCallback(BrowserMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastManager.startMirrorService(activity);
    }
}
