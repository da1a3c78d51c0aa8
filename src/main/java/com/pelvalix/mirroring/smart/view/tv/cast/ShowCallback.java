/*
 * Connects the help dialog's buttons to the main screen.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;

/**
 * The main screen's answer to the help dialog it shows when no screen came up after the cast
 * settings: confirm opens the cast settings again.
 */
public class ShowCallback implements FaqDialogHelper.Listener {
    public MainActivity activity;

    public ShowCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm reopens the cast settings; onDismiss leaves the screen as it is.
        activity.openCastSettings();
    }

    @Override
    public void onDismiss() {
    }
}
