package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Told when the socket server cannot start on its port.
 */
public interface ServerListener {
    void onStartFailed(int port);
}
