/*
 * Immutable. The index is fixed at construction and points at the right row only until
 * MediaLists.getPhotos() is reloaded.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Bus event: the photo grid row (index into MediaLists.getPhotos()) that is being cast next.
 */
public final class PhotoSelectEvent {
    public final int position;

    public PhotoSelectEvent(int position) {
        this.position = position;
    }
}
