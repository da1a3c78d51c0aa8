/*
 * The constructor's kind fixes which case runs on every tap. owner is cast to a screen type only
 * for kinds 2 and 3, so it must be a WebActivity or an MNumKeyboardView there, or the tap throws
 * ClassCastException.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class NextClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public NextClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // CastControlActivity: control_vol_up
                CastControlPresenter.volumeUp();
                break;
            case 1:
                // PhotoListActivity: next photo on the photo bar
                CastControlPresenter.castAdjacent(1);
                break;
            case 2:
                // WebActivity: fast-forward on the web control bar
                if (((WebActivity) owner).hasCastVideo()) {
                    CastControlPresenter.seekBy(CastControlPresenter.SEEK_STEP);
                }
                break;
            case 3: {
                // MNumKeyboardView: key "6"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("6");
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
