package com.solnorix.plugin.admin.commons.bean;

/**
 * One entry of the online config "pluginMinVersion".
 */
public class PluginVersionConfig {
    public String applicationId;
    public String applicationName;
    public int versionCode;
}
