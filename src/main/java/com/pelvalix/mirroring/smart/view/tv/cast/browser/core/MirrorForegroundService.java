/*
 * Runs the browser-mirroring servers inside a foreground service: a file HTTP server over external
 * storage, a web HTTP server over the bundled web assets, and a web socket server that relays
 * messages to connected browsers. Servers start when a "create_browser_server" string arrives on
 * the EventBus or when Wi-Fi reconnects. Each start method replaces any previous instance, and
 * after a failure it retries on a random port. Ports, host address, the web server and the running
 * flag are static, so other code sees the values last chosen here. onStartCommand only posts the
 * notification that keeps the service in the foreground and starts no server.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.browser.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.pelvalix.mirroring.smart.view.tv.cast.AppPrefs;
import com.pelvalix.mirroring.smart.view.tv.cast.AssetResourceProvider;
import com.pelvalix.mirroring.smart.view.tv.cast.BusEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.FileResourceProvider;
import com.pelvalix.mirroring.smart.view.tv.cast.HttpServer;
import com.pelvalix.mirroring.smart.view.tv.cast.MirrorServer;
import com.pelvalix.mirroring.smart.view.tv.cast.NetworkUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.ServerListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ServerStarter;
import com.pelvalix.mirroring.smart.view.tv.cast.ThreadPoolManager;
import com.pelvalix.mirroring.smart.view.tv.cast.WebSocketServer;
import com.pelvalix.mirroring.smart.view.tv.cast.WsUriHandler;
import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirrorForegroundService extends Service {

    public static final String TAG = MirrorForegroundService.class.getSimpleName();
    /**
     * The receiver is registered for a sticky broadcast, so its first delivery is the current
     * Wi-Fi state rather than a change; this flag skips exactly that one event, whether it reports
     * connected or disconnected.
     */
    public boolean ignoreFirstWifiChange = true;

    @Override
    public @Nullable
    IBinder onBind(Intent intent) {
        // Clients receive a LocalBinder that declares no members, so binding gives them no handle
        // on the service itself.
        return binder;
    }

    public class LocalBinder extends Binder {

    }

    public final IBinder binder = new LocalBinder();

    public static String hostAddress;
    /**
     * These are default ports. Each is overwritten with a random port when its server fails to
     * start, and later starts reuse the new value.
     */
    public static int socketPort = 8989;
    public static int webPort = 6001;
    public static int fileServerPort = 9898;

    public WebSocketServer socketServer;

    public HttpServer fileServer;
    public static HttpServer webServer;

    public static boolean running = false;

    public boolean serverFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Every step shares one try, so an exception in any of them skips the rest of the cleanup,
        // but super.onDestroy still runs.
        try {
            running = false;
            // the servers go with the service: the next cast asks for them again
            hostAddress = null;
            AppPrefs.instance.resetMirror();
            EventBus.getDefault().unregister(this);
            stopWebServer();
            stopForeground(true);
            if (fileServer != null) {
                fileServer.shutdown();
                fileServer = null;
            }
            if (socketServer != null) {
                socketServer.stopServer();
                socketServer = null;
            }
            unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there; older versions instead update any existing intent with request code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 123, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 123, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification notification;
        // From Android 8 a notification needs a channel; creating a channel whose id already
        // exists only updates its name, so this can run on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("com.ling.cast.web", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(this, "com.ling.cast.web")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.browser_mirror_running))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.browser_mirror_running))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .build();
        }
        // Shows notification 66 and moves the service to the foreground. START_STICKY asks the
        // system to recreate the service after it is killed, which calls onStartCommand again.
        startForeground(66, notification);
        return START_STICKY;
    }

    public final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (ignoreFirstWifiChange)
                        ignoreFirstWifiChange = false;
                    else
                    {
                        // On disconnect only the web and file servers are shut down, and the
                        // socket server keeps running. fileServer keeps its reference, so the next
                        // startFileServer shuts it down before building a new one.
                        stopWebServer();
                        if (fileServer != null) {
                            fileServer.shutdown();
                        }
                    }
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    if (ignoreFirstWifiChange)
                        ignoreFirstWifiChange = false;
                    else
                        startAllServers();
                }
            }
        }
    };

    public int fileServerRetries = 0;

    /**
     * The counter rises on every attempt and is reset only by onStarted, while onError retries as
     * long as it is at most 10. The first call sets it to 1 and the eleventh failed attempt leaves
     * it at 11, so at most eleven attempts run before it stops without any report.
     */
    public synchronized void startFileServer() {
        try {
            fileServerRetries++;
            if (fileServer != null) {
                fileServer.shutdown();
                fileServer = null;
            }
            HttpServer.Builder builder = new HttpServer.Builder();
            builder.inetAddress = NetworkUtils.getLocalAddress();
            builder.port = fileServerPort;
            // This is five seconds as milliseconds, 5000; the min only guards the narrowing cast
            // to int.
            builder.timeout = (int) Math.min(TimeUnit.SECONDS.toMillis(5), Integer.MAX_VALUE);
            builder.resourceProvider = new FileResourceProvider(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.listener = new MirrorServer.ServerCallback() {
                @Override
                public void onStarted() {
                    //服务已开启
                    fileServerRetries = 0;
                }

                @Override
                public void onStopped() {
                    //服务已停止
                }

                @Override
                public void onError(Exception e) {
                    //服务启动遇到异常
                    if (fileServerRetries <= 10) {
                        //随机一个新端口
                        fileServerPort = NetworkUtils.getRandomPort();
                        //再次尝试启动
                        startFileServer();
                    }
                }
            };
            HttpServer server = new HttpServer(builder);
            fileServer = server;
            // The start runs on the shared pool's executor, so the caller does not block. Success
            // or failure arrives later through the listener, whose onError re-enters this
            // synchronized method.
            if (!server.isServerRunning) {
                ThreadPoolManager.getInstance()
                        .executor
                        .submit(new ServerStarter(server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int webServerRetries = 0;

    /**
     * Uses the same replace-then-start and retry scheme as startFileServer, for the server over
     * the bundled web assets with an extra /WsUri handler. webServer is static, so this instance
     * is shared beyond this service.
     */
    public synchronized void startWebServer() {
        try {
            webServerRetries++;
            if (webServer != null) {
                webServer.shutdown();
                webServer = null;
            }
            HttpServer.Builder builder = new HttpServer.Builder();
            builder.inetAddress = NetworkUtils.getLocalAddress();
            builder.port = webPort;
            builder.timeout = (int) Math.min(TimeUnit.SECONDS.toMillis(5), Integer.MAX_VALUE);
            builder.resourceProvider = new AssetResourceProvider(getAssets(), "web");
            builder.handlers.put("/WsUri", new WsUriHandler());

            builder.listener = new MirrorServer.ServerCallback() {
                @Override
                public void onStarted() {
                    //服务已开启
                    //重置计数
                    webServerRetries = 0;
                }

                @Override
                public void onStopped() {
                    //服务已停止
                }

                @Override
                public void onError(Exception e) {
                    //服务启动遇到异常
                    if (webServerRetries <= 10) {
                        //随机一个新端口
                        webPort = NetworkUtils.getRandomPort();
                        //再次尝试启动
                        startWebServer();
                    }
                }
            };
            HttpServer server = new HttpServer(builder);
            webServer = server;
            if (!server.isServerRunning) {
                ThreadPoolManager.getInstance()
                        .executor
                        .submit(new ServerStarter(server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int socketServerRetries = 0;

    public synchronized void startSocketServer() {
        // the old server would keep the port and the connected browsers
        if (socketServer != null) socketServer.stopServer();
        socketServer = null;
        try {
            socketServerRetries++;
            WebSocketServer.instance = null;
            WebSocketServer server = new WebSocketServer(new InetSocketAddress(NetworkUtils.host != null ? NetworkUtils.host : "0.0.0.0", socketPort));
            WebSocketServer.instance = server;
            socketServer = server;
            server.listener = new ServerListener() {
                @Override
                public void onStarted() {
                    socketServerRetries = 0;
                }

                @Override
                public void onStartFailed(int port) {
                    //开启socket服务失败
                    if (socketServerRetries <= 10) {
                        //随机一个新端口
                        socketPort = NetworkUtils.getRandomPort();
                        //再次尝试启动
                        startSocketServer();
                    } else {
                        running = false;
                        EventBus.getDefault().post(new BusEvent("connection", "connection_failed"));
                    }
                }
            };
            server.startServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hostAddress is refreshed before any server starts. The file, web and socket servers then
     * start in that order, and the file and web starts catch their own exceptions, so a failure
     * there still lets the later ones start.
     */
    public synchronized void startAllServers() {
        try {
            hostAddress = NetworkUtils.getLocalIpAddress(this);

            startFileServer();
            startWebServer();
            startSocketServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopWebServer() {
        try {
            if (webServer != null) {
                webServer.shutdown();
                webServer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to every String posted on the default EventBus and runs on the main thread, so
     * server starts triggered here begin there. The stop command shuts down only the web server
     * and leaves the file and socket servers up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if ("create_browser_server".equals(event)) {
            startAllServers();
        } else if ("stop_browser_server".equals(event)) {
            running = false;
            stopWebServer();
        } else {
            // any other message is broadcast to all connected web socket clients
            if (socketServer != null) {
                socketServer.broadcast(event);
            }
        }
    }
}
