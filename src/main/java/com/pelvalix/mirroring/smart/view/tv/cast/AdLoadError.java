/*
 * An immutable code and message, passed to AdShowCallback.onAdFailed.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** Why an interstitial could not be shown. */
public final class AdLoadError {
    public final int code;
    public final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
