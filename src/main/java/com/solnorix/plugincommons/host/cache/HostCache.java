/*
 * Lazily created single instance holding a key-to-host map parsed from a preference string stored
 * under hostsKey. lookupHost parses that string on its first call and reuses the map afterwards.
 * isAvailable gates whether HostProvider reads from this cache at all.
 */
package com.solnorix.plugincommons.host.cache;

import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtils;

import java.util.HashMap;

public class HostCache {
    private static String hostsKey;

    private static HostCache instance;
    private HashMap<String, String> hosts = new HashMap<String, String>();
    /**
     * Cleared after the first parse in lookupHost; while it is true, the next lookup reparses the
     * stored string.
     */
    private boolean needsReload = true;
    private PreferenceUtils.Preferences storage;

    private boolean enabled = false;
    private boolean initialized = false;

    private HostCache() {
        this.storage = PreferenceUtils.getPreferences(AppContext.getContext());
    }

    public boolean isAvailable() {
        // All three conditions must hold before HostProvider.getHost reads from this cache.
        return enabled && initialized && !TextUtils.isEmpty(hostsKey);
    }

    public static HostCache getInstance() {
        // An unlocked check comes first, then a second check under the class lock before the
        // instance is created.
        if (instance == null) {
            synchronized (HostCache.class) {
                if (instance == null) {
                    instance = new HostCache();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> loadHosts() {
        // A missing preference yields an empty string, which parses to an empty map.
        return parseHosts(storage.getString(hostsKey, ""));
    }

    public String lookupHost(String key) {
        if (needsReload) {
            hosts = loadHosts();
            needsReload = false;
        }
        // an "ALL" entry overrides every key
        String allHost = hosts.get("ALL");
        if (!TextUtils.isEmpty(allHost)) {
            return allHost;
        }
        return hosts.get(key);
    }

    // entries are "KEY!host" pairs separated by commas
    private HashMap<String, String> parseHosts(String content) {
        // Items that do not split into exactly two parts are dropped: in "A!x,B,C!y!z" only A maps
        // to x, and "A!" is dropped too; a repeated key keeps its last value.
        HashMap<String, String> map = new HashMap<String, String>();
        String[] items = content.split(",");
        for (String item : items) {
            String[] pair = item.split("!");
            if (pair.length == 2) {
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }

}
