/*
 * Packs a request description into JSON and sends it to the host's WlqqApiService as operation 2,
 * returning the task id read from the host's direct reply. Params and headers are copied into
 * nested JSON objects, and the boolean options are merged into a single bit field. The response
 * body comes back through the HostService callback and is forwarded unchanged to the caller's
 * Callback.
 */
package com.solnorix.host.client.http.wlqq;

import com.solnorix.host.HostService;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.HostServiceClientUtil;
import com.solnorix.json.JsonHelper;
import com.solnorix.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

class SyncWlqqTaskRequester {

    private static final String TAG = "SyncWlqqTaskRequester";

    /**
     * Receives the raw response JSON, which SyncWlqqTask then parses into a typed result.
     */
    interface Callback {

        public void onData(String data);

    }

    static long request(String host, String hostType, String serviceApiUrl,
                        Map<String, Object> params, boolean isEncrypt, boolean isSecuredAction,
                        boolean isNewEncrypt, String dispatchApi, boolean isNoSessionApi,
                        boolean isProxyEnabled, boolean isSilent, boolean isHttpCodeSilent,
                        boolean isErrorCodeSilent, Map<String, String> headers, final Callback callback) {
        // Stays -1 unless the host answers with the OK status and numeric data, so every failure
        // path returns a negative id.
        long taskId = -1;

        try {
            JSONObject data = new JSONObject();
            data.put("host", host);
            data.put("hostType", hostType);
            data.put("serviceAPIUrl", serviceApiUrl);
            data.put("dispatchApi",dispatchApi);

            JSONObject paramString = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramString.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("paramString", paramString);

            JSONObject headerString = new JSONObject();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    headerString.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("headerString", headerString);
            // 任务标志位
            int flags = 0;
            // Each option owns one bit. For example, isEncrypt plus isSilent gives 0x01 | 0x20 =
            // 0x21, that is 33.
            flags |= isSecuredAction ? 4 : 0;
            flags |= isEncrypt ? 1 : 0;
            flags |= isNewEncrypt ? 2 : 0;
            flags |= isNoSessionApi ? 0x8 : 0;
            flags |= isProxyEnabled ? 0x10 : 0;
            flags |= isSilent ? 0x20 : 0;
            flags |= isHttpCodeSilent ? 0x40 : 0;
            flags |= isErrorCodeSilent ? 0x80 : 0;

            data.put("flags", flags);

            String respStr = (String) HostServiceClientUtil.callHostService("WlqqApiService",
                    2, data.toString(), new HostService.Callback() {
                        @Override
                        public void onData(String data) {
                            callback.onData(data);
                        }

                    });
            // If the data field is not numeric, parseLong throws. The catch below logs it, and the
            // method returns -1.
            RespModel model = JsonHelper.getInstance().fromJson(respStr, RespModel.class);
            if (model != null && model.status == HostService.Response.OK.status) {
                taskId = Long.parseLong(model.data);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "error call HostService.WlqqApiService OP_EXECUTE", e);
        }
        return taskId;
    }

    private SyncWlqqTaskRequester() {
    }

}
