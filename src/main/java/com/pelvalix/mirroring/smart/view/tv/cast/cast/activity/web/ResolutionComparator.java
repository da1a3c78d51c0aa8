/*
 * Orders ResolutionItem objects by quality in ascending natural order through compareValues, which
 * puts null first.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web;

import com.pelvalix.mirroring.smart.view.tv.cast.ResolutionItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ResolutionComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ResolutionItem) first).quality, ((ResolutionItem) second).quality);
    }
}
