/*
 * Serializes a request into a JSON description and passes it to the host's WlqqApiService, as
 * operation 0 to start a task and operation 1 to cancel one. request copies params and headers
 * into nested JSON objects, packs the boolean options into a flag bitmask, and reads the task id
 * from the host's direct reply. The response body arrives through the HostService callback and is
 * forwarded to the caller's Callback.
 */
package com.solnorix.host.client.http.wlqq;

import com.solnorix.host.HostService;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.HostServiceClientUtil;
import com.solnorix.json.JsonHelper;
import com.solnorix.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

class WlqqTaskRequester {

	private static final String TAG = "WlqqTaskRequester";

	static interface Callback {
		public void onData(String data);
	}

	static long request(String host, String hostType, String serviceApiUrl, Map<String, Object> params,
						boolean isEncrypt, boolean isSecuredAction, boolean isNewEncrypt, String dispatchApi,
						boolean isNoSessionApi, boolean isProxyEnabled, boolean isSilent, boolean isHttpCodeSilent,
						boolean isErrorCodeSilent, Map<String, String> headers, final Callback callback) {
		// Remains -1 unless the reply has the OK status and numeric data. Every exception,
		// including a failing parseLong, is caught and logged, so the method then returns -1.
		long taskId = -1;

		try {
			JSONObject data = new JSONObject();
			data.put("host", host);
			data.put("hostType", hostType);
			data.put("serviceAPIUrl", serviceApiUrl);
			data.put("dispatchApi", dispatchApi);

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
			// For example, isSecuredAction and isNoSessionApi together give 0x04 | 0x08 = 0x0C,
			// that is 12.
			flags |= isSecuredAction ? 4 : 0;
			flags |= isEncrypt ? 1 : 0;
			flags |= isNewEncrypt ? 2 : 0;
			flags |= isNoSessionApi ? 0x8 : 0;
			flags |= isProxyEnabled ? 0x10 : 0;
			flags |= isSilent ? 0x20 : 0;
			flags |= isHttpCodeSilent ? 0x40 : 0;
			flags |= isErrorCodeSilent ? 0x80 : 0;
			data.put("flags", flags);
			String jsonString = data.toString();


			LogUtil.d(TAG, "send data=" + jsonString);

			// The callback logs each delivered body before passing it on, and WlqqTask turns each
			// one into its own ParseTask.
			String respStr = (String) HostServiceClientUtil.callHostService("WlqqApiService", 0, jsonString, new HostService.Callback() {
				@Override
				public void onData(String data) {
					LogUtil.d(TAG, "onData remote result data=" + data);
					callback.onData(data);
				}
			});

			LogUtil.d(TAG, "get remote result data=" + respStr);

			RespModel model = JsonHelper.getInstance().fromJson(respStr, RespModel.class);
			if (model != null && model.status == HostService.Response.OK.status) {
				taskId = Long.parseLong(model.data);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "error call HostService.WlqqApiService OP_EXECUTE", e);
		}
		return taskId;
	}

	/**
	 * Sends the id as a decimal string with no callback. Errors are only logged, so the caller
	 * gets no signal that the cancel failed.
	 */
	static void cancel(long taskId) {
		try {
			HostServiceClientUtil.callHostService("WlqqApiService", 1, String.valueOf(taskId), null);
		}
		catch (Exception e) {
			LogUtil.e(TAG, "error call HostService.WlqqApiService OP_CANCEL", e);
		}
	}

	private WlqqTaskRequester() {
	}

}
