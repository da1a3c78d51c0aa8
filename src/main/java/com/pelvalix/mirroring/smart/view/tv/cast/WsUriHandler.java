package com.pelvalix.mirroring.smart.view.tv.cast;

import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * /WsUri: tells the page where the socket server is; its port may have moved to a random one.
 */
public class WsUriHandler implements HttpServer.RequestHandler {

    @Override
    public boolean handle(String path, OutputStream out) throws IOException {
        byte[] body = ("ws://" + MirrorForegroundService.hostAddress + ":" + MirrorForegroundService.socketPort)
                .getBytes(StandardCharsets.UTF_8);
        HttpServer.respond(out, 200, "text/plain", body.length, new ByteArrayInputStream(body));
        return true;
    }
}
