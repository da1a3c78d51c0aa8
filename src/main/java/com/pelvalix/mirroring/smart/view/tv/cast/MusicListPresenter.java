/*
 * querySongs does the blocking MediaStore read and only returns a new list. showSongs then moves
 * that list into the shared playlist and picks the screen state. castSong stands apart and reports
 * its outcome later, from the play command's listener. Every view call reads getView() at that
 * moment, so a screen that has gone away is simply not told.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;

/**
 * Loads the phone's music from MediaStore into MediaLists.getPlaylist() and casts the song
 * picked to the connected TV.
 */
public final class MusicListPresenter extends ListLoadingPresenter<MusicListView> {

    // Off the main thread. Music only (no ringtones or notes), by title; without the storage
    // permission the list is empty.
    public final ArrayList<MediaItem> querySongs(Context context) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        // The order of these columns fixes the cursor indexes read below: 0 path, 1 title, 2
        // artist, 3 MIME type, 4 duration.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor on every path. If query returns null, the loop
        // never runs and an empty list comes back.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem song = new MediaItem();
                song.path = cursor.getString(0);
                song.title = cursor.getString(1);
                song.subtitle = cursor.getString(2);
                song.mimeType = cursor.getString(3);
                song.duration = cursor.isNull(4) ? null : cursor.getLong(4);
                songs.add(song);
            }
        } catch (SecurityException e) {
            // no storage permission: nothing to list
        }
        return songs;
    }

    // On the main thread: the shared playlist takes the rows in place, then the screen shows them.
    public final void showSongs(ArrayList<MediaItem> songs) {
        MediaLists.getPlaylist().clear();
        MediaLists.getPlaylist().addAll(songs);
        MusicListView view = getView();
        // The playlist was already replaced above, so it holds the latest load even when no screen
        // is attached to show it.
        if (view == null) {
            return;
        }
        // No music and a missing permission both arrive here as an empty list.
        if (songs.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showContent();
        }
    }

    // The TV fetches the file from the phone's file server; the screen hears whether it plays.
    public final void castSong(final MediaItem song, Context context) {
        // With no connected device, or one without a RokuService capability, nothing is sent and
        // the screen hears onMediaCleared, as on a failed command.
        ConnectableDevice device = CastManager.connectedDevice;
        RokuService service = device != null ? device.getCapability(RokuService.class) : null;
        if (service == null) {
            MusicListView view = getView();
            if (view != null) {
                view.onMediaCleared();
            }
            return;
        }
        // The local path becomes the URL the TV fetches through CastManager.mediaUrl. The artist
        // is sent as the description, an empty icon string is sent, and looping is off.
        service.playMedia(CastManager.mediaUrl(song.path), song.mimeType, song.title, song.subtitle, "", false,
                new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        MusicListView view = getView();
                        if (view != null) {
                            view.onCastMediaChanged(song);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        MusicListView view = getView();
                        if (view != null) {
                            view.onMediaCleared();
                        }
                    }
                });
    }
}
