/*
 * Backs the video list screen. queryVideos reads MediaStore rows into MediaItems and returns them
 * without touching shared state. showVideos puts those items into the shared list and tells the
 * view whether it is empty. castVideo sends one item to the connected device's RokuService.
 * queryVideos runs off the main thread, and its result goes to showVideos on the main thread.
 * Every view call checks getView() first, since the screen may be gone.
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
 * Loads the phone's videos from MediaStore into MediaLists.getVideos() and casts the one
 * picked to the connected TV.
 */
public final class VideoListPresenter extends BasePresenter<VideoListView> {

    // Off the main thread. Newest first; without the storage permission the list is empty.
    public final ArrayList<MediaItem> queryVideos(Context context) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // Rows are sorted by DATE_ADDED descending, which puts the newest first.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // query may return null, which the loop treats as no rows; try-with-resources skips
            // closing a null cursor.
            while (cursor != null && cursor.moveToNext()) {
                MediaItem video = new MediaItem();
                video.path = cursor.getString(0);
                // Column indexes follow the projection order. A null TITLE falls back to
                // DISPLAY_NAME.
                video.title = cursor.isNull(1) ? cursor.getString(2) : cursor.getString(1);
                video.mimeType = cursor.getString(3);
                // Duration stays null, rather than 0, when MediaStore has no value for it.
                video.duration = cursor.isNull(4) ? null : cursor.getLong(4);
                int width = cursor.getInt(5);
                int height = cursor.getInt(6);
                // getInt gives 0 for a null column, so a missing size gives null; 1920 and 1080
                // give "1920x1080".
                video.resolution = width > 0 && height > 0 ? width + "x" + height : null;
                videos.add(video);
            }
        } catch (SecurityException e) {
            // no storage permission: nothing to list
        }
        return videos;
    }

    // On the main thread: the shared list takes the rows in place, then the screen shows them.
    public final void showVideos(ArrayList<MediaItem> videos) {
        // The shared list is updated even when the view is gone, so it always matches the latest
        // query.
        MediaLists.getVideos().clear();
        MediaLists.getVideos().addAll(videos);
        VideoListView view = getView();
        if (view == null) {
            return;
        }
        if (videos.isEmpty()) {
            view.showEmpty();
        } else {
            view.showList();
        }
    }

    // The TV fetches the file from the phone's file server; the screen hears whether it plays.
    public final void castVideo(final MediaItem video, Context context) {
        ConnectableDevice device = CastManager.connectedDevice;
        // A missing device and a device without the Roku capability both end the attempt at once.
        RokuService service = device != null ? device.getCapability(RokuService.class) : null;
        if (service == null) {
            VideoListView view = getView();
            if (view != null) {
                view.onCastStopped();
            }
            return;
        }
        // The TV gets a URL that CastManager builds from the local path. The empty strings and
        // false fill the description, icon and loop arguments.
        service.playMedia(CastManager.mediaUrl(video.path), video.mimeType, video.title, "", "", false,
                new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // These callbacks may arrive after the screen has closed, so the view is
                        // checked again.
                        VideoListView view = getView();
                        if (view != null) {
                            view.onCastStarted(video);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        VideoListView view = getView();
                        if (view != null) {
                            view.onCastStopped();
                        }
                    }
                });
    }
}
