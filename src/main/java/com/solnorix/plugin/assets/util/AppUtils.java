/*
 * Static helpers: a tap-debounce check backed by one shared timestamp, the current user's id read
 * from the plugin service gateway, and a fixed-length prefix trim.
 */
package com.solnorix.plugin.assets.util;

import com.solnorix.plugin.admin.commons.osgi.PluginServiceGateway;

public final class AppUtils {

    private static long lastClickTime;

    /**
     * 判断是否在快速连续点击事件
     *
     * @return true:是, false:否
     */
    public static boolean isRapidClick() {
        long curTime = System.currentTimeMillis();
        long timeDiff = curTime - lastClickTime;
        // A call less than 800 ms after the last accepted click returns true and does not move
        // lastClickTime, so the window counts from the accepted click; calls at 0, 500 and 900 ms
        // give false, true, false.
        if (0 < timeDiff && timeDiff < 800) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * 获取用户id
     *
     * @return user id
     */
    public static long getUserId() {
        try {
            return PluginServiceGateway.getInstance().getUserProfile().id;
        } catch (NullPointerException exception) {
            return 0L;
        }
    }

    public static String stripFirstTwoChars(String value) {
        // A two-character value gives an empty string; a shorter one makes substring throw.
        return value.substring(2);
    }
}
