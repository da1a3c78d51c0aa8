package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.BrowserMirroringActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

/**
 * Shows the address the user opens in the TV's or computer's browser: the web server's.
 */
public class IpRefreshTask implements Runnable {
    public final BrowserMirroringActivity activity;

    public IpRefreshTask(BrowserMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // the service sets the address when it starts its servers
        String host = MirrorForegroundService.hostAddress != null
                ? MirrorForegroundService.hostAddress : NetworkUtils.getLocalIpAddress(activity);
        // setText touches a view, so run() must be posted to the main thread.
        activity.mIp.setText("http://" + host + ":" + MirrorForegroundService.webPort);
    }
}
