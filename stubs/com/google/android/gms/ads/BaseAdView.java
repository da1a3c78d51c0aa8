// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad service that never fills.
// Only the members this app calls; every load fails with an error callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    private AdListener adListener;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Unlike the SDK, every load fails with no fill, and the failure is dropped once destroy() has
     * run.
     */
    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(error -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No creative is ever shown, so there is nothing to lay out.
    }
}
