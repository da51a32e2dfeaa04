package com.solnorix.utils;

import android.content.Context;

/**
 * Holds the application context, set once when the plug-in starts.
 */
public final class AppContext {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    private AppContext() {
    }
}
