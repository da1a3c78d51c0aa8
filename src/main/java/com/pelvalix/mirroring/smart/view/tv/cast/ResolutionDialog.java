/*
 * Shows a dialog that lists the page's video sources in a vertical RecyclerView. A tap marks that
 * row as selected, turns the source into a MediaItem with toVideo, and hands it to the web
 * screen's cast request. The adapter is also kept in a public field once it is set up.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.adapter.WebResolutionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The video sources of the web page; picking one marks it (spinning) and asks the screen to cast
 * it. It stays open until the cast has started.
 */
public final class ResolutionDialog extends Dialog {
    public WebResolutionAdapter adapter;

    public ResolutionDialog(final WebActivity activity, List<ResolutionItem> resolutions) {
        super(activity);
        setContentView(R.layout.dialog_web_resolution);
        RecyclerView list = findViewById(R.id.list_web_resolution);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final WebResolutionAdapter resolutionAdapter = new WebResolutionAdapter();
        // The adapter holds untyped items, so the sources are copied into a new Object list;
        // getItem is cast back in the click handler.
        resolutionAdapter.setList(new ArrayList<Object>(resolutions));
        resolutionAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Setting the position and redrawing every row moves the mark, which clears it from
            // the row picked before.
            resolutionAdapter.selectedPosition = position;
            resolutionAdapter.notifyDataSetChanged();
            // The dialog is not dismissed here; the click only asks for the cast.
            activity.onCastRequested(toVideo((ResolutionItem) resolutionAdapter.getItem(position)));
        });
        list.setAdapter(resolutionAdapter);
        adapter = resolutionAdapter;
    }

    // The web video as the cast screens take it: tagged as a web cast, its poster the thumbnail.
    public static MediaItem toVideo(ResolutionItem item) {
        MediaItem video = new MediaItem();
        video.title = item.name;
        video.url = item.url;
        video.path = item.poster;
        video.tag = "web_cast_flag";
        // The TV's player names HLS as such; other web video is taken as mp4.
        video.mimeType = item.url.contains(".m3u8") ? "video/hls" : "video/mp4";
        return video;
    }
}
