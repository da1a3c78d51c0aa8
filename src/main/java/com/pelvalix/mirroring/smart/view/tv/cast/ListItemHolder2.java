package com.pelvalix.mirroring.smart.view.tv.cast;

/** An entry of the splash screen's secondary (fallback) ad group. */
public final class ListItemHolder2 {
    public final AdConfig.AdUnit unit;

    public ListItemHolder2(AdConfig.AdUnit unit) {
        this.unit = unit;
    }
}
