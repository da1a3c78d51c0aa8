/*
 * Makes an activity's window draw its content from the very top of the screen behind a see-through
 * status bar; init must run on each cast screen before its layout shows.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup of the cast screens: content under a transparent status bar, which each layout's
 * StatusBarHeightView spacer keeps clear.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets the content start under the status bar; LAYOUT_STABLE keeps the
        // insets fixed when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A translucent status flag would tint the bar, and without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the transparent colour below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
