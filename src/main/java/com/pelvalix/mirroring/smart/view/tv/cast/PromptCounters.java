/*
 * Holds two static tap counters shared across the app, one for select taps and one for tutorial
 * taps.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Taps on the main screen's buttons, counted so the interstitial shows on every other tap.
 */
public class PromptCounters {
    public static int selectCount = 0;
    public static int tutorialCount = 0;
}
