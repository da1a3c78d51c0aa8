/*
 * Scans the loaded page for video sources and hands the castable ones to the web screen. The
 * constructor stores the screen's resolutionListener in the shared WebVideoCallbackHolder.
 * findVideos then runs FIND_VIDEOS in the WebView, whose JSON string answer comes back to
 * onVideosFound, and parseVideos turns it into ResolutionItems. The callback is read from the
 * holder at answer time, so after a release a late answer goes nowhere.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the videos of the page the web screen has loaded: a script lists the sources of each
 * video element, and those the TV can fetch itself go to the screen's ResolutionsCallback.
 */
public final class WebPresenter {
    /**
     * Answers a JSON array, one object per source: url, width and height (the source in play its
     * decoded size; the others their size/res/label attribute at the video's aspect ratio, 16:9
     * before that is known), playing, title and poster.
     */
    public static final String FIND_VIDEOS = "(function(){var r=[];var vs=document.getElementsByTagName('video');"
            + "for(var i=0;i<vs.length;i++){var v=vs[i];var cur=v.currentSrc||v.src;"
            + "var ratio=v.videoWidth&&v.videoHeight?v.videoWidth/v.videoHeight:16/9;"
            + "var ss=v.getElementsByTagName('source');var urls=[];var hs=[];"
            + "for(var j=0;j<ss.length;j++){urls.push(ss[j].src);"
            + "hs.push(parseInt(ss[j].getAttribute('size')||ss[j].getAttribute('res')||ss[j].getAttribute('label'))||0);}"
            + "if(urls.length==0&&cur){urls.push(cur);hs.push(0);}"
            + "for(var j=0;j<urls.length;j++){var h=hs[j];var w=Math.round(h*ratio);"
            + "if(urls[j]==cur&&v.videoHeight){w=v.videoWidth;h=v.videoHeight;}"
            + "r.push({url:urls[j],width:w,height:h,playing:urls[j]==cur&&!v.paused,"
            + "title:v.title||document.title,poster:v.poster});}}"
            + "return r;})()";

    /**
     * Must run before the first page finishes, because onVideosFound reads the callback only from
     * the holder; a newer WebPresenter replaces the callback stored by an earlier one.
     */
    public WebPresenter(WebActivity activity) {
        WebVideoCallbackHolder.Companion.getInstance().resolutionsCallback = activity.resolutionListener;
    }

    // Run as each page finishes loading.
    public final void findVideos(WebView webView) {
        // evaluateJavascript answers asynchronously with the script's return value encoded as a
        // JSON string, so an empty page arrives as "[]".
        webView.evaluateJavascript(FIND_VIDEOS, this::onVideosFound);
    }

    final void onVideosFound(String json) {
        List<ResolutionItem> videos = parseVideos(json);
        ResolutionsCallback callback = WebVideoCallbackHolder.Companion.getInstance().resolutionsCallback;
        // Nothing is sent when no source survives parsing, so the screen keeps its list as it is;
        // WebViewClientImpl empties that list as each page starts.
        if (!videos.isEmpty() && callback != null) {
            callback.onResolutionsLoaded(videos);
        }
    }

    private static List<ResolutionItem> parseVideos(String json) {
        List<ResolutionItem> videos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject source = array.getJSONObject(i);
                String url = source.optString("url");
                // The TV fetches the video from its address: blob: streams of the page can't be cast.
                if (!URLUtil.isNetworkUrl(url)) {
                    continue;
                }
                ResolutionItem video = new ResolutionItem();
                video.url = url;
                video.quality = source.optInt("height");
                int width = source.optInt("width");
                // Example: the script reads height from a size/res/label attribute, so
                // label="720p" gives quality 720 and, at 16:9, width 1280, making resolution
                // "1280x720"; a zero on either side leaves it null.
                video.resolution = width > 0 && video.quality > 0 ? width + "x" + video.quality : null;
                // Set only for the source the video is currently playing; a paused video marks
                // none.
                video.preferred = source.optBoolean("playing");
                video.name = source.optString("title");
                video.poster = source.optString("poster");
                videos.add(video);
            }
        } catch (JSONException e) {
            // "null" when the script could not run: no videos
        }
        return videos;
    }
}
