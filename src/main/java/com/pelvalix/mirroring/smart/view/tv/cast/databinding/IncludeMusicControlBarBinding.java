package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Control bar binding for music, with four buttons and a title label. getRoot returns the
 * LinearLayout.
 */
public final class IncludeMusicControlBarBinding implements ViewBinding {
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ImageView imgLast;
    @NonNull
    public final ImageView imgNext;
    @NonNull
    public final ImageView imgPower;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView titleText;

    /**
     * imgLast and imgNext are both ImageViews, so a swap compiles silently. Keep the order icon,
     * last, next, power, then titleText.
     */
    public IncludeMusicControlBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon, @NonNull ImageView imgLast, @NonNull ImageView imgNext, @NonNull ImageView imgPower, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgLast = imgLast;
        this.imgNext = imgNext;
        this.imgPower = imgPower;
        this.titleText = titleText;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
