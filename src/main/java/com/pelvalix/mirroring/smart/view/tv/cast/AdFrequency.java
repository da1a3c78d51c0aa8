/*
 * Two static fields shared by whichever screen counts back presses; they start at 0 and false and
 * reset only with the process.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * How often the control screen's back key shows an interstitial: on every other press, counted
 * over the app's run; showOnOddCount moves it from the even presses to the odd ones.
 */
public final class AdFrequency {
    public static int backPressCount;
    public static boolean showOnOddCount;

    private AdFrequency() {
    }
}
