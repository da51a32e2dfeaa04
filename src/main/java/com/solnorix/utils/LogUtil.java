/*
 * Thin wrappers over android.util.Log at debug and error level. The one-argument d() always uses
 * the fixed tag.
 */
package com.solnorix.utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtil {

    private static final String TAG = "solnorix";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * With args the message is a format string.
     */
    public static void d(String tag, String msg, Object... args) {
        // Without args the message is logged unchanged, so a stray % is never parsed; d(tag, "page
        // %d", 2) logs "page 2".
        Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    private LogUtil() {
    }
}
