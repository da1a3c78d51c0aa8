/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.service;

import com.connectsdk.core.Util;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One Roku reached over ECP (http://ip:port/). Each call runs on a background thread and reports
 * to its listener (may be null) on the main thread.
 */
public class RokuService implements MediaControl {
    /** ECP's media player channel, which plays a URL handed to /input. */
    private static final String MEDIA_PLAYER_APP = "15985";

    private static volatile long lastSeekTime;

    public final String ipAddress;
    public final int port;

    public RokuService(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    /** When the last seek was sent (ms), so position reports older than it can be dropped. */
    public static long getLastSeekTime() {
        return lastSeekTime;
    }

    /** Plays a video or (mimeType audio/*) a song from its URL. */
    public void playMedia(String url, String mimeType, String title, String description, String iconSrc,
                          boolean shouldLoop, ResponseListener<Object> listener) {
        String format = mimeType != null && mimeType.contains("/") ? mimeType.substring(mimeType.indexOf('/') + 1) : "";
        String query;
        if (mimeType != null && mimeType.startsWith("audio")) {
            query = "t=a&u=" + enc(url) + "&k=(null)&songname=" + enc(title) + "&artistname=" + enc(description)
                    + "&songformat=" + enc(format) + "&albumarturl=" + enc(iconSrc);
        } else {
            query = "t=v&u=" + enc(url) + "&k=(null)&videoName=" + enc(title) + "&videoFormat=" + enc(format);
        }
        send("POST", "input/" + MEDIA_PLAYER_APP + "?" + query, listener);
    }

    /** Shows a photo from its URL. */
    public void displayImage(String url, String mimeType, String title, String description, String iconSrc,
                             ResponseListener<Object> listener) {
        send("POST", "input/" + MEDIA_PLAYER_APP + "?t=p&u=" + enc(url) + "&tr=crossfade", listener);
    }

    /** Roku's Play key toggles play and pause, so play and pause send the same key. */
    @Override
    public void play(ResponseListener<Object> listener) {
        sendKeyCode("Play", listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        sendKeyCode("Play", listener);
    }

    /** ECP has no seek key: the position goes to the playing channel as an /input parameter. */
    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        // The Connect SDK's RokuService reports seek as not supported; this stub posts the
        // position to /input and records the time.
        lastSeekTime = System.currentTimeMillis();
        send("POST", "input?seek=" + position, listener);
    }

    public void volumeUp(ResponseListener<Object> listener) {
        sendKeyCode("VolumeUp", listener);
    }

    public void volumeDown(ResponseListener<Object> listener) {
        sendKeyCode("VolumeDown", listener);
    }

    /** Any ECP key name: Play, Select, Backspace, Lit_5 (a typed character)... */
    public void sendKeyCode(String key, ResponseListener<Object> listener) {
        send("POST", "keypress/" + enc(key), listener);
    }

    /** Opens a channel's page in the Roku channel store, where the TV asks to add it. */
    public void installChannel(String channelId, ResponseListener<Object> listener) {
        send("POST", "install/" + enc(channelId), listener);
    }

    /** ECP query/media-player: state, position and duration of what plays now. */
    public void getMediaPlayerInfo(final ResponseListener<MediaPlayerInfo> listener) {
        Util.runInBackground(() -> {
            try {
                String xml = request("GET", "query/media-player");
                MediaPlayerInfo info = new MediaPlayerInfo();
                int at = xml.indexOf("state=\"");
                info.state = at < 0 ? "none" : xml.substring(at + 7, xml.indexOf('"', at + 7));
                info.position = millis(tag(xml, "position"));
                info.duration = millis(tag(xml, "duration"));
                Util.postSuccess(listener, info);
            } catch (ServiceCommandError e) {
                Util.postError(listener, e);
            }
        });
    }

    /** What query/media-player reports; state is ECP's (play, pause, buffer, startup, stop, close, none). */
    public static class MediaPlayerInfo {
        public String state;
        public long position;
        public long duration;

        public final PlayStateStatus getPlayStateStatus() {
            return PlayStateStatus.convertRokuState(state);
        }
    }

    private void send(final String method, final String path, final ResponseListener<Object> listener) {
        Util.runInBackground(() -> {
            try {
                Util.postSuccess(listener, request(method, path));
            } catch (ServiceCommandError e) {
                Util.postError(listener, e);
            }
        });
    }

    /** Blocking ECP request; returns the body, throws with the HTTP status (0: not reachable). */
    public final String request(String method, String path) throws ServiceCommandError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + ipAddress + ":" + port + "/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new ServiceCommandError(code, method + " /" + path + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            throw new ServiceCommandError(0, method + " /" + path + ": " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Text of the first <name>...</name> in an ECP XML answer, or null. */
    public static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end).trim()
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static long millis(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.replace("ms", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
