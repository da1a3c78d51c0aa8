/*
 * A static front over one MediaListHolder made when the class loads. Every getter returns the same
 * live list, so a screen that keeps the reference sees later reloads without asking again.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.ArrayList;

/**
 * Static access to the loaded media lists and the time format.
 */
public final class MediaLists {
    public static final MediaListHolder holder = new MediaListHolder();

    private MediaLists() {
    }

    public static String format(long ms) {
        // Delegates to the holder, so a negative ms prints as 00:00.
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
    public static ArrayList<MediaItem> getPhotos() {
        return holder.photos;
    }

    // The photo albums (one per bucket), filled in place by AllPhotoPresenter.
    public static ArrayList<AlbumItem> getAlbums() {
        return holder.albums;
    }
}
