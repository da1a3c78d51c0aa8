/*
 * Caps a RecyclerView's height at 345dp by rewriting every height measure spec it receives.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecycler extends RecyclerView {
    /**
     * Converts 345dp to pixels using the system display density, rounding to nearest. For example,
     * density 2.0 gives 690 + 0.5, truncated to 690; density 3.0 gives 1035.
     */
    public final int maxHeight = ((int) (Resources.getSystem().getDisplayMetrics().density * 345f + 0.5F));


    public MaxHeightRecycler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defStyle argument is not passed on; super always receives 0.
     */
    public MaxHeightRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Replaces any incoming spec, including EXACTLY and UNSPECIFIED, with AT_MOST maxHeight.
        // The list therefore wraps its content up to the cap and never grows past it, even when
        // the parent offers more room.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
