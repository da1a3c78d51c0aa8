// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad service that never fills.
// Only the members this app calls; every load fails with an error callback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Stand-in helper: answers a load the way the SDK does, later on the main thread. Nothing ever fills. */
    public static void postNoFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    /** Receiver of the posted failure. */
    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
