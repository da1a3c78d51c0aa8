/*
 * Spacer view that takes up no width, is as tall as the system status bar and draws nothing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarHeightView extends View {
    // Always measures to zero width and the system status bar height.
    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Looks the name up in the platform's own resources, not the app's. If the name is
        // missing, getIdentifier returns 0 and the next line throws Resources.NotFoundException.
        int identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        setMeasuredDimension(0, Resources.getSystem().getDimensionPixelOffset(identifier));
    }

    public StatusBarHeightView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        // Draws nothing. The check only rejects a null canvas.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }
}
