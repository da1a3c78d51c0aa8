/*
 * Callbacks through which AllPhotoPresenter moves the all-photos tab between loading, empty and
 * content, and reports how a photo cast went.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;

/**
 * The all-photos tab as AllPhotoPresenter drives it (AllPhotoFragment).
 */
public interface AllPhotoView extends MvpView {
    void showLoading();

    void showEmpty();

    void showContent();

    // The photo now shown on the TV.
    void onPhotoSelected(MediaItem photo);

    // No TV yet: pick one, then cast the photo.
    void startDeviceSearch(MediaItem photo);

    // The cast failed or ended.
    void clearCurrentPhoto();

    // The fragment's own getContext(), for the MediaStore query.
    Context getContext();
}
