/*
 * WebCastPresenter answers each request with onCastStarted, passing back the same MediaItem, or
 * with onCastStopped when no capable TV is connected or playback fails.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The web screen as WebCastPresenter's view: a source picked in the resolution dialog asks for the
 * cast, and the presenter tells whether the TV took it.
 */
public interface WebCastView extends MvpView {
    void onCastRequested(MediaItem video);

    void onCastStarted(MediaItem video);

    void onCastStopped();
}
