/*
 * Runs one action for one click, picked by kind, with owner cast to the type its case expects.
 * Kind 2 runs the control screen's back handling, 3 opens the control screen from the music bar,
 * and 4 ends the cast from the video bar. Kind 5 offers the resolutions of the page's video, and 7
 * forwards the keyboard's back key. Kinds 0, 1 and 6 have no case and do nothing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class KeyBackListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public KeyBackListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 2:
                // CastControlActivity: toolbar exit goes the way of the back key, with its interstitial
                ((CastControlActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 3: {
                // MusicListActivity: the music bar opens the control screen
                MusicListActivity music = (MusicListActivity) owner;
                // The control screen opens only while hasPlayingMedia() is true; otherwise the bar
                // does nothing.
                if (music.hasPlayingMedia()) {
                    music.startTargetActivity(CastControlActivity.class);
                }
                break;
            }
            case 4:
                // VideoListActivity: power on the video bar
                if (((VideoListActivity) owner).hasActiveVideo()) {
                    // The cast is ended first, then "cast_power" tells the other screens;
                    // InstallClickListener's album case posts the same string.
                    CastManager.disconnect();
                    EventBus.getDefault().post("cast_power");
                }
                break;
            case 5: {
                // WebActivity: cast the video found on the page; the dialog picks the resolution
                WebActivity web = (WebActivity) owner;
                if (!web.resolutions.isEmpty()) {
                    // A new dialog is made on each click and stored on the web screen, replacing
                    // any earlier one held there. With no resolutions found, the click does
                    // nothing.
                    web.resolutionDialog = new ResolutionDialog(web, web.resolutions);
                    web.resolutionDialog.show();
                }
                break;
            }
            case 7: {
                // MNumKeyboardView: key "back"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("back");
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
