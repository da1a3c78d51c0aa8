/*
 * Holds a fixed one-entry list of house-ad data, built once when the class loads.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The house ads shown where no network ad is: plain data shipped with the app. Keys: "id" ("1" the
 * remote-control icon, else the TV-cast icon), "name", "info", "package" (its store page).
 */
public final class AdDataSource {
    private static final List<Map<String, String>> ADS;

    static {
        Map<String, String> self = new HashMap<>();
        // Any id other than "1" gives the TV-cast icon, so this entry shows that one.
        self.put("id", "2");
        self.put("name", "Screen Mirroring");
        self.put("info", "Mirror your phone and cast videos, music and photos to your TV.");
        self.put("package", "com.pelvalix.mirroring.smart.view.tv.cast");
        // Both the list and the map are unmodifiable, so a caller trying to change an entry gets
        // UnsupportedOperationException rather than changing what every view shows.
        ADS = Collections.singletonList(Collections.unmodifiableMap(self));
    }

    private AdDataSource() {
    }

    /** Never empty: the views show entry 0. */
    public static List<Map<String, String>> getAdList() {
        // The same shared list on every call.
        return ADS;
    }
}
