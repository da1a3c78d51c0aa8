/*
 * Answers the HTTP server's GET requests for files below one root folder, but only for paths that
 * start with a random token. HttpServer asks this provider first for every path, and on a false
 * return it tries its exact-path handlers. For example, with root /sdcard and token t, the path
 * /t/Music/a.mp3 streams /sdcard/Music/a.mp3, with a type guessed from its name.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.UUID;

/**
 * Serves the files under a folder (external storage) at their path below it, behind a secret first
 * segment: only the URLs the app hands out (CastManager.mediaUrl) read them.
 */
public class FileResourceProvider implements HttpServer.RequestHandler {
    /**
     * A new token is made each time the process starts, so URLs handed out earlier stop working
     * after a restart.
     */
    public static final String token = UUID.randomUUID().toString();

    public final File root;

    public FileResourceProvider(String rootPath) {
        root = new File(rootPath);
    }

    @Override
    public boolean handle(String path, OutputStream out) throws IOException {
        String prefix = "/" + token + "/";
        if (!path.startsWith(prefix)) {
            return false;
        }
        // The rest of the path is kept as it is, including any .. segments, and the canonical
        // check below decides whether it may be served.
        File file = new File(root, path.substring(prefix.length()));
        // nothing outside the folder
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // file.length() becomes the Content-Length, and the file is copied to its end.
            HttpServer.respond(out, 200, mimeType(file.getName()), file.length(), in);
        }
        return true;
    }

    public static String mimeType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        // Names with no known extension get the generic binary type.
        return type != null ? type : "application/octet-stream";
    }
}
