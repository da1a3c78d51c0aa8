package com.pelvalix.mirroring.smart.view.tv.cast;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's string template as compiled: the platform value it follows must not be null, and the
 * builder starts with the template's first literal.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder newBuilder(Object value, String expression, String initial) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return new StringBuilder(initial);
    }
}
