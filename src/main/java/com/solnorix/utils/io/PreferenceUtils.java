/*
 * Static factories wrap a SharedPreferences store in a Preferences object. Each overload fills in
 * one default and hands off to the three-argument form: first private mode, then a null name,
 * which selects the app's default preferences file. The wrapper picks its store and opens one
 * editor in its constructor. It reads string values straight from that store.
 */
package com.solnorix.utils.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solnorix.utils.base.check.Preconditions;

/**
 * 统一管理 SharedPreferences
 */
public final class PreferenceUtils {

    public static Preferences getPreferences(Context context, String name, int mode) {
        return new Preferences(context, name, mode);
    }

    public static Preferences getPreferences(Context context, String name) {
        return getPreferences(context, name, Context.MODE_PRIVATE);
    }

    public static Preferences getPreferences(Context context) {
        // A null name makes TextUtils.isEmpty true in the constructor, so the default file is
        // used.
        return getPreferences(context, null);
    }

    /**
     * 用于管理 SharedPreferences 和 SharedPreferences.Editor.
     */
    public static class Preferences {

        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;

        private Preferences(Context context, String name, int mode) {
            Preconditions.checkNotNull(context, "Context must be not null.");
            // Null and empty names both select the default file, and then the given mode is
            // ignored.
            if (TextUtils.isEmpty(name)) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                prefs = context.getSharedPreferences(name, mode);
            }
            // One editor is opened per wrapper, at construction.
            editor = prefs.edit();
        }

        public String getString(String key, String defaultValue) {
            // Returns defaultValue when the key is absent.
            return prefs.getString(key, defaultValue);
        }

    }

}
