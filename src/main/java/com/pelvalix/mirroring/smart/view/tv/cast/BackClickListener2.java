/*
 * Turns a click into the web browser's back action or the keyboard's "4" key, chosen by kind.
 * owner is cast to the matching class on every click, so kind and owner must agree or the click
 * throws ClassCastException.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * Click listener shared by several screens: kind tells which screen owns it (the kinds go up with
 * the owners' class names) and each case does what the view it is put on stands for.
 */
public final class BackClickListener2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BackClickListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the owner screen (see the class comment); each case does what its view is for
        switch (kind) {
            case 0:
                // WebActivity: the back arrow beside the address leaves the browser
                ((WebActivity) owner).finish();
                break;
            case 1: {
                // MNumKeyboardView: key "4"; the screen may not have set its callback yet
                MNumKeyboardView keyboard = (MNumKeyboardView) owner;
                if (keyboard.keyboardCallback != null) {
                    // Sends the digit as a one-character string.
                    keyboard.keyboardCallback.onKey("4");
                }
                break;
            }
            default:
                // kinds whose owner screens are not in the app
                break;
        }
    }
}
