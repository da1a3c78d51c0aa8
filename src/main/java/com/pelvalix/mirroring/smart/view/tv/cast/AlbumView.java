package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The albums tab (AlbumFragment): empty, or the albums the photo load grouped.
 */
public interface AlbumView extends MvpView {
    void showEmpty();

    void showContent();
}
