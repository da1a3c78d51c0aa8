/*
 * Routes clicks from several screens to one handler, chosen by the owner and kind its builder
 * passes. Each kind casts owner to its one screen type, so an owner and kind that do not match
 * throw ClassCastException on the click. Kinds 1 and 2 close the install guide or the video list;
 * kind 3 goes back in the web screen's history.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;
import android.webkit.WebView;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ExitClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 1:
                // ChannelInstallActivity: step 3 "finish"
                ((ChannelInstallActivity) owner).finish();
                break;
            case 2:
                // VideoListActivity: toolbar exit
                ((VideoListActivity) owner).finish();
                break;
            case 3: {
                // WebActivity: the page before in the browser history
                WebView webView = ((WebActivity) owner).agentWeb.getWebCreator().getWebView();
                // The guard makes a tap on the first page do nothing instead of leaving the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            }
            default:
                // no owner passes another kind
                break;
        }
    }
}
