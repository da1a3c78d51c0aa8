/*
 * Loads photos from MediaStore off the main thread, publishes them on the main thread, and casts
 * one photo at a time. queryPhotos returns the flat list and fills the caller's album list in the
 * same pass; showPhotos copies both into the shared lists; castPhoto and the static displayPhoto
 * send a photo to the connected TV and report back to the view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads the phone's photos (LoadPhotosBlock): all of them for the grid and, grouped by bucket,
 * the albums of the second tab; casts a tapped photo to the connected TV.
 */
public final class AllPhotoPresenter extends BasePresenter<AllPhotoView> {

    /**
     * MediaStore images, newest first; each bucket becomes an album in albums, in order of its
     * newest photo. Runs off the main thread.
     */
    public final ArrayList<MediaItem> queryPhotos(Context context, ArrayList<AlbumItem> albums) {
        ArrayList<MediaItem> photos = new ArrayList<>();
        LinkedHashMap<String, AlbumItem> buckets = new LinkedHashMap<>();
        // Only the five columns read below are asked for; string returns null for any column the
        // cursor lacks.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor; the null check in the loop covers a query that
        // returns null.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem photo = new MediaItem();
                photo.path = string(cursor, MediaStore.Images.Media.DATA);
                photo.title = string(cursor, MediaStore.Images.Media.DISPLAY_NAME);
                photo.mimeType = string(cursor, MediaStore.Images.Media.MIME_TYPE);
                // A row without a file path is skipped entirely: it lands neither in the grid nor
                // in any album.
                if (photo.path == null) {
                    continue;
                }
                photos.add(photo);
                // String.valueOf turns a null bucket id into "null", so all photos without a
                // bucket share one album.
                String bucketId = String.valueOf(string(cursor, MediaStore.Images.Media.BUCKET_ID));
                AlbumItem album = buckets.get(bucketId);
                if (album == null) {
                    // The first row of a bucket is its newest photo, so it names the album and
                    // becomes its cover; LinkedHashMap keeps first-seen order: newest in Camera,
                    // then Screenshots, then an older Camera photo gives albums Camera,
                    // Screenshots.
                    album = new AlbumItem(string(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    album.cover = photo;
                    buckets.put(bucketId, album);
                }
                album.items.add(photo);
            }
        }
        // Appended to albums, not replacing what the caller passed in.
        albums.addAll(buckets.values());
        return photos;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for a column not in the cursor.
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * On the main thread: the shared lists are filled in place (the adapters hold them), then the
     * view shows content or empty (both tell the albums tab through "album_refresh").
     */
    public final void showPhotos(List<MediaItem> photos, List<AlbumItem> albums) {
        // Cleared and refilled rather than replaced, so adapters holding these list objects see
        // the new data.
        MediaLists.getPhotos().clear();
        MediaLists.getPhotos().addAll(photos);
        MediaLists.getAlbums().clear();
        MediaLists.getAlbums().addAll(albums);
        AllPhotoView view = getView();
        // The lists are updated even with no view attached, so a screen that attaches later still
        // finds them.
        if (view == null) {
            return;
        }
        if (photos.isEmpty()) {
            view.showEmpty();
        } else {
            view.showContent();
        }
    }

    public final void castPhoto(MediaItem photo) {
        displayPhoto(photo, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                AllPhotoView view = getView();
                if (view != null) {
                    // The view is told only once the TV has accepted the photo.
                    view.onPhotoSelected(photo);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                AllPhotoView view = getView();
                if (view != null) {
                    view.clearCurrentPhoto();
                }
            }
        });
    }

    /**
     * Shows a local photo on the connected TV, which fetches it from the phone's file server; the
     * listener hears back on the main thread.
     */
    public static void displayPhoto(MediaItem photo, ResponseListener<Object> listener) {
        ConnectableDevice device = CastManager.connectedDevice;
        RokuService service = device != null ? device.getCapability(RokuService.class) : null;
        // No device, or one without that service, goes to the listener's error path with code 0
        // instead of throwing.
        if (service == null) {
            Util.postError(listener, new ServiceCommandError(0, "no TV connected"));
            return;
        }
        // The local path becomes a URL the TV can fetch; it is sent both as the image and as its
        // icon, with an empty description.
        String url = CastManager.mediaUrl(photo.path);
        service.displayImage(url, photo.mimeType, photo.title, "", url, listener);
    }
}
