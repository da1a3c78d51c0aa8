/*
 * Central holder of the ad settings, reached through the static instance. Besides its own unit
 * ids, retry limit and splash groups, it forwards to AdManager's native config and CastManager's
 * interstitial config, so callers need only this object. mediaSource stays null until ensureLoaded
 * runs while a context is available; the splash groups are built from the open-ad units when the
 * instance is created.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The ad configuration: plain defaults shipped with the app (nothing is fetched). The unit ids are
 * Google's published test units.
 */
public final class AdConfig {
    public static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";
    public static final String NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /** A unit stops loading after this many failures in a row, until the splash screen resets it. */
    public static final int MAX_RETRIES = 3;

    /**
     * Built when the class loads; a mutable static, so every getter reads whatever instance it
     * holds.
     */
    public static AdConfig instance = new AdConfig();

    /** Set once the application context is known (ensureLoaded). */
    public AdLoadContext mediaSource;
    public AppConfig settings = new AppConfig();

    /**
     * Declaration order matters: openAdConfig must be initialised before splashConfig, because
     * SplashConfig's initialisers read openAdConfig.primary; swapped, that read would meet null
     * and throw.
     */
    private final OpenAdConfig openAdConfig = new OpenAdConfig();
    private final SplashConfig splashConfig = new SplashConfig();

    /**
     * Idempotent: once mediaSource is set it is kept; with no context yet it stays null and a
     * later call tries again.
     */
    public final void ensureLoaded() {
        Context context = getContext();
        if (mediaSource == null && context != null) {
            mediaSource = new AdLoadContext(context);
        }
    }

    /** The application context every ad load uses. */
    public final Context getContext() {
        return Analytics.context;
    }

    public final SplashConfig getSplashConfig() {
        return splashConfig;
    }

    public final OpenAdConfig getOpenAdConfig() {
        return openAdConfig;
    }

    public final AppConfig getAppConfig() {
        return settings;
    }

    public final AdManager.Config getNativeConfig() {
        return AdManager.instance.getConfig();
    }

    public final CastManager.InterstitialConfig getInterstitialConfig() {
        return CastManager.getInstance().getConfig();
    }

    /** One ad unit and its failures in a row. */
    public static final class AdUnit {
        public final String id;
        public int retryCount;

        public AdUnit(String id) {
            this.id = id;
        }
    }

    public static final class AppConfig {
        public boolean adsEnabled = true;
    }

    /** The full-screen ads loaded at start. */
    public static final class OpenAdConfig {
        public AdUnit primary = new AdUnit(INTERSTITIAL_UNIT_ID);
        /**
         * Left null, so there is no second full-screen unit.
         */
        public AdUnit secondary;
    }

    /**
     * Not static, because its field initialisers read the enclosing instance's openAdConfig.
     */
    public final class SplashConfig {
        /** How long the splash screen waits for its ad, in ms. */
        public int waitTime = 4000;
        /**
         * Wraps the very AdUnit object held as openAdConfig.primary, so its retry count is shared
         * by both.
         */
        public final Group<SplashPrimaryAdEntry> primaryGroup =
                new Group<>(Collections.singletonList(new SplashPrimaryAdEntry(openAdConfig.primary)));
        /**
         * Empty: the splash has no fallback entry to try.
         */
        public final Group<SplashFallbackAdEntry> secondaryGroup =
                new Group<>(Collections.<SplashFallbackAdEntry>emptyList());
    }

    public static final class Group<T> {
        /**
         * Held as given, not copied; both groups here pass immutable lists.
         */
        public final List<T> items;

        public Group(List<T> items) {
            this.items = items;
        }
    }
}
