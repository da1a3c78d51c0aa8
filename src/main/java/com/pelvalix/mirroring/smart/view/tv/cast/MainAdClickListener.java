/*
 * Keeps the ad entry a MainAdView row was built from. On tap it reads the entry's "package" value
 * and passes it, with the stored context, to AdClickListener.openStorePage.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A click on the MainAdView house ad: the store page of the entry's package. */
public final class MainAdClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final Map entry;

    public MainAdClickListener(int kind, Context context, Map entry) {
        this.kind = kind;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        AdClickListener.openStorePage(context, (String) entry.get("package"));
    }
}
