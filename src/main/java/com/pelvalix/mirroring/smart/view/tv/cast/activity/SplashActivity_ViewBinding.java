/*
 * Connects SplashActivity to its layout in the ButterKnife style. The constructor finds the start
 * TextView and the Lottie loading view, stores them in the target's fields, and routes
 * start-button clicks to target.onClick. unbind reverses this.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View viewSplashStart;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string is
        // used only in that error message.
        view = Utils.findRequiredView(source, R.id.splash_TV_start, "field 'tv_start' and method 'onClick'");
        target.tv_start = Utils.castView(view, R.id.splash_TV_start, "field 'tv_start'", TextView.class);
        viewSplashStart = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open
        // MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.animLoading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'animLoading'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start = null;
        target.animLoading = null;

        // Removing the listener stops the view from holding a reference to the activity after
        // unbind.
        viewSplashStart.setOnClickListener(null);
        viewSplashStart = null;
    }
}
