/*
 * Holds the video list screen's views: a ConstraintLayout root, a nested video control bar
 * binding, a list, a ViewStub and a toolbar. It only stores what its constructor receives, and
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

public final class ActivityVideoListBinding implements ViewBinding {
    @NonNull
    public final IncludeVideoControlBarBinding includeVideoControlBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final MPageToolBar toolBar;

    /**
     * Argument order is root, control bar, list, stub, toolbar. The stub and toolbar come in the
     * reverse order from the music list binding.
     */
    public ActivityVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeVideoControlBarBinding includeVideoControlBar, @NonNull RecyclerView recyclerView, @NonNull ViewStub viewStub, @NonNull MPageToolBar toolBar) {
        this.rootView = rootView;
        this.includeVideoControlBar = includeVideoControlBar;
        this.recyclerView = recyclerView;
        this.viewStub = viewStub;
        this.toolBar = toolBar;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
