package com.solnorix.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static void post(Runnable task) {
        sMainHandler.post(task);
    }

    private ThreadUtil() {
    }
}
