/*
 * Holds typed references to the channel-install screen's views, so code reaches them without
 * repeated lookups. Every field is final and @NonNull, set once by the constructor, and getRoot
 * returns the outer ConstraintLayout. The names group the views by tutorial step: three step
 * layouts, each with an image and a marker view, the texts of the steps, and a number keyboard on
 * step two.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Views of activity_channel_install, in the order ChannelInstallActivity.createBinding passes them
 * (the titles, infos, the step spacer and the status-bar view are looked up there but not kept).
 */
public final class ActivityChannelInstallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout channelInstallStep1;
    @NonNull
    public final ConstraintLayout channelInstallStep2;
    @NonNull
    public final ConstraintLayout channelInstallStep3;
    /**
     * The exit image belongs to no step.
     */
    @NonNull
    public final ImageView imgChannelTutorialExit;
    @NonNull
    public final ImageView imgChannelTutorialStep1;
    @NonNull
    public final ImageView imgChannelTutorialStep2;
    @NonNull
    public final ImageView imgChannelTutorialStep3;
    /**
     * Four texts are kept: step one's install text, step two's info, and step three's finish line
     * and tip.
     */
    @NonNull
    public final TextView txChannelTutorialStep1Install;
    @NonNull
    public final TextView txChannelTutorialStep2Info;
    @NonNull
    public final TextView txChannelTutorialStep3Finish;
    @NonNull
    public final TextView txChannelTutorialStep3Tip;
    /**
     * Typed only as View, so callers can use just the base View methods on these three.
     */
    @NonNull
    public final View vChannelTutorialStep1;
    @NonNull
    public final View vChannelTutorialStep2;
    @NonNull
    public final View vChannelTutorialStep3;
    /**
     * The only custom view type held here.
     */
    @NonNull
    public final MNumKeyboardView viewChannelTutorialStep2Keyboard;

    /**
     * The arguments must come in exactly this order: many share a type, so swapping two ImageViews
     * or TextViews still compiles but binds the wrong view.
     */
    public ActivityChannelInstallBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout channelInstallStep1,
                                         @NonNull ConstraintLayout channelInstallStep2, @NonNull ConstraintLayout channelInstallStep3,
                                         @NonNull ImageView imgChannelTutorialExit, @NonNull ImageView imgChannelTutorialStep1,
                                         @NonNull ImageView imgChannelTutorialStep2, @NonNull ImageView imgChannelTutorialStep3,
                                         @NonNull TextView txChannelTutorialStep1Install, @NonNull TextView txChannelTutorialStep2Info,
                                         @NonNull TextView txChannelTutorialStep3Finish, @NonNull TextView txChannelTutorialStep3Tip,
                                         @NonNull View vChannelTutorialStep1, @NonNull View vChannelTutorialStep2,
                                         @NonNull View vChannelTutorialStep3, @NonNull MNumKeyboardView viewChannelTutorialStep2Keyboard) {
        this.rootView = rootView;
        this.channelInstallStep1 = channelInstallStep1;
        this.channelInstallStep2 = channelInstallStep2;
        this.channelInstallStep3 = channelInstallStep3;
        this.imgChannelTutorialExit = imgChannelTutorialExit;
        this.imgChannelTutorialStep1 = imgChannelTutorialStep1;
        this.imgChannelTutorialStep2 = imgChannelTutorialStep2;
        this.imgChannelTutorialStep3 = imgChannelTutorialStep3;
        this.txChannelTutorialStep1Install = txChannelTutorialStep1Install;
        this.txChannelTutorialStep2Info = txChannelTutorialStep2Info;
        this.txChannelTutorialStep3Finish = txChannelTutorialStep3Finish;
        this.txChannelTutorialStep3Tip = txChannelTutorialStep3Tip;
        this.vChannelTutorialStep1 = vChannelTutorialStep1;
        this.vChannelTutorialStep2 = vChannelTutorialStep2;
        this.vChannelTutorialStep3 = vChannelTutorialStep3;
        this.viewChannelTutorialStep2Keyboard = viewChannelTutorialStep2Keyboard;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // The same ConstraintLayout that was passed first to the constructor.
        return rootView;
    }
}
