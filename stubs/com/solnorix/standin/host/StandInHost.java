/*
 * Stand-in for the host app: registers the services the plug-in calls ("hostService" with
 * WlqqApiService, UserService, UmengOnlineConfigService and RouterService, and the
 * ConfigurationService), doing the HTTP calls to the stand-in backend itself.
 */
package com.solnorix.standin.host;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.standin.backend.StandInBackend;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host replies and callback envelopes are {"status","msg","data"}: 0 success, 2 business error
 * (msg {"errorCode","errorMsg"}), 3 failure (msg a WlqqTaskResult.Status name), -1 unknown call.
 */
public class StandInHost {

    private static final JsonArray STAFF = StandInBackend.seed().getAsJsonArray("staff");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicLong TASK_IDS = new AtomicLong();
    private static final Map<Long, HostService.Callback> PENDING = new ConcurrentHashMap<>();
    private static final Map<String, String> ONLINE_CONFIG = new ConcurrentHashMap<>();
    private static final List<String> OPENED_ROUTES = new CopyOnWriteArrayList<>();

    private static boolean installed;
    private static volatile String loggedInUser = STAFF.get(0).getAsJsonObject().get("userId").getAsString();
    private static volatile ConfigurationService.PluginWalletEnv hostEnv = ConfigurationService.PluginWalletEnv.DEV;
    private static volatile boolean shQaEnv;

    public static synchronized void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        CommunicationServiceManager.registerService("hostService", (method, args) ->
                hostServiceMethod((String) args[0], (Integer) args[1], (String) args[2], (HostService.Callback) args[3]));
        CommunicationServiceManager.registerService(ConfigurationService.class.getName(), (method, args) ->
                method.equals("isShQaEnv") ? (Object) shQaEnv : hostEnv);
    }

    public static void setLoggedInUser(String userId) {
        loggedInUser = userId;
    }

    public static void setOnlineConfig(String key, String value) {
        ONLINE_CONFIG.put(key, value);
    }

    public static List<String> getOpenedRoutes() {
        return OPENED_ROUTES;
    }

    /**
     * Answered by both getHostEnv and getPluginWalletEnv.
     */
    public static void setHostEnv(ConfigurationService.PluginWalletEnv env) {
        hostEnv = env;
    }

    public static void setShQaEnv(boolean isShQaEnv) {
        shQaEnv = isShQaEnv;
    }

    private static String hostServiceMethod(String service, int op, String param, HostService.Callback callback) {
        switch (service + "/" + op) {
            case "WlqqApiService/0": {
                // Answers at once with the task id; the callback gets the result unless cancelled.
                final long taskId = TASK_IDS.incrementAndGet();
                PENDING.put(taskId, callback);
                EXECUTOR.execute(() -> {
                    String result = request(param);
                    HostService.Callback pending = PENDING.remove(taskId);
                    if (pending != null) {
                        pending.onData(result);
                    }
                });
                return reply(0, "", String.valueOf(taskId));
            }
            case "WlqqApiService/1":
                PENDING.remove(Long.valueOf(param));
                return reply(0, "", "");
            case "WlqqApiService/2":
                callback.onData(request(param));
                return reply(0, "", String.valueOf(TASK_IDS.incrementAndGet()));
            case "UserService/2":
                for (JsonElement e : STAFF) {
                    JsonObject staff = e.getAsJsonObject();
                    if (staff.get("userId").getAsString().equals(loggedInUser)) {
                        JsonObject profile = new JsonObject();
                        profile.addProperty("id", Long.parseLong(loggedInUser));
                        profile.add("name", staff.get("name"));
                        profile.add("workNo", staff.get("serialNumber"));
                        return reply(0, "", profile.toString());
                    }
                }
                return reply(1, "no such user", "");
            case "UmengOnlineConfigService/0": {
                JsonObject query = JsonParser.parseString(param).getAsJsonObject();
                String value = ONLINE_CONFIG.get(query.get("key").getAsString());
                return reply(0, "", value != null || !query.has("default") ? value : query.get("default").getAsString());
            }
            case "RouterService/0":
                OPENED_ROUTES.add(param);
                return reply(0, "", "");
            default:
                return reply(-1, "unknown service " + service + " op " + op, "");
        }
    }

    /**
     * POSTs paramString to host + serviceAPIUrl as the logged-in user and wraps the answer.
     */
    private static String request(String param) {
        JsonObject task = JsonParser.parseString(param).getAsJsonObject();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.get("host").getAsString()
                    + task.get("serviceAPIUrl").getAsString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty(StandInBackend.USER_HEADER, loggedInUser);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(task.get("paramString").toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 500) {
                return reply(3, "INTERNAL_ERROR", "");
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("ok").getAsBoolean()) {
                return reply(0, "", answer.get("data").toString());
            }
            JsonObject error = new JsonObject();
            error.add("errorCode", answer.get("errorCode"));
            error.add("errorMsg", answer.get("errorMsg"));
            return reply(2, error.toString(), "");
        } catch (UnknownHostException e) {
            return reply(3, "DNS_ERROR", "");
        } catch (SocketTimeoutException e) {
            return reply(3, "TIMEOUT_ERROR", "");
        } catch (IOException e) {
            return reply(3, "IO_ERROR", "");
        }
    }

    private static String reply(int status, String msg, String data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.addProperty("data", data);
        return reply.toString();
    }
}
