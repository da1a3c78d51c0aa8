/*
 * A ViewBinding type with no fields or constructor, so it holds no views for the course ad layout.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCourseAdBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return null;
    }
}
