/*
 * Holds the photo control bar's four ImageViews under a LinearLayout root, and offers bind to
 * collect them from an inflated view. bind looks each id up in turn and stops at the first one
 * that is missing. It builds the binding only when all four are found.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

public final class IncludePhotoControlBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ImageView imgLast;
    @NonNull
    public final ImageView imgNext;
    @NonNull
    public final ImageView imgPower;

    public IncludePhotoControlBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon, @NonNull ImageView imgLast, @NonNull ImageView imgNext, @NonNull ImageView imgPower) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.imgLast = imgLast;
        this.imgNext = imgNext;
        this.imgPower = imgPower;
    }

    @NonNull
    public static IncludePhotoControlBarBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so a null result leaves it naming the failed
        // view for the exception below. For example, if icon and last are found but next is not,
        // the message ends with the next button's resource name.
        int id = R.id.img_control_photo_icon;
        ImageView imgIcon = ViewBindings.findChildViewById(view, R.id.img_control_photo_icon);
        if (imgIcon != null) {
            id = R.id.img_control_photo_last;
            ImageView imgLast = ViewBindings.findChildViewById(view, R.id.img_control_photo_last);
            if (imgLast != null) {
                id = R.id.img_control_photo_next;
                ImageView imgNext = ViewBindings.findChildViewById(view, R.id.img_control_photo_next);
                if (imgNext != null) {
                    id = R.id.img_control_photo_power;
                    ImageView imgPower = ViewBindings.findChildViewById(view, R.id.img_control_photo_power);
                    if (imgPower != null) {
                        // The passed view itself becomes the root and must be a LinearLayout, or
                        // the cast throws ClassCastException.
                        return new IncludePhotoControlBarBinding((LinearLayout) view, imgIcon, imgLast, imgNext, imgPower);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
