package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;

/**
 * Holds the photo pager views and the tab indicator. getRoot returns the ConstraintLayout passed
 * first.
 */
public final class ActivityPhotoListBinding implements ViewBinding {
    @NonNull
    public final TextView allPhotoSelectText;
    @NonNull
    public final View tabIndicator;
    @NonNull
    public final IncludePhotoControlBarBinding includePhotoControlBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView albumSelectText;
    @NonNull
    public final MPageToolBar toolBar;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * albumSelectText and allPhotoSelectText are both TextViews, passed last in that order. Swapping
     * them compiles but swaps the two tabs.
     */
    public ActivityPhotoListBinding(@NonNull ConstraintLayout rootView, @NonNull IncludePhotoControlBarBinding includePhotoControlBar, @NonNull View tabIndicator, @NonNull ViewPager2 viewPager, @NonNull MPageToolBar toolBar, @NonNull TextView albumSelectText, @NonNull TextView allPhotoSelectText) {
        this.rootView = rootView;
        this.includePhotoControlBar = includePhotoControlBar;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
        this.toolBar = toolBar;
        this.albumSelectText = albumSelectText;
        this.allPhotoSelectText = allPhotoSelectText;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
