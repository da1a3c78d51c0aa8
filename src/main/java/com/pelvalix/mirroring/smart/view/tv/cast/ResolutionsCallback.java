/*
 * A single-method callback through which the sources found on the page reach the screen.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.List;

/**
 * Hears the video sources WebPresenter found on the loaded page (never an empty list).
 */
public interface ResolutionsCallback {
    void onResolutionsLoaded(List<ResolutionItem> data);
}
