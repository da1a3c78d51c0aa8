/*
 * Lists the calls SearchPresenter makes to its screen: refreshing the list, the connect and
 * pairing dialogs, dismissing them, and a successful connection.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.connectsdk.device.ConnectableDevice;

/**
 * The device search screen as SearchPresenter drives it.
 */
public interface SearchView extends MvpView {
    void showConnectDialog(ConnectableDevice device);

    void refreshDeviceList();

    void showPairingDialog(ConnectableDevice device);

    void dismissDialogs();

    void connectSuccessful();
}
