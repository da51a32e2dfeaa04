/*
 * Stand-in for the plug-in framework's service registry, through which the host hands services to
 * its plug-ins by name.
 */
package com.solnorix.phantom.communication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommunicationServiceManager {

    private static final Map<String, IService> services = new ConcurrentHashMap<>();

    public static void registerService(String name, IService service) {
        services.put(name, service);
    }

    public static IService getService(String name) {
        return services.get(name);
    }
}
