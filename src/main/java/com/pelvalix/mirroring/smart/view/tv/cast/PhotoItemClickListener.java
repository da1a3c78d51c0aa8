/*
 * Each constructor sets exactly one owner and leaves the other null, and onItemClick picks its
 * branch by whether fragment is set. On either screen the tapped row is cast at once only when
 * CastManager reports a connection and the screen's presenter exists. Otherwise the screen's own
 * handler takes the photo.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AllPhotoFragment;

/**
 * A tap on a photo of the grid (AllPhotoFragment) or of an album (AlbumDetailsActivity): cast it
 * when a TV is connected, else pick a TV first (the screen casts it on RESULT_OK).
 */
public final class PhotoItemClickListener implements OnItemClickListener {
    public final AllPhotoFragment fragment;
    public final AlbumDetailsActivity activity;

    public PhotoItemClickListener(AllPhotoFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public PhotoItemClickListener(AlbumDetailsActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter's rows must be MediaItem; any other item type fails this cast.
        MediaItem photo = (MediaItem) adapter.getItem(position);
        if (fragment != null) {
            AllPhotoPresenter presenter = (AllPhotoPresenter) fragment.presenter;
            // A connected TV with no presenter yet is treated as not connected, so the photo goes
            // to the device search instead.
            if (CastManager.isConnected() && presenter != null) {
                presenter.castPhoto(photo);
            } else {
                fragment.startDeviceSearch(photo);
            }
        } else {
            AlbumDetailsPresenter presenter = (AlbumDetailsPresenter) activity.presenter;
            if (CastManager.isConnected() && presenter != null) {
                presenter.selectPhoto(photo);
            } else {
                activity.onPhotoClick(photo);
            }
        }
    }
}
