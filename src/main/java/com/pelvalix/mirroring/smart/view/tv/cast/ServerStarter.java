/*
 * A Runnable meant for a pool thread. It binds the server's socket, posts the start result to the
 * main thread, and then serves on the same thread.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * Starts an HttpServer on a pool thread: binds its address and port, tells its listener on the
 * main thread (onStarted, or onError when the port can't be had), then serves until shutdown.
 */
public class ServerStarter implements Runnable {
    public final HttpServer server;

    public ServerStarter(HttpServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        ServerSocket socket = null;
        try {
            // The flag is set before binding, so a shutdown during the bind can clear it; the
            // locked check below then sees that.
            server.isServerRunning = true;
            socket = new ServerSocket();
            // Address reuse takes effect only if set before bind; it lets the port be bound again
            // while an old connection lingers.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(server.inetAddress, server.port));
            // Checking the flag and storing the socket under the server's lock means a shutdown
            // either finds the socket or has already cleared the flag.
            synchronized (server) {
                // shut down while binding
                if (!server.isServerRunning) {
                    socket.close();
                    return;
                }
                server.serverSocket = socket;
            }
        } catch (Exception e) {
            server.isServerRunning = false;
            try {
                if (socket != null) socket.close();
            } catch (Exception ignored) {
            }
            // Any failure, such as the port being in use, clears the flag, closes the half-made
            // socket and reports on the main thread.
            ThreadPoolManager.getInstance().post(() -> {
                if (server.listener != null) server.listener.onError(e);
            });
            return;
        }
        ThreadPoolManager.getInstance().post(() -> {
            if (server.listener != null) server.listener.onStarted();
        });
        // serve blocks this pool thread. Started was posted just before, so the listener may hear
        // it before the first request arrives.
        server.serve(socket);
    }
}
