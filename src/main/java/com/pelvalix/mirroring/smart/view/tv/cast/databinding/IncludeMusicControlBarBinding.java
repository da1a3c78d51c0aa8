/*
 * Holds the music control bar's views: four ImageView buttons and a title label under a
 * LinearLayout root. Unlike the photo and video bars, this binding has no bind method, so the
 * caller must find the views itself and pass them in. getRoot returns the stored root.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeMusicControlBarBinding implements ViewBinding {
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgPower;
    @NonNull
    public final ImageView imgVolDown;
    @NonNull
    public final ImageView imgVolUp;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView titleText;

    /**
     * imgPower and imgVolDown are both ImageViews, so a swap compiles silently. Keep the order play,
     * power, volume down, volume up, then titleText.
     */
    public IncludeMusicControlBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPlay, @NonNull ImageView imgPower, @NonNull ImageView imgVolDown, @NonNull ImageView imgVolUp, @NonNull TextView titleText) {
        // @NonNull is only an annotation, so a null argument is stored as is and fails later,
        // wherever the field is used.
        this.rootView = rootView;
        this.imgPlay = imgPlay;
        this.imgPower = imgPower;
        this.imgVolDown = imgVolDown;
        this.imgVolUp = imgVolUp;
        this.titleText = titleText;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
