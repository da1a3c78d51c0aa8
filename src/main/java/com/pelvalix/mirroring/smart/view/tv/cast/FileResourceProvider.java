package com.pelvalix.mirroring.smart.view.tv.cast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Serves the files under a folder (external storage) at their path below it.
 */
public class FileResourceProvider implements HttpServer.RequestHandler {
    public final File root;

    public FileResourceProvider(String rootPath) {
        root = new File(rootPath);
    }

    @Override
    public boolean handle(String path, OutputStream out) throws IOException {
        File file = new File(root, path);
        // nothing outside the folder
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            HttpServer.respond(out, 200, mimeType(file.getName()), file.length(), in);
        }
        return true;
    }

    public static String mimeType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }
}
