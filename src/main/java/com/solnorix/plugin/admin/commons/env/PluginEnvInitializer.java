package com.solnorix.plugin.admin.commons.env;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.PluginServiceGateway;
import com.solnorix.plugincommons.host.HostProvider;

public class PluginEnvInitializer {
    private static boolean nonProEnv;

    /**
     * Turns on the host provider's debug switch unless the host runs in production.
     */
    public static void initialize() {
        // nonProEnv ends up equal to the debug switch: true only when a readable environment is not
        // PRO.
        HostProvider.debugEnabled = nonProEnv = !isProEnvironment();
    }

    private static boolean isProEnvironment() {
        ConfigurationService.PluginWalletEnv walletEnv = PluginServiceGateway.getInstance().getPluginWalletEnv();
        // Null counts as production, which keeps debug off when the host cannot be read.
        return walletEnv == null || walletEnv == ConfigurationService.PluginWalletEnv.PRO;
    }
}
