/*
 * WebSocket endpoint for browser mirroring, built on the Java-WebSocket library's server. The
 * service reaches it through the shared instance field and the listener. onStart goes to the
 * listener, and so does a bind failure seen in onError. The first browser to open a connection
 * sets MirrorForegroundService.running and posts a connection_success BusEvent. Incoming messages
 * and closes are ignored, so traffic only flows from the server.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.net.InetSocketAddress;

/**
 * The socket server the page connects to; the service broadcasts every frame to it. A browser's
 * connection is what makes mirroring "running".
 */
public class WebSocketServer extends org.java_websocket.server.WebSocketServer {
    public static WebSocketServer instance;

    public ServerListener listener;

    public WebSocketServer(InetSocketAddress address) {
        super(address);
        // it is made again on a Wi-Fi reconnect, on the same port
        setReuseAddr(true);
    }

    public final void startServer() {
        // start() runs the server on its own thread and returns at once; the outcome of the bind
        // arrives later through onStart or onError.
        start();
    }

    public final void stopServer() {
        try {
            // waits up to a second for its thread to free the port
            stop(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        MirrorForegroundService.running = true;
        EventBus.getDefault().post(new BusEvent("connection", "connection_success"));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // with no connection the server itself failed: it could not bind its port
        if (conn == null && listener != null) {
            listener.onStartFailed(getPort());
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStarted();
        }
    }
}
