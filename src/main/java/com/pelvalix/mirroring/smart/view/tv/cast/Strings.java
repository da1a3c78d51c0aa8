package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Concatenation helpers the screens build their texts with.
 */
public class Strings {

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builder(String first) {
        return new StringBuilder(first);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
