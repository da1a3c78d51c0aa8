package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Marker for the screens a presenter drives; each screen's own view interface extends it.
 */
public interface MvpView {
}
