/*
 * Lazily created singleton that reaches the host through CommunicationServiceManager. The
 * user-profile, online-config and routing calls go through callHostService, which passes a service
 * name, method code and parameter string to one generic host service and returns its JSON string.
 * Those results are parsed into ResultMockModel, where status 0 means success and data holds the
 * payload. The environment queries call the configuration service directly and return null or
 * false when it is missing or the call throws.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.json.JsonHelper;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugincommons.auth.ResultMockModel;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls into services exposed by the host application.
 */
public class PluginServiceGateway {

    private static PluginServiceGateway instance;

    private String logTag = "admin_plugin_tag";

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public synchronized static PluginServiceGateway getInstance() {
        if (instance == null) {
            instance = new PluginServiceGateway();
        }
        return instance;
    }


    public AdminUserProfile getUserProfile() {

        // The profile arrives as a JSON string inside the data field, so it is parsed twice.
        ResultMockModel model = JsonHelper.getInstance().fromJson(callHostService("UserService", 2, ""), ResultMockModel.class);
        return JsonHelper.getInstance().fromJson(model.getData(), AdminUserProfile.class);
    }


    /**
     * Plugin wallet environment reported by the host; null if it cannot be read.
     */
    @Deprecated
    public ConfigurationService.PluginWalletEnv getPluginWalletEnv() {
        try {
            IService service = CommunicationServiceManager.getService(ConfigurationService.class.getName());
            if (service != null) {
                return (ConfigurationService.PluginWalletEnv) service.call("getPluginWalletEnv");
            } else {
                // Throwing here sends a missing service into the same catch as a failed call, so
                // both cases return null.
                throw new Exception("service is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Host environment reported by the host; null if it cannot be read.
     */
    public ConfigurationService.PluginWalletEnv getHostEnv() {
        try {
            IService service = CommunicationServiceManager.getService(ConfigurationService.class.getName());
            if (service != null) {
                return (ConfigurationService.PluginWalletEnv) service.call("getHostEnv");
            } else {
                throw new Exception("service is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean isShQaEnvironment() {
        try {
            IService service = CommunicationServiceManager.getService(ConfigurationService.class.getName());
            if (service != null) {
                return (boolean) service.call("isShQaEnv");
            } else {
                throw new Exception("service is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getOnlineConfig(String key, String defaultValue) {
        LogUtil.d(logTag, "===============getOnlineConfig===============", new Object[0]);
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("key", key);
            jsonParams.put("default", defaultValue);
            String res = callHostService("UmengOnlineConfigService", 0, jsonParams.toString());
            ResultMockModel model = JsonHelper.getInstance().fromJson(res, ResultMockModel.class);
            // A nonzero status, including the -1 that callHostService substitutes on failure,
            // gives null rather than defaultValue. defaultValue is only passed on to the host.
            if (model != null && model.getStatus() == 0) {
                return model.getData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void openRoute(String route) {
        // Empty or null routes are dropped without calling the host.
        if (!TextUtils.isEmpty(route)) {
            callHostService("RouterService", 0, route );
        }
    }

    public String callHostService(String serviceName, int methodCode, String paramStr) {
        try {
            IService service = CommunicationServiceManager.getService("hostService");
            if (service != null) {
                // The fourth argument is always null, and the cast expects the host to return a
                // String.
                return (String) service.call("hostServiceMethod", new Object[]{serviceName, methodCode, paramStr, null});
            } else {
                throw new Exception("service is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a failure a fixed JSON reply with status -1 is returned, so callers parse a
            // failure reply instead of handling an exception.
            return "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
        }
    }
}
