/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

/** Discovery events, called on the main thread. */
public interface DiscoveryManagerListener {
    /** A Roku answered the search; its friendly name is already read from device-info. */
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);
}
