package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Intent;
import android.os.Build;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.BrowserMirroringActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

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
        Intent mirrorService = new Intent(activity, MirrorForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(mirrorService);
        } else {
            activity.startService(mirrorService);
        }
    }
}
