package com.solnorix.plugin.admin.commons.app;

/**
 * The running plug-in's identity, filled by BaseAdminPluginApplication.
 */
public final class PluginConstants {
    public static String applicationId;
    public static String versionName;
    public static int versionCode;

    private PluginConstants() {
    }
}
