package com.pelvalix.mirroring.smart.view.tv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.BrowserMirroringActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Browser mirroring: the service's web, socket and file servers on 127.0.0.1, and the browser screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMirroringTest {
    private ServiceController<MirrorForegroundService> service;
    private ActivityController<BrowserMirroringActivity> screen;
    private WebSocketClient client;

    @Before
    public void setUp() {
        NetworkUtils.host = "127.0.0.1";
        MirrorForegroundService.webPort = NetworkUtils.getRandomPort();
        MirrorForegroundService.socketPort = NetworkUtils.getRandomPort();
        MirrorForegroundService.fileServerPort = NetworkUtils.getRandomPort();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // create and then startCommand follow the system's order, onCreate before onStartCommand.
        service = Robolectric.buildService(MirrorForegroundService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        if (client != null) client.closeBlocking();
        if (screen != null) screen.pause().stop().destroy();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Static state is reset by hand; recorder, running and hostAddress would otherwise carry
        // over to the next test in the same process.
        MainActivity.recorder = null;
        MirrorForegroundService.running = false;
        MirrorForegroundService.hostAddress = null;
    }

    @Test
    public void mainBrowserButtonAsksForCaptureThenOpensTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        android.view.View browser = main.findViewById(R.id.main_browser);

        browser.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // With no recorder, the click first asks for screen capture with request code 1999; the
        // screen opens only after that result comes back OK.
        assertEquals(1999, capture.requestCode);
        shadowOf(main).clearNextStartedActivities();
        main.onActivityResult(1999, android.app.Activity.RESULT_OK, new android.content.Intent());
        assertEquals(BrowserMirroringActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // recording already: the screen opens at once
        MainActivity.recorder = new ScreenRecorder(2, 2, 1, null, null);
        browser.performClick();
        assertEquals(BrowserMirroringActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageAndSocketAddressAreServed() throws Exception {
        startServers();
        String page = get(MirrorForegroundService.webPort, "/");
        // The served page names /WsUri, /WsUri returns the socket address as plain text, and an
        // unknown path gives a 404 that get turns into null.
        assertTrue(page.contains("/WsUri"));
        assertEquals("ws://127.0.0.1:" + MirrorForegroundService.socketPort, get(MirrorForegroundService.webPort, "/WsUri"));
        assertNull(get(MirrorForegroundService.webPort, "/missing.html"));
    }

    @Test
    public void browserConnectionEnablesStopAndReceivesFrames() throws Exception {
        startServers();
        MainActivity.recorder = new ScreenRecorder(2, 2, 1, null, null);
        screen = Robolectric.buildActivity(BrowserMirroringActivity.class).setup();
        // Stop starts disabled because no browser has connected yet.
        assertFalse(screen.get().mStop.isEnabled());

        BlockingQueue<String> received = connect();
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper so the
        // screen can react to the posted connection event.
        for (int i = 0; i < 100 && !screen.get().mStop.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MirrorForegroundService.running);
        assertTrue(screen.get().mStop.isEnabled());
        // Once a browser connects, the test expects Stop to be enabled and the screen to be
        // finishing.
        assertTrue(screen.get().isFinishing());

        // Frames are posted as plain strings on the default EventBus, and the client must receive
        // them in the order they were posted.
        EventBus.getDefault().post("data:image/jpeg;base64,AAAA");
        EventBus.getDefault().post("data:image/jpeg;base64,BBBB");
        assertEquals("data:image/jpeg;base64,AAAA", received.poll(5, TimeUnit.SECONDS));
        assertEquals("data:image/jpeg;base64,BBBB", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void fileServerReturnsStoredFile() throws Exception {
        // Writes a file under external storage's Movies folder so the file server has something to
        // serve.
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.txt"))) {
            out.write("stored clip".getBytes(StandardCharsets.UTF_8));
        }
        startServers();
        // CastManager.mediaUrl builds the served URL for the file; only its path is requested,
        // because get always targets 127.0.0.1.
        String url = CastManager.mediaUrl(new File(dir, "clip.txt").getPath());
        assertEquals("stored clip", get(MirrorForegroundService.fileServerPort, new URL(url).getPath()));
        assertNull(get(MirrorForegroundService.fileServerPort, new URL(url.replace("clip", "none")).getPath()));
        // only the URLs the app hands out read the storage
        assertNull(get(MirrorForegroundService.fileServerPort, "/Movies/clip.txt"));
    }

    @Test
    public void copyPutsAddressOnClipboardAndStopEndsMirroring() throws Exception {
        startServers();
        // back on the screen while a browser is connected
        MainActivity.recorder = new ScreenRecorder(2, 2, 1, null, null);
        // running is set directly instead of connecting a client, so the screen opens with Stop
        // already enabled.
        MirrorForegroundService.running = true;
        screen = Robolectric.buildActivity(BrowserMirroringActivity.class).setup();
        BrowserMirroringActivity activity = screen.get();
        assertTrue(activity.mStop.isEnabled());
        // Advances 400 ms of looper time, so work the screen schedules within that window runs
        // before the address is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        String address = "http://127.0.0.1:" + MirrorForegroundService.webPort;
        assertEquals(address, activity.mIp.getText().toString());

        activity.findViewById(R.id.browser_mirror_ip_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.browser_mirror_ip_copy_success), ShadowToast.getTextOfLatestToast());

        // Stop must finish the screen, clear running, drop webServer and close its port; the
        // connect attempt that follows is expected to fail.
        activity.mStop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(MirrorForegroundService.running);
        assertNull(MirrorForegroundService.webServer);
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", MirrorForegroundService.webPort)) {
            fail("the web server still listens");
        } catch (IOException expected) {
        }
    }

    @Test
    public void busyPortsAreRetriedOnRandomOnes() throws Exception {
        // Wi-Fi reconnects over a long session: each start frees the ports the last one held
        int socketPort = MirrorForegroundService.socketPort;
        // Twelve starts in a row must all keep the first socket port; a port still held by an
        // earlier start would push the server onto a random one.
        for (int i = 0; i < 12; i++) {
            startServers();
            assertEquals(socketPort, MirrorForegroundService.socketPort);
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Each ServerSocket binds a free loopback port and holds it, and the service's web and
        // socket ports are then pointed at those busy ports.
        try (ServerSocket busyWeb = new ServerSocket(0, 1, loopback);
             ServerSocket busySocket = new ServerSocket(0, 1, loopback)) {
            int webPort = MirrorForegroundService.webPort = busyWeb.getLocalPort();
            socketPort = MirrorForegroundService.socketPort = busySocket.getLocalPort();
            EventBus.getDefault().post("create_browser_server");
            // Waits up to 250 rounds of 20 ms, about five seconds, for both ports to move off the
            // busy ones.
            for (int i = 0; i < 250 && (MirrorForegroundService.webPort == webPort || MirrorForegroundService.socketPort == socketPort); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            awaitServers();
            assertNotEquals(webPort, MirrorForegroundService.webPort);
            assertNotEquals(socketPort, MirrorForegroundService.socketPort);
            // The moved servers must still work: the page is served, and a client connects through
            // the new address from /WsUri.
            assertTrue(get(MirrorForegroundService.webPort, "/").contains("/WsUri"));
            connect();
        }
    }

    /** Posts the screen's request and waits until the web and socket servers answer. */
    private void startServers() throws Exception {
        EventBus.getDefault().post("create_browser_server");
        awaitServers();
    }

    private void awaitServers() throws Exception {
        // Up to 250 rounds 20 ms apart. The socket server's port is also compared, so an old
        // instance on a previous port does not count as started.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            HttpServer web = MirrorForegroundService.webServer;
            WebSocketServer socket = WebSocketServer.instance;
            if (web != null && web.serverSocket != null && socket != null && socket.getPort() == MirrorForegroundService.socketPort
                    && listens(MirrorForegroundService.socketPort) && listens(MirrorForegroundService.webPort)
                    && listens(MirrorForegroundService.fileServerPort)) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the servers did not start");
    }

    /**
     * A port counts as listening when a plain TCP connect succeeds; the socket is closed right
     * away.
     */
    private static boolean listens(int port) {
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Connects to the address /WsUri gives; returns the text messages it receives. */
    private BlockingQueue<String> connect() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The URI comes from /WsUri, so the test follows the same address lookup the page does.
        client = new WebSocketClient(new URI(get(MirrorForegroundService.webPort, "/WsUri"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Waits up to five seconds for the handshake to complete.
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        return received;
    }

    /** The body of a GET on 127.0.0.1, or null on 404. */
    private static String get(int port, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Checked before getInputStream, which throws on error status codes; any other error
            // code still throws.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) body.write(buffer, 0, read);
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
