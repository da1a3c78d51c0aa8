/*
 * Runs one action for one click, picked by kind. Kind 0 restarts the channel install guide at step
 * 1, kind 1 casts the previous item of the list, and kind 2 moves the album screen to the next
 * photo. Only kinds 0 and 2 use owner, each casting it to the activity its case expects.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public FinishClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // ChannelInstallActivity: the link in the step-3 tip starts the guide again
                ((ChannelInstallActivity) owner).showStep(1);
                break;
            case 1:
                // CastControlActivity: control_last, the previous item of the list
                CastControlPresenter.castAdjacent(-1);
                break;
            case 2: {
                // AlbumDetailsActivity: next photo of the album
                AlbumDetailsPresenter presenter = (AlbumDetailsPresenter) ((AlbumDetailsActivity) owner).presenter;
                // The album comes from the session, not from the screen. With no current album the
                // photo is null and the click does nothing.
                AlbumItem album = CastSession.currentAlbum;
                // A step of 1 here, against -1 in kind 1, moves forward through the album's items.
                MediaItem photo = album != null ? CastControlPresenter.adjacent(album.items, 1) : null;
                // A null presenter or a null photo leaves the selection as it is.
                if (presenter != null && photo != null) {
                    presenter.selectPhoto(photo);
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
