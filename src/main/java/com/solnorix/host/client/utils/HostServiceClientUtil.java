package com.solnorix.host.client.utils;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

public final class HostServiceClientUtil {

    /**
     * Calls a host service the way PluginServiceGateway does, handing the callback to the host,
     * which answers later through it. Throws when the host service is not registered.
     */
    public static Object callHostService(String serviceName, int methodCode, String param,
                                         HostService.Callback callback) throws Exception {
        IService service = CommunicationServiceManager.getService("hostService");
        if (service == null) {
            throw new Exception("service is null");
        }
        return service.call("hostServiceMethod", new Object[]{serviceName, methodCode, param, callback});
    }

    private HostServiceClientUtil() {
    }
}
