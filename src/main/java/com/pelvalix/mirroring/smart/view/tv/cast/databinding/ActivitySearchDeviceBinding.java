/*
 * Binds the device search screen, whose root is a LinearLayout holding an animation image, the
 * device list, a container, a banner frame, an in-app ad card, a tip panel, a toolbar and a
 * network message. The static inflate builds the whole tree detached from any parent and looks
 * each child up by id. The constructor only stores the results.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.ad.OurMediaAdView;

/**
 * The root is a LinearLayout, and searchTip is a separate ConstraintLayout, so getRoot is not
 * searchTip.
 */
public final class ActivitySearchDeviceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout searchBannerAd;
    @NonNull
    public final ConstraintLayout searchTip;
    @NonNull
    public final LinearLayout deviceContainer;
    @NonNull
    public final ImageView imgSearchAnim;
    @NonNull
    public final OurMediaAdView searchOurAd;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView listSearchDevice;
    @NonNull
    public final MPageToolBar searchToolbar;
    @NonNull
    public final TextView txSearchNetDisable;

    /**
     * rootView and deviceContainer are both LinearLayouts, so swapping them compiles but makes
     * getRoot return the container.
     */
    public ActivitySearchDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSearchAnim, @NonNull RecyclerView listSearchDevice, @NonNull LinearLayout deviceContainer, @NonNull FrameLayout searchBannerAd, @NonNull OurMediaAdView searchOurAd, @NonNull ConstraintLayout searchTip, @NonNull MPageToolBar searchToolbar, @NonNull TextView txSearchNetDisable) {
        this.rootView = rootView;
        this.imgSearchAnim = imgSearchAnim;
        this.listSearchDevice = listSearchDevice;
        this.deviceContainer = deviceContainer;
        this.searchBannerAd = searchBannerAd;
        this.searchOurAd = searchOurAd;
        this.searchTip = searchTip;
        this.searchToolbar = searchToolbar;
        this.txSearchNetDisable = txSearchNetDisable;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the tree unattached and without parent layout params.
        // The caller must add getRoot to a window or container itself.
        View root = inflater.inflate(R.layout.activity_search_device, null, false);
        // Arguments follow the constructor's order, one id per view. The cast throws
        // ClassCastException if the layout's top element is not a LinearLayout.
        return new ActivitySearchDeviceBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.img_search_anim),
                ViewBindings.findChildViewById(root, R.id.list_search_device),
                ViewBindings.findChildViewById(root, R.id.search_device_container),
                ViewBindings.findChildViewById(root, R.id.search_banner_ad),
                ViewBindings.findChildViewById(root, R.id.search_our_ad),
                ViewBindings.findChildViewById(root, R.id.search_tip),
                ViewBindings.findChildViewById(root, R.id.search_toolbar),
                ViewBindings.findChildViewById(root, R.id.tx_search_net_disable));
    }
}
