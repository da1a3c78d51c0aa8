/*
 * Answers an HTTP path by reading the matching asset fully into memory and passing it to
 * HttpServer.respond with its length and a MIME type taken from the file name.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves an assets folder (the web page): assets/web/a/b.js at /a/b.js, and a folder's
 * index.html at the folder's path ("/" gives web/index.html).
 */
public class AssetResourceProvider implements HttpServer.RequestHandler {
    public final AssetManager assets;
    public final String rootPath;

    public AssetResourceProvider(AssetManager assets, String rootPath) {
        this.assets = assets;
        this.rootPath = rootPath;
    }

    @Override
    public boolean handle(String path, OutputStream out) throws IOException {
        // A path ending in a slash gets index.html appended, so "/docs/" becomes
        // "/docs/index.html".
        String name = path.endsWith("/") ? path + "index.html" : path;
        byte[] body;
        // rootPath is joined without a separator, so "web" + "/a/b.js" gives "web/a/b.js";
        // rootPath must not end in a slash.
        try (InputStream in = assets.open(rootPath + name)) {
            // the length goes in the header before the body
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) > 0) buffer.write(chunk, 0, read);
            body = buffer.toByteArray();
        } catch (FileNotFoundException e) {
            return false;
        }
        // The MIME type comes from the resolved name, so "/" is served with the type of
        // index.html.
        HttpServer.respond(out, 200, FileResourceProvider.mimeType(name), body.length, new ByteArrayInputStream(body));
        return true;
    }
}
