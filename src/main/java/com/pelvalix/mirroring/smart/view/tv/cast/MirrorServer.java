/*
 * Declares no methods itself. It groups ServerCallback, the start, stop and failure notices that a
 * server's owner implements.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A server of the mirror service (the web server, the file server).
 */
public interface MirrorServer {

    /**
     * Told on the main thread when the server starts, stops, or fails to start.
     */
    interface ServerCallback {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }
}
