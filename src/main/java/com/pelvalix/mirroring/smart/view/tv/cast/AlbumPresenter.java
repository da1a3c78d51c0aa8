package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The albums tab loads nothing itself: AllPhotoPresenter fills the albums and posts
 * "album_refresh"; this presenter only holds the view.
 */
public final class AlbumPresenter extends BasePresenter<AlbumView> {
}
