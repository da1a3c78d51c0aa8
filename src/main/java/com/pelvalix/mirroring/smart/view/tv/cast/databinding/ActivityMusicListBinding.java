/*
 * Holds the music list screen's views: a ConstraintLayout root, a nested music control bar
 * binding, a list, a toolbar and a ViewStub. It only stores what its constructor receives, and
 * getRoot returns the stored root.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;

public final class ActivityMusicListBinding implements ViewBinding {
    @NonNull
    public final IncludeMusicControlBarBinding includeMusicControlBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final MPageToolBar toolBar;

    /**
     * Argument order is root, control bar, list, toolbar, stub. The album details and video list
     * bindings use different orders for the same kinds of view.
     */
    public ActivityMusicListBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeMusicControlBarBinding includeMusicControlBar, @NonNull RecyclerView recyclerView, @NonNull MPageToolBar toolBar, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.includeMusicControlBar = includeMusicControlBar;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.viewStub = viewStub;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
