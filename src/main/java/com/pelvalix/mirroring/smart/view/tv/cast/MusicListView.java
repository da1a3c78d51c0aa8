/*
 * Three list states for a load, plus the cast results. onCastMediaChanged follows an accepted
 * song; onMediaCleared follows a missing device or a failed command.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The music list as MusicListPresenter drives it (MusicListActivity).
 */
public interface MusicListView extends MvpView {
    void showLoadingState();

    void showEmptyState();

    void showContent();

    // The song now plays on the TV.
    void onCastMediaChanged(MediaItem song);

    // The cast failed or ended.
    void onMediaCleared();

    // No TV yet: pick one, then cast the song.
    void onSongSelected(MediaItem song);
}
