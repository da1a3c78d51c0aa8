/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.discovery;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds Rokus by SSDP: an M-SEARCH for roku:ecp, repeated while started, sent to
 * ssdpHost:ssdpPort. Those default to the SSDP group 239.255.255.250:1900 and are read from the
 * system properties connectsdk.ssdp.host / connectsdk.ssdp.port; runs and tests point them at
 * 127.0.0.1 and the TV stand-in's port (the property, or the fields before start()).
 */
public class DiscoveryManager {
    public static String ssdpHost = System.getProperty("connectsdk.ssdp.host", "239.255.255.250");
    public static int ssdpPort = Integer.getInteger("connectsdk.ssdp.port", 1900);
    /** ms between two M-SEARCHes while discovery runs */
    private static final int SEARCH_INTERVAL = 5000;

    private static DiscoveryManager instance;

    private final Map<String, ConnectableDevice> allDevices = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private DatagramSocket socket;

    public static synchronized DiscoveryManager getInstance() {
        // This stub creates the instance on the first call; the Connect SDK's getInstance throws
        // unless DiscoveryManager.init(Context) ran first.
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    /** The devices found so far, by SSDP USN; the live map. */
    public Map<String, ConnectableDevice> getAllDevices() {
        return allDevices;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (socket != null) return;
        final DatagramSocket searchSocket;
        try {
            searchSocket = new DatagramSocket();
            searchSocket.setSoTimeout(500);
        } catch (IOException e) {
            return; // no socket: nothing is found, and the next start() tries again
        }
        socket = searchSocket;
        // its own thread: the search loops until stop(), and would hold up the commands
        Thread thread = new Thread(() -> search(searchSocket), "ssdp-search");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
    }

    private void search(DatagramSocket searchSocket) {
        byte[] buffer = new byte[2048];
        long lastSent = 0;
        while (!searchSocket.isClosed()) {
            try {
                if (System.currentTimeMillis() - lastSent >= SEARCH_INTERVAL) {
                    byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + ssdpHost + ":" + ssdpPort
                            + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: roku:ecp\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    searchSocket.send(new DatagramPacket(message, message.length, InetAddress.getByName(ssdpHost), ssdpPort));
                    lastSent = System.currentTimeMillis();
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                searchSocket.receive(packet);
                found(searchSocket, new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (SocketTimeoutException e) {
                // nothing this time: loop to the next receive or search
            } catch (IOException e) {
                // closed by stop(), or the network is gone: the next start() searches again
                if (!searchSocket.isClosed()) stop();
                return;
            }
        }
    }

    /**
     * One search answer: a roku:ecp reply whose LOCATION answers with its description becomes a
     * device, named by it; the description needs no pairing. A search stopped meanwhile keeps none.
     */
    private void found(DatagramSocket searchSocket, String reply) {
        String location = header(reply, "LOCATION");
        String usn = header(reply, "USN");
        if (location == null || !reply.contains("roku:ecp")) return;
        String id = usn != null ? usn : location;
        if (allDevices.containsKey(id)) return;
        try {
            URL url = new URL(location);
            int port = url.getPort() < 0 ? 8060 : url.getPort();
            String name = RokuService.tag(new RokuService(url.getHost(), port).request("GET", ""), "friendlyName");
            final ConnectableDevice device = new ConnectableDevice(id, url.getHost(), port, name != null ? name : url.getHost());
            synchronized (this) {
                if (socket != searchSocket) return;
                allDevices.put(id, device);
            }
            Util.runOnUI(() -> {
                for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
            });
        } catch (IOException | ServiceCommandError e) {
            // not reachable or not a Roku: left out, and asked again on the next answer
        }
    }

    private static String header(String reply, String name) {
        for (String line : reply.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
