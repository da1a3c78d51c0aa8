/*
 * A pair of callbacks: the server started, or it failed on the port it could not bind.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Told when the socket server starts, or cannot start on its port.
 */
public interface ServerListener {
    void onStarted();

    void onStartFailed(int port);
}
