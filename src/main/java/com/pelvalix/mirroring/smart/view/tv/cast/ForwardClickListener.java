/*
 * Each click seeks playback on the TV forward by SEEK_STEP; the rewind case of
 * InstallClickListener uses the same step negated.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

/**
 * control_forward of the control screen: seeks one step ahead on the TV.
 */
public final class ForwardClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        CastControlPresenter.seekBy(CastControlPresenter.SEEK_STEP);
    }
}
