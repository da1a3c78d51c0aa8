/*
 * Builds a scrolling view holding one black TextView with the privacy policy text, padded evenly
 * on all four sides.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.graphics.Color;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The privacy policy's text, scrollable; the main screen shows it as the content of an AlertDialog.
 */
public class PrivacyPolicyView extends ScrollView {
    public TextView textView;

    public PrivacyPolicyView(Context context) {
        super(context);
        // This is 20 dp in pixels, truncated to an int: density 2.75 gives 55 and density 1.5
        // gives 30.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setText(R.string.privacy_policy_text);
        addView(textView);
    }
}
