/*
 * Accepts TCP connections on a bound server socket and answers each one on a pool thread with a
 * single response, then closes it. The path is taken from the request line, cut at '?' and
 * percent-decoded before lookup, so /a%20b reaches handlers as "/a b". The constructor shares the
 * builder's handler map rather than copying it, so handlers added to it later are found too.
 * isServerRunning and serverSocket are swapped under the instance lock in shutdown(), which makes
 * a second call do nothing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small HTTP server of the mirror service. A GET is answered by the resource provider when it
 * holds the path, else by the handler registered for that exact path, else with 404. It is built
 * with a Builder; ServerStarter binds it and runs it on the ThreadPoolManager's threads.
 */
public class HttpServer implements MirrorServer {

    /**
     * Answers one request path; returns false when it has nothing there.
     */
    public interface RequestHandler {
        /**
         * A true return ends the search. A handler must write nothing before returning false,
         * since the next handler writes to the same stream.
         */
        boolean handle(String path, OutputStream out) throws IOException;
    }

    public static class Builder {
        public InetAddress inetAddress;
        public int port;
        // read timeout of a client connection, in ms
        public int timeout;
        public RequestHandler resourceProvider;
        /**
         * Insertion order plays no part, because lookup is by exact path only.
         */
        public final Map<String, RequestHandler> handlers = new LinkedHashMap<>();
        public ServerCallback listener;
    }

    public final InetAddress inetAddress;
    public final int port;
    public final int timeout;
    public final RequestHandler resourceProvider;
    public final Map<String, RequestHandler> handlers;
    public final ServerCallback listener;

    // set by ServerStarter before it binds, cleared by shutdown()
    public volatile boolean isServerRunning;
    /**
     * Stored by ServerStarter; shutdown() takes it out under the lock before closing it.
     */
    public ServerSocket serverSocket;

    public HttpServer(Builder builder) {
        inetAddress = builder.inetAddress;
        port = builder.port;
        timeout = builder.timeout;
        resourceProvider = builder.resourceProvider;
        handlers = builder.handlers;
        listener = builder.listener;
    }

    /**
     * Closes the socket at once (so the port is free for a new server) and tells the listener.
     */
    public final void shutdown() {
        ServerSocket socket;
        // The flag and the socket change together under the lock, so concurrent shutdown() calls
        // close the socket once and notify once.
        synchronized (this) {
            if (!isServerRunning) return;
            isServerRunning = false;
            socket = serverSocket;
            serverSocket = null;
        }
        try {
            // accept() blocked in serve() then throws, and its catch leaves the loop.
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        // onStopped runs on the pool's posted task, not on the thread that called shutdown().
        ThreadPoolManager.getInstance().post(() -> {
            if (listener != null) listener.onStopped();
        });
    }

    /**
     * The accept loop; it ends when shutdown() closes the socket.
     */
    public final void serve(ServerSocket socket) {
        // Any IOException from accept() also ends serving, even while the socket is still open.
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                // Each client gets its own pool task, so a slow download does not hold up the next
                // accept().
                ThreadPoolManager.getInstance().executor.execute(() -> answer(client));
            } catch (IOException e) {
                break;
            }
        }
    }

    public final void answer(Socket client) {
        try (Socket socket = client) {
            // The timeout applies to each read. A client that stalls longer raises a timeout,
            // which is an IOException, so the connection just closes.
            socket.setSoTimeout(timeout);
            // ISO-8859-1 maps every byte to one char, so reading never fails on non-ASCII bytes.
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine == null) return;
            // the headers are not needed
            String header;
            // Reads up to the blank line that ends the headers; any request body stays unread.
            do {
                header = in.readLine();
            } while (header != null && !header.isEmpty());

            String[] parts = requestLine.split(" ");
            // For example, "GET /t/a.mp3?x=1 HTTP/1.1" gives "/t/a.mp3?x=1", which is cut to
            // "/t/a.mp3". A request line without a space gives "/".
            String path = parts.length > 1 ? parts[1] : "/";
            int queryStart = path.indexOf('?');
            if (queryStart >= 0) path = path.substring(0, queryStart);
            // Decoding after the cut stops an encoded %3F in a file name from being taken for the
            // start of a query.
            path = Uri.decode(path);

            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            RequestHandler handler = handlers.get(path);
            // The provider is tried first, so an exact handler is reached only when the provider
            // returns false for that path.
            if (!(resourceProvider != null && resourceProvider.handle(path, out))
                    && !(handler != null && handler.handle(path, out))) {
                // When both are missing or both return false, the client gets a 9-byte plain-text
                // 404.
                byte[] body = "Not Found".getBytes(StandardCharsets.UTF_8);
                respond(out, 404, "text/plain", body.length, new ByteArrayInputStream(body));
            }
            // The buffer must be flushed before try-with-resources closes the socket, or a short
            // response could stay unsent.
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * Writes a whole response; the connection closes after it.
     */
    public static void respond(OutputStream out, int status, String mimeType, long length, InputStream body) throws IOException {
        // Only 200 gets "OK"; every other status gets "Not Found" as its reason phrase.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + mimeType + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8 KB chunks to the end of the stream. The length passed in must match what the
        // stream yields, since it was already sent as Content-Length.
        while ((read = body.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
