/*
 * Handles a dialog button by dismissing whichever dialog delivered the click, whatever button it
 * was.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.DialogInterface;

/**
 * Closes the privacy policy dialog.
 */
public class PrivacyConfirmListener implements DialogInterface.OnClickListener {
    public PrivacyConfirmListener(PrivacyPolicyView privacyDialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog comes from the click itself, so one listener serves any button of any dialog.
        dialog.dismiss();
    }
}
