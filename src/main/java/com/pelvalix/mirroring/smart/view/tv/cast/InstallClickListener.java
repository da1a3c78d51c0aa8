/*
 * Runs one action for one click, picked by kind, with owner cast to the type its case expects.
 * Kind 0 leaves the install guide, kind 1 rewinds by SEEK_STEP, kind 2 turns casting off from the
 * album screen, and kind 4 forwards the key "8" of the number keyboard. Kind 1 does not use owner,
 * and kind 3 has no case, so it falls to default.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public InstallClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // ChannelInstallActivity: the exit icon closes the guide
                ((ChannelInstallActivity) owner).finish();
                break;
            case 1:
                // CastControlActivity: control_rewind
                CastControlPresenter.seekBy(-CastControlPresenter.SEEK_STEP);
                break;
            case 2: {
                // AlbumDetailsActivity: power on the photo bar; this screen is not on the bus, so
                // it clears its own bar and the others learn it from "cast_power"
                AlbumDetailsActivity details = (AlbumDetailsActivity) owner;
                // The order is: the TV side is powered off first, then this screen's bar and list
                // item are cleared, then the other screens are told through the bus.
                CastManager.powerOff();
                details.clearCurrentMedia();
                details.updateCastListItem();
                // Subscribers match on the plain string "cast_power", which must stay the same as
                // the one KeyBackListener posts.
                EventBus.getDefault().post("cast_power");
                break;
            }
            case 4: {
                // MNumKeyboardView: key "8"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("8");
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
