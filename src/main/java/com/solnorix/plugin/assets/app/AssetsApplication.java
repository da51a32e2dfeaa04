/*
 * Supplies the BaseAdminPluginApplication base with this plugin's fixed application id, version
 * name and version code, and adds nothing to onCreate.
 */
package com.solnorix.plugin.assets.app;

import com.solnorix.plugin.admin.commons.app.BaseAdminPluginApplication;

public class AssetsApplication extends BaseAdminPluginApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public String getPluginApplicationId() {
        return "com.solnorix.phantom.plugin.assets";
    }

    @Override
    public String getPluginVersionName() {
        return "2.0.4";
    }

    @Override
    public int getPluginVersionCode() {
        return 20004;
    }

}
