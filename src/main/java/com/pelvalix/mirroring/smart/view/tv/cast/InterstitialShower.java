/*
 * Shows one interstitial and turns every ending into a single onAdFinished call. show() requests a
 * fresh ad for the placement and presents it unless it arrives more than MAX_WAIT_MS after
 * params.startTime. present() also shows the ads that InterstitialManager hands over. A listener
 * that is also an AdShowCallback hears each step too: loaded, showed, impression, clicked, then
 * closed or failed. After the listener, present() runs next, which the manager uses to start its
 * next load.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial on demand and shows it if it comes while the user still waits; shows the
 * ads the managers hold. Whatever happens, the listener hears onAdFinished exactly once.
 */
public final class InterstitialShower {
    /**
     * show() keeps no state between calls, so one shared instance serves every caller.
     */
    public static InterstitialShower instance = new InterstitialShower();
    /** An ad later than this after the request is dropped: the user has moved on. */
    static final long MAX_WAIT_MS = 5000L;

    public final void show(final Activity activity, final AdParams params, final InterstitialCallback callback) {
        InterstitialAd.load(activity.getApplicationContext(), params.adUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // For example, startTime at 10000 ms and the ad arriving at 16000 ms gives
                        // 6000 > 5000, so the ad is dropped and the listener hears false. At
                        // exactly 5000 ms the ad is still shown.
                        boolean late = System.currentTimeMillis() - params.startTime > MAX_WAIT_MS;
                        // next is null, so this on-demand path starts no further load; the
                        // InterstitialCallback listener does its own reload.
                        present(activity, params.placement, late ? null : ad, callback, null);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        present(activity, params.placement, null, callback, null);
                    }
                });
    }

    /** Shows ad (or, with none, finishes at once), then runs next (e.g. loading the next ad). */
    static void present(Activity activity, String placement, InterstitialAd ad, final AdListener listener,
                        final Runnable next) {
        // Only listeners that also implement AdShowCallback get the steps; a plain AdListener sees
        // onAdFinished alone.
        final AdShowCallback steps = listener instanceof AdShowCallback ? (AdShowCallback) listener : null;
        // A finishing activity is handled like a missing ad: no show, a no-fill failure step, and
        // a false finish.
        if (ad == null || activity.isFinishing()) {
            if (steps != null) {
                steps.onAdFailed(new AdLoadError(com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL,
                        "No interstitial ready for " + placement));
            }
            finish(listener, false, next);
            return;
        }
        if (steps != null) {
            // This step is sent before show(), so it always comes first, and closed or failed
            // comes last.
            steps.onAdLoaded(new AdItem(placement, ad));
        }
        // The callback is set before show(), so no event of this show is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (steps != null) {
                    steps.onAdShowed();
                }
            }

            @Override
            public void onAdImpression() {
                if (steps != null) {
                    steps.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (steps != null) {
                    steps.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (steps != null) {
                    steps.onAdClosed();
                }
                // Only a dismissal counts as shown, so the listener hears true only from here.
                finish(listener, true, next);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (steps != null) {
                    steps.onAdFailed(new AdLoadError(error.getCode(), error.getMessage()));
                }
                finish(listener, false, next);
            }
        });
        ad.show(activity);
    }

    private static void finish(AdListener listener, boolean shown, Runnable next) {
        // The listener runs first and next runs after it, so the caller's follow-up starts before
        // the next ad request.
        if (listener != null) {
            listener.onAdFinished(shown);
        }
        if (next != null) {
            next.run();
        }
    }
}
