/*
 * The contract between the album screen and AlbumDetailsPresenter: load states, the title, and
 * each step of casting a photo.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The photos of one album (AlbumDetailsActivity) as AlbumDetailsPresenter drives them.
 */
public interface AlbumDetailsView extends MvpView {
    void showLoading();

    void showEmpty();

    void showContent();

    void showTitle(String title);

    // The photo now shown on the TV.
    void onCurrentMediaChanged(MediaItem photo);

    // No TV yet: pick one, then cast the photo.
    void onPhotoClick(MediaItem photo);

    // The cast failed or ended.
    void clearCurrentMedia();

    // The pending pick while previous/next casts.
    void highlightPosition(int position);

    void onRefresh();

    void onStartCasting();
}
