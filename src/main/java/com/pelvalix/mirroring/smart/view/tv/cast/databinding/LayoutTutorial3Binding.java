/*
 * Satisfies the ViewBinding interface with no fields; getRoot returns null instead of an inflated
 * view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTutorial3Binding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
