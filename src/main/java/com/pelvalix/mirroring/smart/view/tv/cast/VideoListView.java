/*
 * Screen callbacks for a video list: three display states (loading, list and empty) and the
 * outcome of a cast, either started with its item or stopped.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The video list as VideoListPresenter drives it (VideoListActivity).
 */
public interface VideoListView extends MvpView {
    void showLoading();

    void showList();

    void showEmpty();

    // No TV yet: pick one, then cast the video.
    void onVideoClick(MediaItem video);

    // The video now plays on the TV.
    void onCastStarted(MediaItem video);

    // The cast failed or ended.
    void onCastStopped();
}
