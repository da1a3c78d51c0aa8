package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.ArrayList;

/**
 * Static access to the loaded media lists and the time format; holder and formatterHolder are
 * the same instance.
 */
public final class DurationFormatter {
    public static final FormatterHolder holder = new FormatterHolder();
    public static final FormatterHolder formatterHolder = holder;

    private DurationFormatter() {
    }

    public static String format(long ms) {
        return holder.format(ms);
    }

    public static String formatDuration(long ms) {
        return holder.format(ms);
    }

    // Local videos, filled by VideoListPresenter.
    public static ArrayList<MediaItem> getVideos() {
        return holder.videos;
    }

    // Local audio, filled by MusicListPresenter.
    public static ArrayList<MediaItem> getPlaylist() {
        return holder.playlist;
    }

    // All local photos, filled by AllPhotoPresenter; row positions of the photo grid.
    public static ArrayList<MediaItem> getItems() {
        return holder.photos;
    }

    // The photo albums (one per bucket), filled in place by AllPhotoPresenter.
    public static ArrayList<AlbumItem> getDefaultItems() {
        return holder.albums;
    }
}
