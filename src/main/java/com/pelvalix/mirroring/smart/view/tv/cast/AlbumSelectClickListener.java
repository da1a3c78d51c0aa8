/*
 * One click listener class for several screens: owner is cast to the type that kind names, so a
 * wrong pairing fails with ClassCastException only when clicked.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.PhotoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityPhotoListBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class AlbumSelectClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public AlbumSelectClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 2:
                // CastControlActivity: control_next, the next item of the list
                CastControlPresenter.castAdjacent(1);
                break;
            case 3:
                // MusicListActivity: power on the music bar
                if (((MusicListActivity) owner).hasPlayingMedia()) {
                    CastManager.disconnect();
                    EventBus.getDefault().post("cast_power");
                }
                break;
            case 4:
                // PhotoListActivity: the "all photos" tab is page 0
                ((ActivityPhotoListBinding) ((PhotoListActivity) owner).getBinding()).viewPager.setCurrentItem(0);
                break;
            case 5:
                // VideoListActivity: fast-forward on the video bar
                if (((VideoListActivity) owner).hasActiveVideo()) {
                    CastControlPresenter.seekBy(CastControlPresenter.SEEK_STEP);
                }
                break;
            case 6: {
                // WebActivity: home, the page the screen opens with
                WebActivity web = (WebActivity) owner;
                ((ActivityWebBinding) web.getBinding()).webEdt.setText("https://m.youtube.com/");
                web.agentWeb.getWebCreator().getWebView().loadUrl("https://m.youtube.com/");
                break;
            }
            case 7: {
                // MNumKeyboardView: key "ok"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    keyboard.keyboardCallback.onKey("ok");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
