/*
 * Every lookup checks host first, so mirror.host pins both the servers' address and the one shown
 * to the user. getLocalIpAddress prefers the Wi-Fi manager's int address and falls back to
 * getLocalAddress's interface walk. getRandomPort also binds to the address that walk returns.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Random;

/**
 * The phone's address on the local network, and free ports for the mirror servers.
 */
public class NetworkUtils {
    /**
     * The address the servers bind to and show, when set (a run or test on a computer sets it to
     * the loopback address with -Dmirror.host); unset on a phone, which uses its own address.
     */
    public static String host = System.getProperty("mirror.host");

    /**
     * The first IPv4 address of a network interface that is not loopback.
     */
    public static InetAddress getLocalAddress() {
        try {
            if (host != null) return InetAddress.getByName(host);
            // Interfaces and addresses come in whatever order the system lists them. The first
            // IPv4 address that is not loopback wins, and IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The address to show the user: the Wi-Fi one, else that of another interface.
     */
    public static String getLocalIpAddress(Context context) {
        if (host != null) return host;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An ip of 0 means there is no Wi-Fi address, so the lookup falls through to the interface
        // walk.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            // the int is little-endian
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        InetAddress address = getLocalAddress();
        return address == null ? null : address.getHostAddress();
    }

    /**
     * A port that is free now.
     */
    public static int getRandomPort() {
        // Port 0 lets the system pick a free port. A null address binds on all interfaces. The
        // socket closes on return, so the port is free but not held.
        try (ServerSocket socket = new ServerSocket(0, 1, getLocalAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            // When binding fails, a port from 10000 to 59999 is returned without checking it.
            return 10000 + new Random().nextInt(50000);
        }
    }
}
