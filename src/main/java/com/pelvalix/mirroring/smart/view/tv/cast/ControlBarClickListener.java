/*
 * Routes clicks from several screens to one handler, chosen by the owner and kind its builder
 * passes. Each kind casts owner to its one screen type, so an owner and kind that do not match
 * throw ClassCastException on the click. The cases close the music list, open the control screen
 * from the video bar, go forward in the web screen's history, and send the number keyboard's "0"
 * key.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;
import android.webkit.WebView;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class ControlBarClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ControlBarClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 1:
                // MusicListActivity: toolbar exit
                ((MusicListActivity) owner).finish();
                break;
            case 2: {
                // VideoListActivity: the video bar opens the control screen
                VideoListActivity video = (VideoListActivity) owner;
                // With no active video the bar does nothing, so the control screen opens only for
                // a video being played.
                if (video.hasActiveVideo()) {
                    video.startTargetActivity(CastControlActivity.class);
                }
                break;
            }
            case 3: {
                // WebActivity: the page after in the browser history
                WebView webView = ((WebActivity) owner).agentWeb.getWebCreator().getWebView();
                // The guard makes a tap at the end of the history do nothing.
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            }
            case 5: {
                // MNumKeyboardView: key "0"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    // The key goes to whatever callback the screen set last.
                    keyboard.keyboardCallback.onKey("0");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
