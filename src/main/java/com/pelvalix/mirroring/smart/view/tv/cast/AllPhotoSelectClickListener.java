/*
 * Turns a click into one action of the screen that owns the listener, chosen by the kind given
 * when the listener was built. On every click, owner is cast to the screen class that kind stands
 * for, so a kind paired with the wrong owner throws ClassCastException. The music and video
 * actions reach the TV through CastControlPresenter's static remote only when their screen reports
 * something playing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.PhotoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityPhotoListBinding;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class AllPhotoSelectClickListener implements View.OnClickListener {
    /**
     * Cast on every click to the class its kind stands for, so it must be of that type.
     */
    public final Object owner;
    public final int kind;

    public AllPhotoSelectClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 2:
                // CastControlActivity: the toolbar's right icon, shown only for a web cast; it goes
                // back to the web page the video came from without the back interstitial
                ((CastControlActivity) owner).finish();
                break;
            case 3:
                // MusicListActivity: volume up on the music bar
                if (((MusicListActivity) owner).hasPlayingMedia()) {
                    // Without a connected TV, volumeUp returns without sending anything.
                    CastControlPresenter.volumeUp();
                }
                break;
            case 4:
                // PhotoListActivity: the "albums" tab is page 1
                ((ActivityPhotoListBinding) ((PhotoListActivity) owner).getBinding()).viewPager.setCurrentItem(1);
                break;
            case 5:
                // VideoListActivity: play/pause on the video bar
                if (((VideoListActivity) owner).hasActiveVideo()) {
                    // togglePlay chooses pause or play from CastSession.playState, the last state
                    // read from the TV.
                    CastControlPresenter.togglePlay();
                }
                break;
            case 6:
                // WebActivity: refresh
                ((WebActivity) owner).agentWeb.getWebCreator().getWebView().reload();
                break;
            case 7: {
                // MNumKeyboardView: key "1"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("1");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
