/*
 * Null-safe emptiness test: true for null or zero-length text.
 */
package com.solnorix.utils.base;

public final class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    private StringUtils() {
    }
}
