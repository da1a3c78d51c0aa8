/*
 * Opens the store page for pack when the house ad view is clicked.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

/** A click on the SettingNativeADView house ad: the store page of pack ("" does nothing). */
public final class SettingAdClickListener implements View.OnClickListener {
    public final View adView;
    public final String pack;
    public final int kind;

    public SettingAdClickListener(View adView, String pack, int kind) {
        this.adView = adView;
        this.pack = pack;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the stored ad view, not from the clicked view, so any view can
        // carry this listener.
        AdClickListener.openStorePage(adView.getContext(), pack);
    }
}
