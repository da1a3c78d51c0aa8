/*
 * The app's interstitial callback: one method per ad event on top of AdListener's single
 * end-of-turn signal.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** An AdListener that also hears each step of the interstitial. */
public interface AdShowCallback extends AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdShowed();

    void onAdFailed(AdLoadError error);

    void onAdLoaded(AdItem item);
}
