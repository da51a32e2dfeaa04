/*
 * Stand-in for the host app's API type ConfigurationService: the environments a host runs in.
 */
package com.solnorix.host;

public interface ConfigurationService {

    enum PluginWalletEnv {
        DEV, TEST, PRO
    }
}
