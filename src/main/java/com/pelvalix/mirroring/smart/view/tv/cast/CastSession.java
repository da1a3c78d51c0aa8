/*
 * Static cast state that the cast screens and presenters read and write; nothing here talks to the
 * TV. markPlayed records an item once it plays, onPlayFinished acts on an end report only when
 * that item is still currentMedia, and clear resets everything but the albums.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.connectsdk.service.capability.MediaControl;

/**
 * What is being cast now, shared by the cast screens: currentMedia is the one media item on the
 * TV (song, video, photo or web video), with the TV's play state, duration and position (ms).
 */
public final class CastSession {
    public static MediaItem currentMedia;
    public static MediaControl.PlayStateStatus playState;
    public static long duration;
    public static long position;
    public static AlbumItem currentAlbum;
    public static AlbumItem previousAlbum;

    // The item last seen playing past 0, so an end report counts only for media that started.
    private static MediaItem playedMedia;

    private CastSession() {
    }

    public static void markPlayed(MediaItem item) {
        playedMedia = item;
    }

    public static void onPlayFinished() {
        // An end report for an item that never played, or for one no longer current, is ignored.
        if (playedMedia == null || !playedMedia.equals(currentMedia)) {
            return;
        }
        // Cleared first, so a repeated end report for the same item cannot advance the queue
        // twice.
        playedMedia = null;
        // Play mode on: the next item of the list the finished one came from follows.
        if (PreferenceUtils.getBoolean(Analytics.context, "queue_mode", false)) {
            CastControlPresenter.castAdjacent(1);
        }
    }

    // Nothing is on the TV any more.
    public static void clear() {
        currentMedia = null;
        playedMedia = null;
        playState = null;
        duration = 0;
        position = 0;
    }
}
