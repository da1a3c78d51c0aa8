/*
 * Turns a click into one action of the screen that owns the listener, chosen by the kind given at
 * construction. owner is cast to that kind's class on every click, so the two must match or the
 * click throws ClassCastException. Queue mode lives both in the view's selected state and in
 * preferences, and the photo bar opens the control screen only once something has been cast.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.PhotoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BackClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            // The view's selected flag is the toggle itself: an unselected view becomes selected,
            // which turns queue mode on and stores true.
            case 0: {
                // CastControlActivity: control_next_mode switches queue mode (the next item
                // follows when one ends) and keeps it for the next visit
                boolean queueMode = !v.isSelected();
                v.setSelected(queueMode);
                // The activity serves as the Context for the preference write.
                PreferenceUtils.putBoolean((CastControlActivity) owner, "queue_mode", queueMode);
                break;
            }
            case 1:
                // MusicListActivity: play/pause on the music bar
                if (((MusicListActivity) owner).hasPlayingMedia()) {
                    // togglePlay relies on CastSession.playState to decide between pause and play.
                    CastControlPresenter.togglePlay();
                }
                break;
            case 2:
                // PhotoListActivity: the photo bar opens the control screen
                if (CastSession.currentMedia != null) {
                    ((PhotoListActivity) owner).startTargetActivity(CastControlActivity.class);
                }
                break;
            case 3: {
                // MNumKeyboardView: key "3"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    // The key is passed as a string, in the same form the other listeners use for
                    // their digits.
                    keyboard.keyboardCallback.onKey("3");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
