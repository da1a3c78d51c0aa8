/*
 * Routes a tap on a row of the video list.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;

/**
 * A tap on a video of VideoListActivity: cast at once when a TV is connected, else after a device
 * search.
 */
public final class VideoItemClickListener implements OnItemClickListener {
    public final VideoListActivity activity;

    public VideoItemClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast assumes the adapter's rows are MediaItems.
        MediaItem item = (MediaItem) adapter.getItem(position);
        VideoListPresenter presenter = (VideoListPresenter) activity.presenter;
        // A missing presenter falls back to the search path even with a TV connected, so the tap
        // still leads somewhere.
        if (CastManager.isConnected() && presenter != null) {
            presenter.castVideo(item, activity);
        } else {
            activity.onVideoClick(item);
        }
    }
}
