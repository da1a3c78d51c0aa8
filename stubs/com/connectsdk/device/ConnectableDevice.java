/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.command.ServiceCommandError;

import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;

/** A Roku found by discovery (or rebuilt from a saved id, address and port). */
public class ConnectableDevice {
    private final String id;
    private String friendlyName;
    private final RokuService service;
    private final CopyOnWriteArrayList<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String pairingKey;

    public ConnectableDevice(String id, String ipAddress, int port, String friendlyName) {
        this.id = id;
        this.friendlyName = friendlyName;
        this.service = new RokuService(ipAddress, port);
    }

    public String getId() {
        return id;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The device's service when it implements the asked type (RokuService, MediaControl), else null. */
    public <T> T getCapability(Class<T> controllerClass) {
        return controllerClass.isInstance(service) ? controllerClass.cast(service) : null;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads device-info; a device that answers 401 wants a pairing key first (onPairingRequired).
     * A key given by sendPairingKey goes to POST /pair?key= before that.
     */
    public void connect() {
        Util.runInBackground(() -> {
            try {
                String key = pairingKey;
                if (key != null) {
                    pairingKey = null;
                    service.request("POST", "pair?key=" + key.trim());
                }
                String name = RokuService.tag(service.request("GET", "query/device-info"), "friendly-device-name");
                if (name != null) friendlyName = name;
                Util.runOnUI(() -> {
                    for (ConnectableDeviceListener listener : listeners) listener.onDeviceReady(this);
                });
            } catch (final ServiceCommandError error) {
                Util.runOnUI(() -> {
                    for (ConnectableDeviceListener listener : listeners) {
                        if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            listener.onPairingRequired(this);
                        } else {
                            listener.onConnectionFailed(this, error);
                        }
                    }
                });
            }
        });
    }

    /** Kept for the connect() that the app calls next. */
    public void sendPairingKey(String pairingKey) {
        // This stub only stores the key for the next connect(); the Connect SDK's sendPairingKey
        // passes it to each service right away.
        this.pairingKey = pairingKey;
    }

    /** Drops a key not sent yet; the device stays unpaired. */
    public void cancelPairing() {
        pairingKey = null;
    }
}
