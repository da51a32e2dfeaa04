/*
 * Static login state read from a launch Intent; each field keeps its default until
 * parseLoginIntent finds the matching extra, and a null Intent changes nothing.
 */
package com.solnorix.plugin.assets.event;

import android.content.Intent;

/**
 * 解析 Intent 中传递的登录参数
 */
public final class LoginInfo {
    public static boolean isFromAdmin = true;
    public static String loginUserId = "";
    public static String loginWorkNo = "";
    public static String loginUserName = "";


    public static void parseLoginIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("login_user_id")) loginUserId = intent.getStringExtra("login_user_id");
            if (intent.hasExtra("login_user_name")) loginUserName = intent.getStringExtra("login_user_name");
            if (intent.hasExtra("login_work_no")) loginWorkNo = intent.getStringExtra("login_work_no");
            if (intent.hasExtra("is_from_admin")) {
                // The flag is read as a string, and parseBoolean gives true only for "true" in any
                // letter case, so any other text or a null sets it to false.
                isFromAdmin = Boolean.parseBoolean(intent.getStringExtra("is_from_admin"));
            }
        }
    }

}
