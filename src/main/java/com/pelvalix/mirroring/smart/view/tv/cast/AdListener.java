/*
 * The least a full-screen ad caller needs; AdShowCallback adds the steps in between.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Told when a full-screen ad's turn is over, whether it showed (true) or not (false), so the
 * action that waited for it goes on.
 */
public interface AdListener {
    void onAdFinished(boolean shown);
}
