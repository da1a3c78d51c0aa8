/*
 * A plain stand-in for a Roku TV (a device, not rebuilt): it listens on 127.0.0.1 only, answers
 * the SSDP M-SEARCH for roku:ecp and the ECP requests of the Connect SDK replacement in
 * stubs/com/connectsdk, and keeps the state they change. Run it with
 *   java -cp target/classes standin.RokuTvStandIn [--name N] [--ssdp-port 1900] [--http-port 8060] [--pin P]
 * and point the app at it with -Dconnectsdk.ssdp.host=127.0.0.1 (and -Dconnectsdk.ssdp.port when
 * not 1900). Tests use start(0, 0), getSsdpPort() and the state getters, then stop().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RokuTvStandIn {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private final String friendlyName;
    private DatagramSocket ssdpSocket;
    private HttpServer httpServer;

    // state the ECP requests change (guarded by this)
    private String pin;
    private boolean paired;
    private String lastLaunchedUrl;
    private String mediaType;
    private String state = "none";
    private long positionBase;
    private long playingSince;
    private long duration = 60000;
    private int volume = 50;
    private final List<String> keypressLog = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();

    public RokuTvStandIn(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public static void main(String[] args) throws IOException {
        String name = "Roku TV stand-in";
        int ssdpPort = 1900;
        int httpPort = 8060;
        String pin = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--name": name = args[i + 1]; break;
                case "--ssdp-port": ssdpPort = Integer.parseInt(args[i + 1]); break;
                case "--http-port": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--pin": pin = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        RokuTvStandIn tv = new RokuTvStandIn(name);
        tv.requirePin(pin);
        tv.start(ssdpPort, httpPort);
        System.out.println("Roku TV stand-in \"" + name + "\": SSDP 127.0.0.1:" + tv.getSsdpPort()
                + ", ECP http://127.0.0.1:" + tv.getHttpPort() + "/ (Ctrl-C stops it)");
    }

    /** Ports 0 take any free port; read them back with getSsdpPort()/getHttpPort(). */
    public synchronized void start(int ssdpPort, int httpPort) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(LOOPBACK, httpPort), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        // A plain unicast socket on the loopback address: a Roku hears M-SEARCH on the SSDP
        // multicast group, while this one only gets searches sent straight to its port.
        ssdpSocket = new DatagramSocket(new InetSocketAddress(LOOPBACK, ssdpPort));
        final DatagramSocket socket = ssdpSocket;
        final int ecpPort = getHttpPort();
        Thread thread = new Thread(() -> answerSearches(socket, ecpPort), "roku-standin-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (ssdpSocket != null) ssdpSocket.close();
        if (httpServer != null) httpServer.stop(0);
        ssdpSocket = null;
        httpServer = null;
    }

    /** With a PIN the TV refuses ECP (401), all but its description, until POST /pair?key=<pin>; null turns pairing off. */
    public synchronized void requirePin(String pin) {
        this.pin = pin;
        paired = false;
    }

    public synchronized int getSsdpPort() {
        return ssdpSocket.getLocalPort();
    }

    public synchronized int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    public synchronized boolean isPaired() {
        return paired;
    }

    public synchronized String getLastLaunchedUrl() {
        return lastLaunchedUrl;
    }

    /** ECP's t parameter of the launch: v (video), a (audio) or p (photo). */
    public synchronized String getMediaType() {
        return mediaType;
    }

    /** The media-player state: none, play, pause or stop (played to its end). */
    public synchronized String getState() {
        position();
        return state;
    }

    public synchronized long getPosition() {
        return position();
    }

    /** The stand-in cannot read the media, so every launch plays for this long (ms). */
    public synchronized void setDuration(long duration) {
        this.duration = duration;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized List<String> getKeypressLog() {
        return new ArrayList<>(keypressLog);
    }

    /** Every ECP request as "METHOD /path?query". */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    private void answerSearches(DatagramSocket socket, int ecpPort) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!search.startsWith("M-SEARCH") || !search.contains("roku:ecp")) {
                    continue;
                }
                // A Roku's USN carries its serial number; here it is built from the ECP port, and
                // LOCATION always points at loopback.
                byte[] reply = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=3600\r\nST: roku:ecp\r\n"
                        + "USN: uuid:roku:ecp:STANDIN" + ecpPort + "\r\nExt: \r\nServer: Roku/9.0.0 UPnP/1.0\r\n"
                        + "LOCATION: http://127.0.0.1:" + ecpPort + "/\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(): the loop ends
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int code = HttpURLConnection.HTTP_OK;
        String body = "";
        synchronized (this) {
            requestLog.add(method + " " + exchange.getRequestURI());
            if (path.equals("/pair") && "POST".equals(method)) {
                paired = pin == null || pin.equals(query.get("key"));
                code = paired ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_UNAUTHORIZED;
            } else if (path.equals("/") && "GET".equals(method)) {
                // the UPnP description at the SSDP LOCATION: the name shows before pairing
                body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n<device>\n"
                        + "<deviceType>urn:roku-com:device:player:1-0</deviceType>\n<friendlyName>" + xml(friendlyName)
                        + "</friendlyName>\n</device>\n</root>\n";
            } else if (pin != null && !paired) {
                code = HttpURLConnection.HTTP_UNAUTHORIZED;
            } else if (path.equals("/query/device-info") && "GET".equals(method)) {
                body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>\n<udn>standin-" + getHttpPort()
                        + "</udn>\n<vendor-name>Roku</vendor-name>\n<model-name>Roku TV</model-name>\n"
                        + "<friendly-device-name>" + xml(friendlyName) + "</friendly-device-name>\n</device-info>\n";
            } else if (path.equals("/query/media-player") && "GET".equals(method)) {
                long position = position();
                // A Roku also reports plugin and format elements while a channel plays; here only
                // position, duration and is_live, and only after a launch.
                body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<player error=\"false\" state=\"" + state + "\">\n"
                        + (lastLaunchedUrl == null || state.equals("none") ? ""
                        : "<position>" + position + " ms</position>\n<duration>" + duration + " ms</duration>\n"
                        + "<is_live>false</is_live>\n") + "</player>\n";
            } else if (path.startsWith("/keypress/") && "POST".equals(method)) {
                key(URLDecoder.decode(path.substring("/keypress/".length()), "UTF-8"));
            } else if (path.startsWith("/install/") && "POST".equals(method)) {
                setState("none"); // the channel store's page replaces what played
            } else if (path.startsWith("/input") && "POST".equals(method)) {
                input(query);
            } else {
                // Anything else gets 404 here, including keydown, keyup, launch, query/apps and
                // query/active-app, which a Roku answers.
                code = HttpURLConnection.HTTP_NOT_FOUND;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An input with a URL (u) starts it; a seek parameter moves the position. */
    private void input(Map<String, String> query) {
        String url = query.get("u");
        if (url != null) {
            lastLaunchedUrl = url;
            mediaType = query.get("t");
            positionBase = 0;
            setState("play");
        } else if (query.containsKey("seek") && lastLaunchedUrl != null) {
            moveTo(Long.parseLong(query.get("seek")));
        }
    }

    /**
     * Only Play, VolumeUp and VolumeDown change state here, where a Roku also acts on Select,
     * Back, arrows and Lit_ text keys.
     */
    private void key(String key) {
        keypressLog.add(key);
        position();
        switch (key) {
            case "Play": setState(state.equals("play") ? "pause" : state.equals("pause") ? "play" : state); break;
            case "VolumeUp": volume = Math.min(100, volume + 1); break;
            case "VolumeDown": volume = Math.max(0, volume - 1); break;
            default: break; // Select, Backspace, Lit_x: logged only
        }
    }

    private void setState(String newState) {
        positionBase = position();
        playingSince = System.currentTimeMillis();
        state = newState;
    }

    private void moveTo(long position) {
        positionBase = Math.max(0, Math.min(duration, position));
        playingSince = System.currentTimeMillis();
        if (state.equals("stop") && positionBase < duration) state = "pause";
    }

    /** The position advances while playing; at the end the state becomes stop. */
    private long position() {
        if (!state.equals("play")) return positionBase;
        long position = positionBase + System.currentTimeMillis() - playingSince;
        if (position >= duration) {
            positionBase = duration;
            state = "stop";
            return duration;
        }
        return position;
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
