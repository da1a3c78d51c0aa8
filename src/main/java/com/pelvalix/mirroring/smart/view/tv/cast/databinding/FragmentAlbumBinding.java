/*
 * Holds the album fragment's ConstraintLayout root, its list and a ViewStub, and returns the root
 * from getRoot.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStub viewStub;

    /**
     * Stores the three views in the order given. The caller supplies views it has already found.
     */
    public FragmentAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.viewStub = viewStub;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
