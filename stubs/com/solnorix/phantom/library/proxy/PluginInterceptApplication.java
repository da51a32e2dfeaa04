/*
 * Stand-in for the plug-in framework's application base ("phantom"). In the real host the
 * framework loads the plug-in after the host app has registered its services; here the stand-in
 * host (stubs/com/solnorix/standin/host) is installed first, so the plug-in finds its services.
 */
package com.solnorix.phantom.library.proxy;

import android.app.Application;

import com.solnorix.standin.host.StandInHost;

public class PluginInterceptApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StandInHost.install(this);
    }
}
