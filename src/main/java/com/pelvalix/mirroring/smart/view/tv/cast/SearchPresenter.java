/*
 * Runs device discovery for the search screen and reports connection progress to it. startSearch
 * registers this presenter's discovery listener on the shared DiscoveryManager, replacing the
 * listener that CastManager last stored. Each device found is added once to the shared
 * CastManager.devices, and then the list is redrawn. Once connectListener is registered on a
 * device, it closes open dialogs and then reports ready, pairing or failure. Every callback checks
 * getView() first, since the screen may be gone.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.widget.Toast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Device search: discovery fills CastManager.devices, and connectListener carries the tapped TV's
 * connection events back to the screen. Both arrive on the main thread.
 */
public class SearchPresenter extends BasePresenter<SearchView> {
    // "connect_list_display" is logged once per presenter.
    public boolean listDisplayed;

    private final DiscoveryManagerListener discoveryListener = new DiscoveryManagerListener() {
        @Override
        public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
            // contains relies on the device's equals, so a device reported twice is listed once;
            // the view is redrawn either way.
            if (!CastManager.devices.contains(device)) {
                CastManager.devices.add(device);
            }
            SearchView view = getView();
            if (view != null) {
                view.refreshDeviceList();
            }
        }
    };

    public final ConnectableDeviceListener connectListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            // The listener is removed once the device is ready, so later events from this device
            // no longer reach the screen.
            device.removeListener(this);
            SearchView view = getView();
            if (view != null) {
                view.dismissDialogs();
                view.connectSuccessful();
            }
        }

        @Override
        public void onPairingRequired(ConnectableDevice device) {
            // The listener stays registered here, so a ready or failure event that follows pairing
            // still arrives.
            SearchView view = getView();
            if (view != null) {
                view.dismissDialogs();
                view.showPairingDialog(device);
            }
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            device.removeListener(this);
            SearchView view = getView();
            if (view != null) {
                view.dismissDialogs();
                // The view is cast to Context, so the screen that implements SearchView must be
                // one, such as an Activity.
                Toast.makeText((Context) view, R.string.connect_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Called again on each Wi-Fi change; discovery keeps running if it already is.
    public final void startSearch() {
        DiscoveryManager manager = DiscoveryManager.getInstance();
        if (CastManager.discoveryListener != null) {
            // CastManager keeps the last listener registered, possibly by another presenter.
            // Removing it first leaves exactly one of these listeners on the manager.
            manager.removeListener(CastManager.discoveryListener);
        }
        CastManager.discoveryListener = discoveryListener;
        manager.addListener(discoveryListener);
        manager.start();
    }
}
