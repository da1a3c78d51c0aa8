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

/**
 * Binding for the cast control screen: playback, volume and mode buttons, a seek bar, and elapsed
 * and total time labels.
 */
public final class ActivityCastControlBinding implements ViewBinding {
    @NonNull
    public final Group controlGroup;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgCast;
    @NonNull
    public final ImageView imgMute;
    @NonNull
    public final ImageView imgNext;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgPrevious;
    @NonNull
    public final ImageView imgRepeat;
    @NonNull
    public final ImageView imgShuffle;
    @NonNull
    public final ImageView imgVolumeDown;
    @NonNull
    public final ImageView imgVolumeUp;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final MPageToolBar toolBar;

    /**
     * Most of the sixteen arguments are ImageViews, so a swapped pair still compiles. Order: back,
     * next, previous, play, volume up, volume down, mute, repeat, toolbar, shuffle, cast, group,
     * seek bar, elapsed, total.
     */
    public ActivityCastControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack, @NonNull ImageView imgNext, @NonNull ImageView imgPrevious, @NonNull ImageView imgPlay, @NonNull ImageView imgVolumeUp, @NonNull ImageView imgVolumeDown, @NonNull ImageView imgMute, @NonNull ImageView imgRepeat, @NonNull MPageToolBar toolBar, @NonNull ImageView imgShuffle, @NonNull ImageView imgCast, @NonNull Group controlGroup, @NonNull AppCompatSeekBar seekBar, @NonNull TextView elapsedText, @NonNull TextView totalText) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgNext = imgNext;
        this.imgPrevious = imgPrevious;
        this.imgPlay = imgPlay;
        this.imgVolumeUp = imgVolumeUp;
        this.imgVolumeDown = imgVolumeDown;
        this.imgMute = imgMute;
        this.imgRepeat = imgRepeat;
        this.toolBar = toolBar;
        this.imgShuffle = imgShuffle;
        this.imgCast = imgCast;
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
