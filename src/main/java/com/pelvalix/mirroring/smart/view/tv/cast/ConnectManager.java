/*
 * Singleton that remembers, per ad view, its placement and callback from attach until detach.
 * resume tells the callback the view was shown; pause does nothing; detach forgets the view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.ad.OurMediaAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * The search screen's ad slot: the house card, which fills itself from AdDataSource, shown while
 * its screen is in front; each time it comes into view the callback hears of it.
 */
public final class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();

    /**
     * Both maps are keyed by the view object, so detach must get the same view as attach, and a
     * view attached twice keeps only the later placement and callback.
     */
    private final Map<View, String> placements = new HashMap<>();
    private final Map<View, ConnectCallback> callbacks = new HashMap<>();

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, OurMediaAdView view, String placement, ConnectCallback callback) {
        placements.put(view, placement);
        callbacks.put(view, callback);
        // attach is also what makes the card visible.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A view that was never attached or has been detached is ignored.
     */
    public void resume(View view) {
        ConnectCallback callback = callbacks.get(view);
        if (callback != null) {
            callback.onShown(placements.get(view));
        }
    }

    // A house card runs nothing in the background, so there is nothing to hold while paused.
    public void pause(View view) {
    }

    /**
     * Without this the maps keep the view, and through it its screen, for as long as the singleton
     * lives.
     */
    public void detach(View view) {
        placements.remove(view);
        callbacks.remove(view);
    }
}
