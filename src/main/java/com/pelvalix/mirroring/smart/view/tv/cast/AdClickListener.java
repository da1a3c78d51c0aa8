/*
 * Opens the store listing of a house ad's package when its card is clicked; onClick takes the
 * package from the entry map and openStorePage does the rest.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/** A click on a house-ad card (OurMediaAdView): the store page of the entry's package. */
public final class AdClickListener implements View.OnClickListener {
    public final View adView;
    public final Map<String, String> adData;
    /**
     * Only adView's context and the "package" entry are used; kind is not read.
     */
    public final int kind;

    public AdClickListener(View adView, Map<String, String> adData, int kind) {
        this.adView = adView;
        this.adData = adData;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A map without "package" gives null, which openStorePage ignores.
        openStorePage(adView.getContext(), adData.get("package"));
    }

    /** The Play Store app's page, else the web page; nothing for an empty package. */
    public static void openStorePage(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        try {
            // NEW_TASK is needed because the context may not be an activity, and starting an
            // activity from such a context without it throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the market scheme; the web listing is tried next.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // No store and no browser: the card stays as it is.
            }
        }
    }
}
