/*
 * Application base for the plugin. After the parent's onCreate it sets the app context, sets the
 * environment debug switch, then copies the subclass's id, version name and version code into the
 * static PluginConstants fields that activities and tasks read later.
 */
package com.solnorix.plugin.admin.commons.app;

import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.admin.commons.env.PluginEnvInitializer;
import com.solnorix.utils.AppContext;

public abstract class BaseAdminPluginApplication extends PluginInterceptApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        PluginEnvInitializer.initialize();
        initPluginConstants();
    }

    private void initPluginConstants() {
        PluginConstants.applicationId = getPluginApplicationId();
        PluginConstants.versionName = getPluginVersionName();
        PluginConstants.versionCode = getPluginVersionCode();
    }

    public abstract String getPluginApplicationId();
    public abstract String getPluginVersionName();
    public abstract int getPluginVersionCode();
}
