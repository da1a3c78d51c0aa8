package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;

/**
 * Holds the photo pager views and an empty-state view. getRoot returns the ConstraintLayout passed
 * first.
 */
public final class ActivityPhotoListBinding implements ViewBinding {
    @NonNull
    public final TextView countText;
    @NonNull
    public final View emptyView;
    @NonNull
    public final IncludePhotoControlBarBinding includePhotoControlBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MPageToolBar toolBar;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * titleText and countText are both TextViews, passed last in that order. Swapping them
     * compiles but puts the count in the title slot.
     */
    public ActivityPhotoListBinding(@NonNull ConstraintLayout rootView, @NonNull IncludePhotoControlBarBinding includePhotoControlBar, @NonNull View emptyView, @NonNull ViewPager2 viewPager, @NonNull MPageToolBar toolBar, @NonNull TextView titleText, @NonNull TextView countText) {
        this.rootView = rootView;
        this.includePhotoControlBar = includePhotoControlBar;
        this.emptyView = emptyView;
        this.viewPager = viewPager;
        this.toolBar = toolBar;
        this.titleText = titleText;
        this.countText = countText;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
