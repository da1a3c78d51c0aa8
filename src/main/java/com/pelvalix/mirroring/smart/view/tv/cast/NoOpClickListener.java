/*
 * Stateless, so the one INSTANCE can go on any number of views. Setting it replaces whatever
 * listener the view had.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

/**
 * Set on a native ad's call-to-action view so the view itself does nothing when tapped: the ad
 * view around it handles the tap.
 */
public class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
    }
}
