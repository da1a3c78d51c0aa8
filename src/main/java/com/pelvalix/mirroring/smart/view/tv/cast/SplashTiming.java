/*
 * Holds one mutable static poll interval, 500 ms unless changed.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/** How often (ms) the splash screen looks again whether its open ad has come. */
public final class SplashTiming {
    public static int interval = 500;
}
