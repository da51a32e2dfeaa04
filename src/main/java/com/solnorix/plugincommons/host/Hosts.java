package com.solnorix.plugincommons.host;

import java.util.HashMap;
import java.util.Map;

/**
 * A hosts table: "KEY!host" entries separated by commas, the same form HostCache reads.
 */
public class Hosts {

    private final Map<String, String> hosts = new HashMap<>();

    public Hosts(String table) {
        for (String entry : table.split(",")) {
            String[] pair = entry.trim().split("!");
            if (pair.length == 2) {
                hosts.put(pair[0], pair[1]);
            }
        }
    }

    public String get(String key) {
        return hosts.get(key);
    }
}
