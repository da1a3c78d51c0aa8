/*
 * Holds four final lists, so the list objects never change and every reader reaches the same ones
 * through MediaLists. The formatter keeps no state.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The one instance behind MediaLists's statics: the media lists the loaders fill and the
 * screens' adapters show, and the ms-to-text time format.
 */
public final class MediaListHolder {
    // Filled in place by the loaders, so adapters holding these lists see the new rows.
    public final ArrayList<MediaItem> videos = new ArrayList<>();
    public final ArrayList<MediaItem> playlist = new ArrayList<>();
    // All photos, and the same photos grouped by bucket: filled by AllPhotoPresenter.
    public final ArrayList<MediaItem> photos = new ArrayList<>();
    public final ArrayList<AlbumItem> albums = new ArrayList<>();

    // mm:ss, or H:mm:ss from one hour on.
    public final String format(long ms) {
        // Negative input is clamped to 0 and the part below a second is dropped. 3725000 ms gives
        // 3725 s, that is 1 h, 2 min and 5 s, printed 1:02:05. 65000 ms prints 01:05.
        long seconds = Math.max(ms, 0L) / 1000L;
        long hours = seconds / 3600L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600L / 60L, seconds % 60L);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }
}
