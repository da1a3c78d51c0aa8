/*
 * Holds direct references to the album details screen's views: a ConstraintLayout root, a toolbar,
 * a list, a ViewStub and a nested photo control bar binding. It only stores what its constructor
 * receives, and getRoot returns the stored root.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;

public final class ActivityAlbumDetailsBinding implements ViewBinding {
    @NonNull
    public final IncludePhotoControlBarBinding includePhotoControlBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final MPageToolBar toolBar;

    /**
     * Argument order is root, toolbar, list, control bar, stub. This differs from the music and
     * video list bindings, so copying a call site from one of them to this one misplaces
     * arguments.
     */
    public ActivityAlbumDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull MPageToolBar toolBar, @NonNull RecyclerView recyclerView, @NonNull IncludePhotoControlBarBinding includePhotoControlBar, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.includePhotoControlBar = includePhotoControlBar;
        this.viewStub = viewStub;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
