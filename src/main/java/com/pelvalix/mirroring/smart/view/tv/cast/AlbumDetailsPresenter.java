/*
 * Casts one photo of the current album and keeps the album screen's highlight in step with the
 * TV's answer. selectPhoto marks the pick, hands the photo to AllPhotoPresenter.displayPhoto, and
 * updates the view again on success or failure.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Casts a photo of CastSession.currentAlbum (a tap, or previous/next on the bar), marking it as
 * the pending pick until the TV answers.
 */
public final class AlbumDetailsPresenter extends BasePresenter<AlbumDetailsView> {

    public final void selectPhoto(MediaItem photo) {
        AlbumDetailsView view = getView();
        AlbumItem album = CastSession.currentAlbum;
        if (view != null && album != null) {
            // indexOf gives -1 when the photo is not in the album.
            view.highlightPosition(album.items.indexOf(photo));
        }
        AllPhotoPresenter.displayPhoto(photo, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The view is fetched again here, since the screen may be gone by the time the TV
                // answers.
                AlbumDetailsView view = getView();
                if (view != null) {
                    view.onCurrentMediaChanged(photo);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                AlbumDetailsView view = getView();
                if (view != null) {
                    view.clearCurrentMedia();
                }
            }
        });
    }
}
