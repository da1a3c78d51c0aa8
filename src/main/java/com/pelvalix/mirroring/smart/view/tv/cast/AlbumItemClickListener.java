/*
 * Puts the tapped album into a static field, then opens the detail screen, which reads the album
 * from there and not from the intent.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumFragment;

/**
 * A tap on an album: it becomes CastSession.currentAlbum, which AlbumDetailsActivity shows.
 */
public final class AlbumItemClickListener implements OnItemClickListener {
    public final AlbumFragment fragment;

    public AlbumItemClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Set before startActivity so the detail screen finds it on start; a second tap before
        // then replaces it.
        CastSession.currentAlbum = (AlbumItem) adapter.getItem(position);
        // requireContext throws when the fragment is detached.
        fragment.startActivity(new Intent(fragment.requireContext(), AlbumDetailsActivity.class));
    }
}
