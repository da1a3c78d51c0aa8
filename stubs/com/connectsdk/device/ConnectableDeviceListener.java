/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.device;

import com.connectsdk.service.command.ServiceCommandError;

/** Connection events of one device, called on the main thread. */
public interface ConnectableDeviceListener {
    /**
     * The Connect SDK listener also has onDeviceDisconnected and onCapabilityUpdated; this stub
     * has neither.
     */
    void onDeviceReady(ConnectableDevice device);

    /** The device refuses control until a pairing key (PIN) is given: sendPairingKey, then connect. */
    void onPairingRequired(ConnectableDevice device);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
