/*
 * Routes clicks from several screens to one handler, chosen by the owner and kind its builder
 * passes. Each kind casts owner to one screen type, so an owner and kind that do not match throw
 * ClassCastException on the click. Volume and play go through CastControlPresenter's static calls;
 * the other kinds act on the owner screen.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class CastToggleListener implements View.OnClickListener {
    /**
     * Kept as Object so one class serves every owner type; its real type is fixed by kind.
     */
    public final Object owner;
    public final int kind;

    public CastToggleListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 1:
                // CastControlActivity: control_vol_down
                CastControlPresenter.volumeDown();
                break;
            case 2:
                // AlbumDetailsActivity: toolbar exit
                ((AlbumDetailsActivity) owner).finish();
                break;
            case 3:
                // SearchDeviceActivity: toolbar exit, no device picked (RESULT_CANCELED)
                ((SearchDeviceActivity) owner).finish();
                break;
            case 4:
                // WebActivity: play/pause on the web control bar
                if (((WebActivity) owner).hasCastVideo()) {
                    // With no cast video the tap does nothing, so a page with nothing sent to the
                    // TV cannot toggle the TV's playback.
                    CastControlPresenter.togglePlay();
                }
                break;
            case 5: {
                // MNumKeyboardView: key "7"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("7");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
