/*
 * Click listener with no owner: kind 0 toggles the TV's playback through CastControlPresenter and
 * kind 1 posts "cast_power" on the EventBus; other kinds do nothing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener that needs no owner: both of its uses act on the TV and tell the screens through
 * the bus or the TV's state.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;

    public DeleteClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // CastControlActivity: control_play; the look follows the TV's state events
                CastControlPresenter.togglePlay();
                break;
            case 1:
                // PhotoListActivity: power on the photo bar; its "cast_power" handler powers off
                EventBus.getDefault().post("cast_power");
                break;
            default:
                break;
        }
    }
}
