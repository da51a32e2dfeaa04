/*
 * Resolves base addresses for named services. A static initializer builds host tables from string
 * resources. If the host app reports an environment, only the table for that environment is kept
 * in currentHosts; otherwise both the debug and release tables are kept, and debugEnabled picks
 * between them on each lookup. getHost tries HostCache first and falls back to these tables,
 * adding an http scheme when a table entry lacks one.
 */
package com.solnorix.plugincommons.host;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.R;
import com.solnorix.plugin.admin.commons.osgi.PluginServiceGateway;
import com.solnorix.plugincommons.host.cache.HostCache;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

public class HostProvider {
    /**
     * Consulted by resolveHost only when no environment was reported and currentHosts is null.
     */
    public static boolean debugEnabled = true;

    private static Hosts currentHosts;
    private static Hosts releaseHosts;
    private static Hosts debugHosts;

    static {
        Context context = AppContext.getContext();
        ConfigurationService.PluginWalletEnv hostEnv = PluginServiceGateway.getInstance().getHostEnv();

        // DEV maps to the debug table, TEST to the test table and any other value to release,
        // leaving the other two fields null; with no environment, both debug and release tables
        // are built so debugEnabled can switch between them at run time.
        if (hostEnv != null) {
            if (ConfigurationService.PluginWalletEnv.DEV == hostEnv) {
                currentHosts = createDebugHost(context);
            } else if (ConfigurationService.PluginWalletEnv.TEST == hostEnv) {
                currentHosts = createTestHost(context);
            } else {
                currentHosts = createReleaseHost(context);
            }
            debugHosts = null;
            releaseHosts = null;
        } else {
            currentHosts = null;
            debugHosts = createDebugHost(context);
            releaseHosts = createReleaseHost(context);
        }

    }

    /**
     * Each constant's key string is the name used both in the host cache and in the resource
     * tables; the public constructor allows keys beyond these.
     */
    public static class HostKey {
        public final String key;

        public static final HostKey HOST = new HostKey("HOST");

        /**
         * sso登录
         */
        public static final HostKey SSO = new HostKey("SSO");

        public static final HostKey LOC = new HostKey("LOC");

        public static final HostKey PUSH = new HostKey("PUSH");

        public static final HostKey QOS = new HostKey("QOS");

        public static final HostKey PAY_URL = new HostKey("PAY_URL");

        /**
         * VOIP服务
         */
        public static final HostKey VOIP = new HostKey("VOIP");

        public static final HostKey SMS = new HostKey("SMS");

        /**
         * UC
         */
        public static final HostKey UC = new HostKey("UC");

        public static final HostKey DCS = new HostKey("DCS");

        /**
         * 优惠券
         */
        public static final HostKey COUPON = new HostKey("COUPON");

        public static final HostKey UOMS_MNG = new HostKey("UOMS_MNG");

        public static final HostKey OPC = new HostKey("OPC");

        public static final HostKey UL_LOG = new HostKey("UL_LOG");

        public static final HostKey MALL_API = new HostKey("MALL_API");

        public static final HostKey PAKING = new HostKey("PAKING");

        public static final HostKey VEH = new HostKey("VEH");

        public static final HostKey MTA = new HostKey("MTA");

        public HostKey(String key) {
            this.key = key;
        }
    }

    public static String getHost(HostKey hostKey) {
        String host = null;
        // The cache is read only when available; a null or empty result falls through to the
        // configured tables.
        if (HostCache.getInstance().isAvailable()) {
            host = HostCache.getInstance().lookupHost(hostKey.key);
        }
        if (TextUtils.isEmpty(host)) {
            host = getConfiguredHost(hostKey);
            if (!TextUtils.isEmpty(host) && !host.startsWith("http://") && !host.startsWith("https://")) {
                host = "http://" + host;
            }
        }
        LogUtil.d("HostProvider","getHost "+host);
        return host;
    }

    public static String getConfiguredHost(HostKey hostKey) {
        return resolveHost(hostKey, debugEnabled);
    }

    private static String resolveHost(HostKey hostKey, boolean useDebug) {
        String key = hostKey.key;
        // A table chosen from the host environment takes precedence over useDebug.
        if (currentHosts != null) {
            return currentHosts.get(key);
        }
        if (useDebug) {
            return debugHosts.get(key);
        } else {
            return releaseHosts.get(key);
        }
    }

    private static Hosts createDebugHost(Context context) {
        // Tables are found by resource name in the context's package; a missing name gives id 0,
        // and getString then throws Resources.NotFoundException, which propagates to the caller.
        String table = context.getResources().getString(getDebugHostsId(context));
        LogUtil.d("HostProvider",String.format("init debug host %s",table));
        return new Hosts(table);
    }

    private static int getDebugHostsId(Context context) {
        return context.getResources().getIdentifier("debug_hosts", "string", context.getPackageName());
    }

    private static Hosts createTestHost(Context context) {

        String table;

        try {
            //判断上海测试环境
            if (PluginServiceGateway.getInstance().isShQaEnvironment()) {
                table = context.getResources().getString(R.string.sh_test_hosts);
            } else {
                table = context.getResources().getString(getTestHostsId(context));
            }
            return new Hosts(table);
        } catch (Exception e) {
            return createDebugHost(context);
        }
    }

    private static int getTestHostsId(Context context) {
        return context.getResources().getIdentifier("test_hosts", "string", context.getPackageName());
    }

    private static Hosts createReleaseHost(Context context) {
        String table = context.getResources().getString(getReleaseHostsId(context));
        LogUtil.d("HostProvider",String.format("init release host %s",table));
        return new Hosts(table);
    }

    private static int getReleaseHostsId(Context context) {
        // Release hosts come from the resource named common_release_hosts.
        return context.getResources().getIdentifier("common_release_hosts", "string", context.getPackageName());
    }
}
