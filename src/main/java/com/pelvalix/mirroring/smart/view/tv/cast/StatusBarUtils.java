/*
 * Reads the brand and two system properties once, when the class loads, into lowercase constants.
 * It also sets a window's cutout mode when the display has a cutout.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Device facts the translucent status bar depends on (BaseActivity.onCreate), and the cutout mode.
 */
public class StatusBarUtils {
    /** Meizu boards, whose status bar stays translucent. */
    public static final String[] BOARDS = {"m9", "M9", "mx", "MX"};
    /**
     * lower turns null into "", so these constants are never null.
     */
    public static final String BRAND = lower(Build.BRAND);
    /** The ROM's display id, which names Flyme on Meizu ROMs. */
    public static final String DISPLAY = lower(systemProperty("ro.build.display.id"));
    /** The MIUI version name; empty elsewhere. */
    public static final String ROM_VERSION = lower(systemProperty("ro.miui.ui.version.name"));

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }

    /**
     * SystemProperties is a hidden class reached by reflection. Any failure, such as a missing
     * class or method, yields "" instead of throwing during class loading.
     */
    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * lets the content reach into a display cutout, once the window's insets are known
     */
    public static void applyCutoutMode(Window window, View decorView) {
        // Insets are null until the view is attached, which is why StatusBarAttachListener calls
        // this on attach.
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // Without a cutout, the window's attributes are left untouched.
        if (cutout != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The changed params take effect only once they are set back on the window.
            window.setAttributes(params);
        }
    }
}
