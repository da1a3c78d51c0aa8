/*
 * Holds the video control bar's four ImageViews and name label under a LinearLayout root, and
 * offers bind to collect them from an inflated view. bind looks each id up in a fixed order and
 * builds the binding only when all five are found. A missing view ends the search at once with an
 * exception that names it.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

public final class IncludeVideoControlBarBinding implements ViewBinding {
    @NonNull
    public final ImageView imgForward;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgPower;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout rootView;

    public IncludeVideoControlBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgForward, @NonNull ImageView imgIcon, @NonNull ImageView imgPlay, @NonNull ImageView imgPower, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.imgForward = imgForward;
        this.imgIcon = imgIcon;
        this.imgPlay = imgPlay;
        this.imgPower = imgPower;
        this.nameText = nameText;
    }

    @NonNull
    public static IncludeVideoControlBarBinding bind(@NonNull View view) {
        // id is updated before each lookup, so it always names the view being searched for when a
        // lookup fails. Lookups after a failure never run.
        int id = R.id.img_control_video_forward;
        ImageView imgForward = ViewBindings.findChildViewById(view, R.id.img_control_video_forward);
        if (imgForward != null) {
            id = R.id.img_control_video_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(view, R.id.img_control_video_icon);
            if (imgIcon != null) {
                id = R.id.img_control_video_play;
                ImageView imgPlay = ViewBindings.findChildViewById(view, R.id.img_control_video_play);
                if (imgPlay != null) {
                    id = R.id.img_control_video_power;
                    ImageView imgPower = ViewBindings.findChildViewById(view, R.id.img_control_video_power);
                    if (imgPower != null) {
                        id = R.id.tx_control_video_name;
                        TextView nameText = ViewBindings.findChildViewById(view, R.id.tx_control_video_name);
                        if (nameText != null) {
                            // The view passed to bind becomes the root, so it must be the bar's
                            // LinearLayout itself and not a parent that contains it, or the cast
                            // throws ClassCastException.
                            return new IncludeVideoControlBarBinding((LinearLayout) view, imgForward, imgIcon, imgPlay, imgPower, nameText);
                        }
                    }
                }
            }
        }
        // For example, if forward, icon and play are found but power is not, id still holds the
        // power button's id, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
