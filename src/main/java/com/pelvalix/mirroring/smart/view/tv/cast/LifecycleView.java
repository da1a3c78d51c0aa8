package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Marker of the cast screens whose lifecycle bounds their presenter.
 */
public interface LifecycleView {
}
