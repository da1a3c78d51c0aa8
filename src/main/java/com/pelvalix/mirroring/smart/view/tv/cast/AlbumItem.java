/*
 * A mutable album filled by AllPhotoPresenter.queryPhotos; cover is the first photo added, which
 * the newest-first query makes the newest.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.ArrayList;

/**
 * One photo album: a MediaStore bucket, its photos and the first one as its cover.
 */
public final class AlbumItem {
    public String name;
    public ArrayList<MediaItem> items = new ArrayList<>();
    public MediaItem cover;

    public AlbumItem(String name) {
        this.name = name;
    }
}
