/*
 * Coordinates banner loads through tags. load stores a tag's info, callback and pending mark;
 * request runs at most one loadAd per placement; onLoaded and onFailed then settle that
 * placement's pending tags through takeWaiting. loadedStates records whether the placement's
 * single AdView holds a banner not yet shown (TRUE) or already shown (FALSE), and this decides
 * whether the next load reuses it. After each display, a main-thread timer keyed by the tag asks
 * for a new ad a minute later, but only if the screen has reported itself resumed through
 * setBannerState.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Banners by placement: one AdView per placement, kept across screens (reuse), put into the
 * container tagged with its key; loaded again when it has grown old. A failed load leaves the
 * container empty and tells the callback.
 */
public final class BannerAdManager {
    /**
     * The shared manager; all banner state for the app lives on it.
     */
    public static BannerAdManager instance = new BannerAdManager();
    /**
     * A shown banner asks for a new ad 60 000 ms, one minute, after it appears.
     */
    static final long REFRESH_MS = 60_000L;
    /**
     * isExpired compares against this: 3 600 000 ms, one hour, since the placement's last load.
     */
    static final long EXPIRY_MS = 3_600_000L;

    /**
     * Monitor for writes to loadedStates; the tag and loading sets synchronize on the manager
     * itself.
     */
    public final Object lock = new Object();
    /**
     * Tag to the latest info that load registered for it.
     */
    public final Map<String, AdEntry> bannerInfos = new HashMap<>();
    /**
     * Placements with a loadAd in flight; request uses it so each placement has only one load
     * running at a time.
     */
    public final Set<AdPlacement> loadingPlacements = new HashSet<>();
    /** Tag -> uptime of its next refresh. */
    public final Map<String, Long> refreshTimes = new HashMap<>();
    /** Tags waiting for their placement's load. */
    public final Set<String> pendingTags = new LinkedHashSet<>();
    /** TRUE: a loaded banner waits to be shown; FALSE: it has been shown. */
    public final Map<AdPlacement, Boolean> loadedStates = new HashMap<>();

    private final Config config = new Config();
    /**
     * One AdView per placement, created by the first request and kept until removeAdView.
     */
    private final Map<AdPlacement, AdView> adViews = new HashMap<>();
    /**
     * Tag to the listener of the latest load for that tag.
     */
    private final Map<String, BannerLoadListener> callbacks = new HashMap<>();
    /** Tag -> 1 resumed, 2 paused, 3 destroyed. */
    private final Map<String, Integer> states = new HashMap<>();
    /**
     * The listener of the most recent load call, whatever its tag.
     */
    private BannerLoadListener activeCallback;
    private Handler handler;

    public final Config getConfig() {
        return config;
    }

    /**
     * Registers the tag's info and callback, then either shows the placement's waiting banner at
     * once or starts (or joins) a load. If the container has already been collected, it returns
     * before storing anything.
     */
    public final void load(Context context, BannerAdInfo info, BannerLoadListener callback) {
        ViewGroup container = info.containerRef != null ? info.containerRef.get() : null;
        if (container == null) {
            return;
        }
        String tag = info.key;
        // getCurrentTag reads this tag back from the AdView's parent.
        container.setTag(tag);
        synchronized (this) {
            bannerInfos.put(tag, info);
            pendingTags.add(tag);
        }
        callbacks.put(tag, callback);
        activeCallback = callback;
        AdPlacement placement = info.placement;
        // Reuse needs all three: no forced reload, an existing AdView, and its banner not yet
        // shown; a FALSE or missing mark leads to a new request.
        if (!info.forceReload && adViews.get(placement) != null && Boolean.TRUE.equals(loadedStates.get(placement))) {
            synchronized (this) {
                // Taken out of pending first, so a later load of this placement is not delivered
                // to this tag a second time.
                pendingTags.remove(tag);
            }
            showCached(context, info, callback);
            return;
        }
        // The tag stays pending until onLoaded or onFailed settles it.
        request(context, placement, info.adSize);
    }

    /**
     * Loads at the default banner size with no tag waiting, so onLoaded only marks the banner TRUE
     * for a later load to pick up.
     */
    public final void preload(Context context, AdPlacement placement, String adName) {
        request(context, placement, AdSizes.bannerSize);
    }

    public final void reload(Context context, AdPlacement placement, String adName) {
        preload(context, placement, adName);
    }

    /**
     * The size applies only when the AdView is created; a later call with another size reuses the
     * first AdView as it is.
     */
    private void request(Context context, final AdPlacement placement, AdSize size) {
        AdView adView = adViews.get(placement);
        if (adView == null) {
            final AdView created = new AdView(context);
            created.setAdUnitId(placement.unitId);
            created.setAdSize(size);
            // The listener captures placement and created, so both results return through onLoaded
            // or onFailed for this placement.
            created.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(placement, created);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    onFailed(placement);
                }
            });
            adViews.put(placement, created);
            adView = created;
        }
        synchronized (this) {
            // add returns false while a load is running: two screens asking for one placement
            // cause a single loadAd, and takeWaiting later hands its result to both tags.
            if (!loadingPlacements.add(placement)) {
                return; // the load under way answers this tag too
            }
        }
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Records the load time for isExpired, takes every tag waiting on this placement, and marks
     * the banner TRUE before giving it to one live container; showCached then switches the mark to
     * FALSE.
     */
    private void onLoaded(AdPlacement placement, AdView adView) {
        placement.lastLoadTime = System.currentTimeMillis();
        List<BannerAdInfo> waiting = takeWaiting(placement);
        synchronized (lock) {
            loadedStates.put(placement, Boolean.TRUE);
        }
        // One AdView fits one container: the last screen that asked gets it.
        for (int i = waiting.size() - 1; i >= 0; i--) {
            BannerAdInfo info = waiting.get(i);
            Integer state = states.get(info.key);
            if (info.containerRef != null && info.containerRef.get() != null && (state == null || state != 3)) {
                // The AdView's own context is used because the caller's context is not kept.
                showCached(adView.getContext(), info, callbacks.get(info.key));
                break;
            }
        }
    }

    private void onFailed(AdPlacement placement) {
        // Every waiting tag's callback hears the failure; the AdView stays in adViews and its
        // loadedStates mark is left unchanged.
        for (BannerAdInfo info : takeWaiting(placement)) {
            BannerLoadListener callback = callbacks.get(info.key);
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * Clears the placement's loading flag and removes from pending both the tags of this placement
     * and those whose info is gone. It iterates over a copy because entries are removed during the
     * loop.
     */
    private synchronized List<BannerAdInfo> takeWaiting(AdPlacement placement) {
        loadingPlacements.remove(placement);
        List<BannerAdInfo> waiting = new ArrayList<>();
        for (String tag : new ArrayList<>(pendingTags)) {
            BannerAdInfo info = (BannerAdInfo) bannerInfos.get(tag);
            if (info == null || info.placement == placement) {
                pendingTags.remove(tag);
                if (info != null) {
                    waiting.add(info);
                }
            }
        }
        return waiting;
    }

    /** Puts the placement's loaded banner into the container and restarts its refresh. */
    public final void showCached(Context context, BannerAdInfo info, BannerLoadListener callback) {
        ViewGroup container = info.containerRef != null ? info.containerRef.get() : null;
        AdView adView = adViews.get(info.placement);
        // When the container has been collected or no AdView exists, nothing changes and the
        // callback is not told.
        if (container == null || adView == null) {
            return;
        }
        attachAdView(container, adView);
        synchronized (lock) {
            // FALSE marks the banner as used, so the next load of this placement requests a fresh
            // one.
            loadedStates.put(info.placement, Boolean.FALSE);
        }
        if (callback != null) {
            callback.onAdLoaded();
        }
        // Every display restarts this tag's one-minute timer.
        scheduleRefresh(info);
    }

    /**
     * A view can have only one parent, so the AdView is first taken out of its old container, and
     * the target's other children are cleared. If it is already in this container, nothing
     * changes.
     */
    public final void attachAdView(ViewGroup container, AdView adView) {
        if (adView == null || adView.getParent() == container) {
            return;
        }
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Posts with the tag as token so cancelRefresh can remove it; e.g. shown at uptime 5 000 ms,
     * the refresh runs at 65 000 ms.
     */
    public final void scheduleRefresh(final BannerAdInfo info) {
        final String tag = info.key;
        cancelRefresh(tag);
        long at = SystemClock.uptimeMillis() + REFRESH_MS;
        refreshTimes.put(tag, at);
        handler().postAtTime(() -> {
            refreshTimes.remove(tag);
            Integer state = states.get(tag);
            AdView adView = adViews.get(info.placement);
            // Refreshes only while the screen is resumed (state 1); re-adding the tag to pending
            // brings the new banner back to this same container.
            if (state != null && state == 1 && adView != null) {
                synchronized (this) {
                    pendingTags.add(tag);
                }
                request(adView.getContext(), info.placement, info.adSize);
            }
        }, tag, at);
    }

    public final void cancelRefresh(String tag) {
        handler().removeCallbacksAndMessages(tag);
    }

    public final void stopRefresh(AdPlacement placement, String tag) {
        cancelRefresh(tag);
        refreshTimes.remove(tag);
    }

    private Handler handler() {
        // Rebuilt when missing, so the refresh callbacks always run on the main thread.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * States are 1 resumed, 2 paused, 3 destroyed; a tag that never reports one gets no refresh,
     * but onLoaded still treats it as live.
     */
    public final void setBannerState(String tag, int state) {
        states.put(tag, state);
    }

    public final AdEntry getBannerInfo(String tag) {
        return bannerInfos.get(tag);
    }

    public final AdView getAdView(AdPlacement placement, String tag) {
        return adViews.get(placement);
    }

    public final void removeAdView(AdPlacement placement, String tag) {
        adViews.remove(placement);
    }

    /**
     * Drops the tag's callback and state only; its pending mark and its info stay.
     */
    public final void removeRequest(AdPlacement placement, String tag) {
        callbacks.remove(tag);
        states.remove(tag);
    }

    /**
     * Only direct children are checked, and the first BaseAdView found is returned.
     */
    public final BaseAdView findAdView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof BaseAdView) {
                return (BaseAdView) child;
            }
        }
        return null;
    }

    public final void clearContainer(ViewGroup container) {
        container.removeAllViews();
    }

    public final boolean isLoading(AdPlacement placement) {
        return loadingPlacements.contains(placement);
    }

    public final void releasePlacement(AdPlacement placement) {
        synchronized (lock) {
            loadedStates.remove(placement);
        }
    }

    /**
     * E.g. a placement loaded 3 600 001 ms ago is expired, while one loaded exactly 3 600 000 ms
     * ago is not.
     */
    public final boolean isExpired(BannerAdInfo info) {
        return System.currentTimeMillis() - info.placement.lastLoadTime > EXPIRY_MS;
    }

    /** The tag of the container the placement's banner is in, if any. */
    public final String getCurrentTag(AdPlacement placement) {
        AdView adView = adViews.get(placement);
        ViewParent parent = adView != null ? adView.getParent() : null;
        Object tag = parent instanceof View ? ((View) parent).getTag() : null;
        return tag != null ? tag.toString() : null;
    }

    /** 0: nothing to show (none or loading), 1: a loaded banner waits, 2: it has been shown. */
    public final int getAdStatus(AdPlacement placement, String tag) {
        // A placement with an AdView that is not loading and has no TRUE mark reports 2, even if
        // it was never loaded.
        if (adViews.get(placement) == null || isLoading(placement)) {
            return 0;
        }
        return Boolean.TRUE.equals(loadedStates.get(placement)) ? 1 : 2;
    }

    public final boolean isAdShown(ViewGroup container, AdView adView) {
        return adView != null && adView.getParent() == container;
    }

    public final BannerLoadListener getActiveCallback() {
        return activeCallback;
    }

    public final void setActiveCallback(BannerLoadListener callback) {
        activeCallback = callback;
    }

    public final BannerLoadListener getCallback(String tag) {
        return callbacks.get(tag);
    }

    /** reuseEnabled: one banner per placement, kept from screen to screen. */
    public static final class Config {
        /**
         * True by default.
         */
        public boolean reuseEnabled = true;
    }
}
