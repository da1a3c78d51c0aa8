package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A click on the MainAdView house ad: the store page of the entry's package. */
public final class MainAdClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final Map map;

    public MainAdClickListener(int kind, Context context, Map map) {
        this.kind = kind;
        this.context = context;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        AdClickListener.openStorePage(context, (String) map.get("package"));
    }
}
