/*
 * Polls on the given handler: each run calls callback.run() once the ad is ready or the wait is
 * over, or else posts itself again after SplashTiming.interval.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.os.Handler;

/** Waits until the open ad is ready or the splash wait time (ms) has passed, then hands on. */
public final class DelayedNavigationTask implements Runnable {
    public final SplashCallback callback;
    public final long startTimeMillis;
    public final int waitMillis;
    public final Handler handler;

    public DelayedNavigationTask(SplashCallback callback, long startTimeMillis, int waitMillis, Handler handler) {
        this.callback = callback;
        this.startTimeMillis = startTimeMillis;
        this.waitMillis = waitMillis;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: with waitMillis 3000, a run 3000 ms after startTimeMillis hands on even with no
        // ad, because the check uses >=.
        if (callback.isAdReady() || System.currentTimeMillis() - startTimeMillis >= waitMillis) {
            callback.run();
        } else {
            handler.postDelayed(this, SplashTiming.interval);
        }
    }
}
