/*
 * Wraps a caller's AdListener so that when an interstitial is over, CastManager starts loading the
 * next ad for its configured unit, and then the wrapped listener is told whether an ad was shown.
 * The reload needs AdConfig's mediaSource; without it, only the listener is called.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The ad manager's side of an on-demand interstitial: when it is over, the manager loads its next
 * ad, then the caller's listener (may be null) goes on.
 */
public final class InterstitialCallback implements AdListener {
    public final CastManager manager;
    public final AdListener listener;

    public InterstitialCallback(CastManager manager, AdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdFinished(boolean isFinish) {
        AdLoadContext source = AdConfig.instance.mediaSource;
        if (source != null) {
            // The reload is given no listener of its own, so its outcome reaches nobody here.
            manager.load(source, new AdLoadOptions(manager.getConfig().unit, false), null);
        }
        if (listener != null) {
            listener.onAdFinished(isFinish);
        }
    }
}
