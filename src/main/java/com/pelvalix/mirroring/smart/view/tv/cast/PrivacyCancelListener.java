/*
 * Reuses the confirm listener's click handling, so tapping close dismisses the dialog exactly as
 * confirm does.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The privacy policy's close ("shut") button: it closes the dialog as the confirm button does.
 */
public class PrivacyCancelListener extends PrivacyConfirmListener {

    public PrivacyCancelListener(PrivacyPolicyView privacyDialog) {
        super(privacyDialog);
    }
}
