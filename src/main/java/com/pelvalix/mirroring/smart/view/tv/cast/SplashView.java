/*
 * A one-method contract that the splash screen implements.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The splash screen: onReady() runs once its views and listeners are set up, and starts the
 * ad configuration and the wait before the app moves on.
 */
public interface SplashView {
    void onReady();
}
