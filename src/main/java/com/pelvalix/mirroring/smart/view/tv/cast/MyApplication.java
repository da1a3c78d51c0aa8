/*
 * Analytics.context is set here because static helpers such as NetworkChecker.isNetworkAvailable
 * read it. The Application lives as long as the process, so the stored Context stays valid.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Application;

/**
 * The manifest's application: it hands its Context to the analytics before any screen starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Analytics.context = this;
    }

    /**
     * a screen came to the front: make sure the ad configuration is there
     */
    public static void onAppResumed() {
        AdConfig.instance.ensureLoaded();
    }
}
