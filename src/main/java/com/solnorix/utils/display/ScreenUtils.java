package com.solnorix.utils.display;

import android.content.Context;

public final class ScreenUtils {

    /**
     * The system's status bar height in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private ScreenUtils() {
    }
}
