package com.solnorix.plugin.assets;

import com.solnorix.host.ConfigurationService.PluginWalletEnv;
import com.solnorix.plugin.assets.app.AssetsApplication;
import com.solnorix.plugin.assets.config.AppIds;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.standin.host.StandInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * HostProvider picks its hosts table once per sandbox from the host environment, so each
 * environment gets its own sandbox (a distinct instrumentedPackages value) and an application that
 * sets the environment before the plug-in starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostProviderTest {

    public static class TestEnvApp extends AssetsApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so the environment is in place by the time the plug-in
            // starts.
            StandInHost.setHostEnv(PluginWalletEnv.TEST);
            super.onCreate();
        }
    }

    public static class ProEnvApp extends AssetsApplication {
        @Override
        public void onCreate() {
            StandInHost.setHostEnv(PluginWalletEnv.PRO);
            super.onCreate();
        }
    }

    private static String host() {
        return HostProvider.getConfiguredHost(AppIds.wms);
    }

    /**
     * An environment's table wins over debugEnabled.
     */
    private static void assertDebugSwitchIgnored(String expected) {
        // debugEnabled is static, so the saved value is put back after the check and later tests
        // in the same sandbox see it unchanged.
        boolean debug = HostProvider.debugEnabled;
        HostProvider.debugEnabled = !debug;
        assertEquals(expected, host());
        HostProvider.debugEnabled = debug;
    }

    @Test
    public void devHostUsesDebugTableWithSchemeAdded() {
        // No @Config here, so the default application runs with no environment set and the debug
        // table's bare host:port comes back.
        assertEquals("127.0.0.1:18631", host());
        // getHost adds the scheme to a configured host that lacks one.
        assertEquals("http://127.0.0.1:18631", HostProvider.getHost(AppIds.wms));
        assertDebugSwitchIgnored("127.0.0.1:18631");
    }

    @Test
    @Config(application = TestEnvApp.class, instrumentedPackages = "hostenv.test")
    public void testHostUsesTestTable() {
        assertEquals("localhost:18631", host());
        assertDebugSwitchIgnored("localhost:18631");
    }

    @Test
    @Config(application = ProEnvApp.class, instrumentedPackages = "hostenv.pro")
    public void proHostUsesReleaseTableKeepingItsScheme() {
        assertEquals("http://127.0.0.1:18631", HostProvider.getHost(AppIds.wms));
        assertDebugSwitchIgnored("http://127.0.0.1:18631");
    }
}
