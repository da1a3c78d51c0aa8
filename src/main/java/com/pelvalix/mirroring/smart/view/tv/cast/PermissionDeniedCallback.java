/*
 * Adds no code of its own. The inherited run() means a denied result and a granted one both call
 * CastManager.startMirrorService with the same activity.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.BrowserMirroringActivity;

/**
 * The notification permission was refused: the service still runs and mirrors, only its
 * notification stays hidden, so it starts all the same.
 */
public class PermissionDeniedCallback extends PermissionGrantedCallback {

    public PermissionDeniedCallback(BrowserMirroringActivity activity) {
        super(activity);
    }
}
