/*
 * Continues the tutorial once its ad is done.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.TutorialActivity;

/** After the tutorial's interstitial (shown or not), the last step's Select TV goes on. */
public final class TutorialInterstitialCallback implements AdListener {
    public final TutorialActivity activity;

    public TutorialInterstitialCallback(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished(boolean isFinish) {
        // isFinish is ignored, so the cast settings open whether or not the ad was shown, unless
        // the tutorial is closing.
        if (!activity.isFinishing()) {
            activity.openCastSettings();
        }
    }
}
