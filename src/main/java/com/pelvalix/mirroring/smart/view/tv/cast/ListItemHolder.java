package com.pelvalix.mirroring.smart.view.tv.cast;

/** An entry of the splash screen's primary ad group. */
public final class ListItemHolder {
    public final AdConfig.AdUnit unit;

    public ListItemHolder(AdConfig.AdUnit unit) {
        this.unit = unit;
    }
}
