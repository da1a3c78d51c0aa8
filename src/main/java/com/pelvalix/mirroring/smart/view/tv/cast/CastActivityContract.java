package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Marker of the mirroring screens (activity/BaseActivity). No screen is asked for more than
 * BaseActivity already declares.
 */
public interface CastActivityContract {
}
