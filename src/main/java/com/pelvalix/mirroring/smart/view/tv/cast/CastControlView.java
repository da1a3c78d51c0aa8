package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The cast control screen as its presenter sees it; times are in ms.
 */
public interface CastControlView extends MvpView {
    void powerOff();

    void setDuration(long duration);

    void setPosition(long position);
}
