/*
 * Offers only static helpers behind a private constructor; each takes data and key byte arrays and
 * returns a String.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The code's hidden-string helpers. Every caller passes empty arrays and drops the result;
 * they decode nothing.
 */
public final class SecurityUtils {
    private SecurityUtils() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }

    public static String checkHash(byte[] data, byte[] key) {
        return "";
    }
}
