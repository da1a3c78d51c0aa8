/*
 * Runs one action for one click, picked by kind, which is fixed at construction. Each case casts
 * owner to the screen or view type that its kind expects, so a mismatched owner throws
 * ClassCastException on the first click rather than at construction. Kinds 0 to 3 act on
 * activities: power off, volume down, leaving the photo list, and opening the control screen from
 * the web page. Kind 5 forwards a digit key of the number keyboard view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Intent;
import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.PhotoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class ExitClickListener2 implements View.OnClickListener {
    /**
     * Kept for the listener's whole life and cast again on every click.
     */
    public final Object owner;
    public final int kind;

    public ExitClickListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // CastControlActivity: control_power
                ((CastControlActivity) owner).powerOff();
                break;
            case 1:
                // MusicListActivity: volume down on the music bar
                if (((MusicListActivity) owner).hasPlayingMedia()) {
                    // The volume goes down only while hasPlayingMedia() is true, so at any other
                    // time the button does nothing.
                    CastControlPresenter.volumeDown();
                }
                break;
            case 2:
                // PhotoListActivity: toolbar exit
                ((PhotoListActivity) owner).finish();
                break;
            case 3: {
                // WebActivity: the web control bar opens the control screen
                WebActivity web = (WebActivity) owner;
                // With no cast video the bar does nothing. Otherwise the intent is built and
                // started from the web activity itself, so the control screen opens above the
                // page.
                if (web.hasCastVideo()) {
                    web.startActivity(new Intent(web, CastControlActivity.class));
                }
                break;
            }
            case 5: {
                // MNumKeyboardView: key "2"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("2");
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
