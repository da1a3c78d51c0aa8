package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.ad.OurMediaAdView;

/**
 * The root is a LinearLayout, and contentLayout is a separate ConstraintLayout, so getRoot is not
 * contentLayout.
 */
public final class ActivitySearchDeviceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout deviceContainer;
    @NonNull
    public final ImageView imgRefresh;
    /**
     * By the time this binding exists, the ad view's constructor has already run, so its text and
     * images are filled.
     */
    @NonNull
    public final OurMediaAdView mediaAdView;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MPageToolBar toolBar;
    @NonNull
    public final TextView titleText;

    /**
     * The root and deviceContainer are both LinearLayouts. Pass the root first and deviceContainer
     * fourth, since a swap still compiles.
     */
    public ActivitySearchDeviceBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout deviceContainer, @NonNull FrameLayout frameLayout, @NonNull OurMediaAdView ourMediaAdView, @NonNull ConstraintLayout constraintLayout, @NonNull MPageToolBar mPageToolBar, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.imgRefresh = imageView;
        this.recyclerView = recyclerView;
        this.deviceContainer = deviceContainer;
        this.adContainer = frameLayout;
        this.mediaAdView = ourMediaAdView;
        this.contentLayout = constraintLayout;
        this.toolBar = mPageToolBar;
        this.titleText = textView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
