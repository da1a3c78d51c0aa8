/*
 * Adapts two library listener interfaces onto one class, with kind telling which role an instance
 * plays. Each method serves a different owner and casts activity to the type its role needs, so a
 * handler built for one role must not be registered for the other.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;

/**
 * Kind 6: the BaseActivity launcher's result, handed to the callback startSearchDevice stored.
 * Kind 5: a tap on a song of MusicListActivity, cast at once when a TV is connected, else after
 * a device search.
 */
public final class ActivityResultHandler implements androidx.activity.result.ActivityResultCallback<ActivityResult>, OnItemClickListener {
    public final Activity activity;
    /**
     * Neither method reads kind; the caller registers the instance only where its role fits.
     */
    public final int kind;

    public ActivityResultHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The callback is read when the result comes in, so one set after registration is still
        // used; with none set the result is dropped. activity must be a BaseActivity here.
        ActivityResultCallback callback = ((BaseActivity<?, ?, ?>) activity).searchResultCallback;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MusicListActivity owner = (MusicListActivity) activity;
        MediaItem item = (MediaItem) adapter.getItem(position);
        MusicListPresenter presenter = (MusicListPresenter) owner.presenter;
        // Casting straight away needs both a connection and a presenter; with either missing the
        // screen takes the pick and, per the class comment, searches for a device first.
        if (CastManager.isConnected() && presenter != null) {
            presenter.castSong(item, owner);
        } else {
            owner.onSongSelected(item);
        }
    }
}
