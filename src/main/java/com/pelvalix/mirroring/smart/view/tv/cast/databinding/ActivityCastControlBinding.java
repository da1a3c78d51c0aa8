/*
 * Holds the cast remote screen's views: ten ImageView buttons, a toolbar, a Group, a seek bar and
 * two text labels, under a ConstraintLayout root. The constructor only stores each argument in the
 * field of the same name, and getRoot hands back the root. The binding does no lookups or checks
 * of its own, so whoever builds it must supply every view in the constructor's order.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;

public final class ActivityCastControlBinding implements ViewBinding {
    /**
     * A ConstraintLayout Group, so a visibility change on it applies to every view it references
     * in the layout.
     */
    @NonNull
    public final Group controlGroup;
    /**
     * The seek bar, elapsedText and totalText are separate fields with nothing here linking them,
     * so the caller keeps them in step.
     */
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final ImageView controlForward;
    @NonNull
    public final ImageView controlVolUp;
    @NonNull
    public final ImageView controlReplay;
    @NonNull
    public final ImageView controlLast;
    @NonNull
    public final ImageView controlNextMode;
    @NonNull
    public final ImageView controlNext;
    @NonNull
    public final ImageView controlRewind;
    @NonNull
    public final ImageView controlVolDown;
    @NonNull
    public final ImageView controlPower;
    @NonNull
    public final ImageView controlPlay;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final MPageToolBar toolBar;

    /**
     * Most of the sixteen arguments are ImageViews, so a swapped pair still compiles. Order: forward,
     * last, next, next mode, play, power, replay, rewind, toolbar, volume down, volume up, group,
     * seek bar, elapsed, total.
     */
    public ActivityCastControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView controlForward, @NonNull ImageView controlLast, @NonNull ImageView controlNext, @NonNull ImageView controlNextMode, @NonNull ImageView controlPlay, @NonNull ImageView controlPower, @NonNull ImageView controlReplay, @NonNull ImageView controlRewind, @NonNull MPageToolBar toolBar, @NonNull ImageView controlVolDown, @NonNull ImageView controlVolUp, @NonNull Group controlGroup, @NonNull AppCompatSeekBar seekBar, @NonNull TextView elapsedText, @NonNull TextView totalText) {
        // Assignments follow the parameter list. Reordering the parameters needs no change here,
        // but every caller must then pass the views in the new order.
        this.rootView = rootView;
        this.controlForward = controlForward;
        this.controlLast = controlLast;
        this.controlNext = controlNext;
        this.controlNextMode = controlNextMode;
        this.controlPlay = controlPlay;
        this.controlPower = controlPower;
        this.controlReplay = controlReplay;
        this.controlRewind = controlRewind;
        this.toolBar = toolBar;
        this.controlVolDown = controlVolDown;
        this.controlVolUp = controlVolUp;
        this.controlGroup = controlGroup;
        this.seekBar = seekBar;
        this.elapsedText = elapsedText;
        this.totalText = totalText;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
