/*
 * Loads native ads one placement at a time and hands each loaded ad to the last container still
 * waiting for it. load registers a container's record and binder under its key, then either binds
 * the held ad at once or queues the key and starts a request. request runs at most one AdLoader
 * per placement, and onLoaded or the failure listener drain that placement's queued keys. The maps
 * are shared state keyed by container key or by placement identity; release, removeListener and
 * pause let a screen drop its key before a late load arrives.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Native ads by placement, bound into the containers that ask for them (keyed by the container's
 * tag); the placement's ad is kept for the next screen (reuse). A failed load leaves the container
 * with what it shows (the house ad). Also the interstitial entry of the cast screens.
 */
public final class AdManager {
    /**
     * A mutable static; getInstance returns whatever it holds.
     */
    public static AdManager instance = new AdManager();

    /**
     * Key -> the record load registered; a pending key missing here is dropped by the next drain
     * of any placement.
     */
    public final Map<String, AdEntry> records = new HashMap<>();
    /** Key -> the placement whose ad it shows, in binding order. */
    public final Map<String, AdPlacement> boundKeys = new LinkedHashMap<>();
    /** Loads under way. */
    public final Map<AdPlacement, AdLoader> requests = new HashMap<>();
    /** Keys waiting for their placement's load. */
    public final Set<String> pendingKeys = new LinkedHashSet<>();
    /** Placements holding an ad. */
    public final Set<AdPlacement> activePlacements = new HashSet<>();
    /** TRUE: a loaded ad waits to be shown; FALSE: it has been shown, load the next on pause. */
    public final Map<AdPlacement, Boolean> pausedStates = new HashMap<>();

    private final Config config = new Config();
    /**
     * Key -> binder; a key without one is skipped when a load comes in.
     */
    private final Map<String, AdViewBinder> binders = new HashMap<>();
    /**
     * At most one ad per placement; a new one replaces and destroys the old.
     */
    private final Map<AdPlacement, NativeAd> ads = new HashMap<>();
    private AdViewBinder currentBinder;

    public static AdManager getInstance() {
        return instance;
    }

    public final Config getConfig() {
        return config;
    }

    /** The cast screens' interstitial: the app's one, so with none ready the callback finishes at once. */
    public final void showInterstitial(Activity activity, String placement, AdShowCallback callback) {
        InterstitialManager.getInstance().showInterstitial(activity, placement, callback);
    }

    /**
     * Record and binder are stored first, because show and onLoaded find both by key.
     */
    public final void load(Context context, AdLoadRecord record, AdViewBinder binder) {
        synchronized (this) {
            records.put(record.key, record);
        }
        binders.put(record.key, binder);
        // Reuse only when the caller marked the record fresh and an ad is held; otherwise even a
        // held ad is replaced by a new load.
        if (record.isFresh && ads.get(record.placement) != null) {
            show(context, record, binder);
            return;
        }
        synchronized (this) {
            // Queued before the request so the load's result finds this key.
            pendingKeys.add(record.key);
        }
        request(context, record.placement);
    }

    /**
     * Starts a load with no container: the ad is only held for a later load or show. adName is not
     * read.
     */
    public final void preload(Context context, AdPlacement placement, String adName) {
        request(context, placement);
    }

    private void request(Context context, final AdPlacement placement) {
        // One request per placement; a second caller's key is already queued and gets its answer
        // from the same result.
        if (requests.get(placement) != null) {
            return; // the load under way answers this key too
        }
        // The unit comes from the placement, and both callbacks capture it, so a result only
        // touches that placement's state.
        AdLoader loader = new AdLoader.Builder(context, placement.unitId)
                .forNativeAd(ad -> onLoaded(context, placement, ad))
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Clearing the request lets the next load try again; the waiting keys are
                        // taken and thrown away, so their containers keep what they already show.
                        requests.remove(placement);
                        takeWaiting(placement);
                    }
                })
                .build();
        // Stored before loadAd, so a call made while the ad loads is merged into this request.
        requests.put(placement, loader);
        loader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void onLoaded(Context context, AdPlacement placement, NativeAd ad) {
        requests.remove(placement);
        // put hands back the previous ad, which is destroyed; the identity check keeps the ad just
        // stored from being destroyed.
        NativeAd old = ads.put(placement, ad);
        if (old != null && old != ad) {
            old.destroy();
        }
        synchronized (this) {
            activePlacements.add(placement);
        }
        placement.lastLoadTime = System.currentTimeMillis();
        // TRUE until show binds it.
        pausedStates.put(placement, Boolean.TRUE);
        // One ad fits one container: the last screen that asked gets it.
        ArrayList<String> waiting = takeWaiting(placement);
        // Walks from the end, since pendingKeys keeps insertion order and the latest asker is
        // last: with A, B, C waiting and C's binder released, B gets the ad. All three leave the
        // queue either way, so A and C get nothing from this load.
        for (int i = waiting.size() - 1; i >= 0; i--) {
            AdLoadRecord record = (AdLoadRecord) records.get(waiting.get(i));
            AdViewBinder binder = binders.get(waiting.get(i));
            if (record != null && binder != null) {
                show(context, record, binder);
                break;
            }
        }
    }

    /**
     * Removes and returns, in queue order, every pending key of the placement plus any key whose
     * record is gone; it walks a copy because it removes from pendingKeys as it goes.
     */
    private synchronized ArrayList<String> takeWaiting(AdPlacement placement) {
        ArrayList<String> waiting = new ArrayList<>();
        for (String key : new ArrayList<>(pendingKeys)) {
            AdEntry record = records.get(key);
            if (record == null || ((AdLoadRecord) record).placement == placement) {
                pendingKeys.remove(key);
                waiting.add(key);
            }
        }
        return waiting;
    }

    /** Binds the placement's ad into the record's container. */
    public final void show(Context context, AdLoadRecord record, AdViewBinder binder) {
        NativeAd ad = ads.get(record.placement);
        // No ad held or no binder: nothing is bound and the maps stay as they are.
        if (ad == null || binder == null) {
            return;
        }
        binder.bind(ad);
        // Removing before putting moves the key to the end of the LinkedHashMap, so getBoundKey
        // sees it as the latest binding.
        boundKeys.remove(record.key);
        boundKeys.put(record.key, record.placement);
        // FALSE marks the placement's ad as shown.
        pausedStates.put(record.placement, Boolean.FALSE);
    }

    public final AdEntry getRecord(String key) {
        return records.get(key);
    }

    /** The key of the container that last got the placement's ad. */
    public final String getBoundKey(AdPlacement placement) {
        // Last match wins: binding A, then B, then A again for one placement leaves the order B,
        // A, and A is returned; null when nothing was bound.
        String bound = null;
        for (Map.Entry<String, AdPlacement> entry : boundKeys.entrySet()) {
            if (entry.getValue() == placement) {
                bound = entry.getKey();
            }
        }
        return bound;
    }

    public final boolean isCached(AdLoadRecord record) {
        return ads.get(record.placement) != null;
    }

    public final AdViewBinder getCurrentBinder() {
        return currentBinder;
    }

    public final void setCurrentBinder(AdViewBinder binder) {
        currentBinder = binder;
    }

    public final AdViewBinder getBinder(String key) {
        return binders.get(key);
    }

    /** 0: no ad for the placement, 1: one is held. */
    public final int getState(AdPlacement placement, String key) {
        // key is not read.
        return ads.get(placement) != null ? 1 : 0;
    }

    public final NativeAd getAd(AdPlacement placement, String key) {
        return ads.get(placement);
    }

    /** The key stops waiting for a load; what comes in is kept for the placement. */
    public final synchronized void pause(AdPlacement placement, String key) {
        // Only the queue entry goes; record and binder stay registered, and an ad that arrives is
        // still stored for the placement.
        pendingKeys.remove(key);
    }

    public final void release(String key) {
        // currentBinder is cleared too when it is this key's binder, so it never points at a
        // released view.
        AdViewBinder binder = binders.remove(key);
        if (binder != null && binder == currentBinder) {
            currentBinder = null;
        }
    }

    public final boolean isShowing(AdPlacement placement) {
        // True while a request for the placement is in flight.
        return requests.get(placement) != null;
    }

    public final void cancel(AdPlacement placement) {
        // Forgets whether the held ad was shown; the ad itself stays.
        pausedStates.remove(placement);
    }

    public final void removeAd(AdPlacement placement, String key) {
        // Only the map entry goes; key is not read.
        ads.remove(placement);
    }

    public final void removeListener(AdPlacement placement, String key) {
        // placement is not read; with the key's binder gone, a later load skips this key.
        binders.remove(key);
    }

    /** enabled: the placement's ad is kept from screen to screen. */
    public static final class Config {
        public boolean enabled = true;
    }
}
