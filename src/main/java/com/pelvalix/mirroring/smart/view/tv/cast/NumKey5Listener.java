/*
 * Same owners and kinds as NextClickListener, with the opposite actions: replay, previous photo,
 * power and key 5, against volume up, next photo, fast-forward and key 6. owner is cast only for
 * kinds 2 and 3.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class NumKey5Listener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public NumKey5Listener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // CastControlActivity: control_replay, shown once the item has finished
                CastControlPresenter.replay();
                break;
            case 1:
                // PhotoListActivity: previous photo on the photo bar
                CastControlPresenter.castAdjacent(-1);
                break;
            case 2:
                // WebActivity: power on the web control bar
                if (((WebActivity) owner).hasCastVideo()) {
                    // The disconnect call comes first. Then the plain string "cast_power" goes to
                    // the default EventBus, which hands it to subscribers of String events.
                    CastManager.disconnect();
                    EventBus.getDefault().post("cast_power");
                }
                break;
            case 3: {
                // MNumKeyboardView: key "5"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("5");
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
