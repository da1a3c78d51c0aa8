package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Joins three parts in their order; callers place spans by the parts' lengths, so nothing may be
 * inserted between them.
 */
public final class TextReplacer {
    private TextReplacer() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
