/*
 * Routes clicks from several screens to one handler, chosen by the owner and kind its builder
 * passes. Each kind casts owner to its one screen type, so an owner and kind that do not match
 * throw ClassCastException on the click. The cases reach InstallManager, the album presenter
 * through CastSession's current album, the search screen's dialogs, the web screen's address field
 * and the number keyboard's callback. Kind 4 has no case and falls to default.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class ClearTextClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClearTextClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // ChannelInstallActivity: step 1 "install", then the PIN step
                InstallManager.Companion.getInstance().installChannel((ChannelInstallActivity) owner);
                ((ChannelInstallActivity) owner).showStep(2);
                break;
            case 1: {
                // AlbumDetailsActivity: previous photo of the album
                AlbumDetailsPresenter presenter = (AlbumDetailsPresenter) ((AlbumDetailsActivity) owner).presenter;
                AlbumItem album = CastSession.currentAlbum;
                // adjacent with -1 picks the item before the current one in the album's items;
                // with no album there is nothing to pick.
                MediaItem photo = album != null ? CastControlPresenter.adjacent(album.items, -1) : null;
                // With no presenter yet or no photo before, the tap does nothing.
                if (presenter != null && photo != null) {
                    presenter.selectPhoto(photo);
                }
                break;
            }
            case 2:
                // SearchDeviceActivity: OK of the connect dialog
                ((SearchDeviceActivity) owner).dismissDialogs();
                break;
            case 3:
                // WebActivity: clears the address field
                ((ActivityWebBinding) ((WebActivity) owner).getBinding()).webEdt.setText("");
                break;
            case 5: {
                // MNumKeyboardView: key "9"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("9");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
