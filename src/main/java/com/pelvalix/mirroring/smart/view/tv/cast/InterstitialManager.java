/*
 * Holds at most one loaded interstitial for a fixed unit and hands it to InterstitialShower when a
 * placement calls showInterstitial. load() starts a request only when no ad is held, none is
 * loading, and the unit is under AdConfig.MAX_RETRIES failures. The load callbacks clear loading,
 * then either store the ad or count the failure. On a show, the held ad is taken out at once, and
 * when the shower is done, loadNext fetches the next ad from the last source given.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The app's interstitial: loaded ahead (from the splash screen on), shown at a placement, then the
 * next one is loaded. With no ad ready the placement's action goes on at once.
 */
public final class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    public final Object lock = new Object();
    /**
     * Its retryCount is the failure count that load() checks, and a successful load resets it to
     * 0.
     */
    private final AdConfig.AdUnit unit = new AdConfig.AdUnit(AdConfig.INTERSTITIAL_UNIT_ID);
    private InterstitialAd ad;
    private boolean loading;
    /**
     * The last source passed to load(), reused by loadNext().
     */
    private AdLoadContext source;

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    public final boolean isReady() {
        return ad != null;
    }

    public final boolean isEnabled() {
        return AdConfig.instance.getAppConfig().adsEnabled;
    }

    public final void preload(AdLoadContext source, AdConfig.AdUnit unit) {
        load(source, unit, null);
    }

    public final void load(AdLoadContext source, AdListener listener) {
        load(source, unit, listener);
    }

    /** The listener hears whether an ad was loaded; a unit that keeps failing is left alone. */
    final void load(AdLoadContext source, final AdConfig.AdUnit unit, final AdListener listener) {
        this.source = source;
        // A listener is answered at once with whether an ad is held. While a load is running it is
        // not called at all, because only the running load's own listener hears that result.
        if (ad != null || loading || unit.retryCount >= AdConfig.MAX_RETRIES) {
            if (listener != null && !loading) {
                listener.onAdFinished(ad != null);
            }
            return;
        }
        loading = true;
        // The callbacks run later, so ad stays null until onAdLoaded.
        InterstitialAd.load(source.context, unit.id, new com.google.android.gms.ads.AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loaded) {
                        loading = false;
                        // The reset applies to the unit object passed in, which for preload is the
                        // caller's unit rather than this class's field.
                        unit.retryCount = 0;
                        ad = loaded;
                        if (listener != null) {
                            listener.onAdFinished(true);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        unit.retryCount++;
                        if (listener != null) {
                            listener.onAdFinished(false);
                        }
                    }
                });
    }

    public final void showInterstitial(Activity activity, String placement, AdListener listener) {
        InterstitialAd shown = ad;
        // The ad is cleared before showing, so the same ad is never shown twice and isReady() is
        // false during the show. With no ad, present() finishes the listener at once.
        ad = null;
        // loadNext is passed as next and runs after the listener, once the ad has closed, failed
        // or turned out to be missing.
        InterstitialShower.present(activity, placement, shown, listener, this::loadNext);
    }

    private void loadNext() {
        // Falls back to AdConfig's mediaSource only when load() has never been called.
        AdLoadContext from = source != null ? source : AdConfig.instance.mediaSource;
        if (from != null) {
            load(from, unit, null);
        }
    }
}
