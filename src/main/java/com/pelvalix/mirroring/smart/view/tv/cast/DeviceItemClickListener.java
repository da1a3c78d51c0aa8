/*
 * Handles a tap on a found TV: it shows the connect dialog, starts the connection through
 * CastManager with the presenter's listener, and logs "connect_click".
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.connectsdk.device.ConnectableDevice;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;

/**
 * A tap on a found TV: the connect dialog shows while it connects.
 */
public final class DeviceItemClickListener implements OnItemClickListener {
    public final SearchDeviceActivity activity;

    public DeviceItemClickListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchPresenter presenter = activity.presenter;
        // Taps before the screen has its presenter are dropped, since the connection listener
        // comes from it.
        if (presenter == null) {
            return;
        }
        // The adapter's item at the tapped position is cast to ConnectableDevice, as the device
        // list holds those.
        ConnectableDevice device = (ConnectableDevice) adapter.getItem(position);
        // The dialog is shown before connect starts, so it is up for the whole attempt.
        activity.showConnectDialog(device);
        CastManager.connect(device, presenter.connectListener);
        Analytics.log("connect_click");
    }
}
