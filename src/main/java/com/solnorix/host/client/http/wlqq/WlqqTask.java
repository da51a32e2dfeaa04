/*
 * Issues a plugin request through the host service and delivers the typed result asynchronously.
 * execute appends the plugin's identity to the params, sends the request via WlqqTaskRequester and
 * keeps the returned id for cancel. Each response body is parsed off the main thread in ParseTask.
 * Its onPostExecute, on the UI thread, calls onSuccess, onError or onFailure on whichever listener
 * is set at that moment, and passes the success msg to the message listener. A negative task id is
 * reported as an UNKNOWN_ERROR failure through ThreadUtil.post.
 */
package com.solnorix.host.client.http.wlqq;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solnorix.host.client.R;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult.Status;
import com.solnorix.host.client.model.ParseResult;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.sysnctask.AsyncTaskCompat;
import com.solnorix.json.JsonHelper;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ThreadUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WlqqTask<T> {
	public static final String API_URL_PLATFORM_DISPATCH = "/v2.0/mobile/dispatch.do";
	public static final String API_URL_PLATFORM_OLD_DISPATCH = "/v1.1/mobile/dispatch.do";

	private final String mHost;
	private final String mHostType;
	private final String mServiceApiUrl;
	private Map<String, Object> mParams;
	private final boolean mIsEncrypt;
	private final boolean mIsNewEncrypt;
	private final boolean mIsSecuredAction;
	private final String mDispatchApi;
	private final boolean mIsNoSessionApi;
	private final boolean mIsProxyEnabled;
	private boolean mIsSilent = false;
	private boolean mIsHttpCodeSilent;
	private boolean mIsErrorCodeSilent;
	private WlqqTaskListener<T> mListener;
	private final Type mType;
	/**
	 * An optional listener that receives the envelope msg after a successful result.
	 */
	private WlqqTaskMsgListener mMsgListener;
	private Map<String, String> mHeaders;
	/**
	 * The id returned by the requester, or -1 when the request failed. cancel uses it only when it
	 * is positive.
	 */
	private long mTaskId;
	private boolean mUseCompatibleMode;

	/**
	 * Written from ParseTask's background thread when a response msg carries a uuid. It stays "-1"
	 * otherwise.
	 */
	private String mUUID = "-1";

	public WlqqTask(String host, String hostType, String serviceApiUrl, Map<String, Object> params, boolean isEncrypt, boolean isSecuredAction, boolean isNewEncrypt, String dispatchApi, boolean isNoSessionApi, boolean isProxyEnabled, WlqqTaskListener<T> listener, Type type) {
		this.mHost = host;
		this.mHostType = hostType;
		this.mServiceApiUrl = serviceApiUrl;
		this.mParams = params;
		this.mIsEncrypt = isEncrypt;
		this.mIsNewEncrypt = isNewEncrypt;
		this.mIsSecuredAction = isSecuredAction;
		this.mDispatchApi = dispatchApi;
		this.mIsNoSessionApi = isNoSessionApi;
		this.mIsProxyEnabled = isProxyEnabled;
		this.mListener = listener;
		this.mType = type;
	}

	public void setHeaders(Map<String, String> headers) {
		this.mHeaders = headers;
	}

	public boolean isHttpCodeSilent() {
		return mIsHttpCodeSilent;
	}

	/**
	 * Note: 默认false
	 */
	public void setHttpCodeSilent(boolean httpCodeSilent) {
		mIsHttpCodeSilent = httpCodeSilent;
	}

	public boolean isErrorCodeSilent() {
		return mIsErrorCodeSilent;
	}

	/**
	 * Note: 默认false
	 */
	public void setErrorCodeSilent(boolean errorCodeSilent) {
		mIsErrorCodeSilent = errorCodeSilent;
	}

	@Deprecated
	public boolean isSilent() {
		return mIsSilent;
	}

	@Deprecated
	public void setSilent(boolean isSilent) {
		this.mIsSilent = isSilent;
	}

	public boolean isUseCompatibleMode() {
		return mUseCompatibleMode;
	}

	public void setUseCompatibleMode(boolean useCompatibleMode) {
		mUseCompatibleMode = useCompatibleMode;
	}

	public abstract String getPluginApplicationId();

	public abstract String getPluginVersionName();

	public abstract int getPluginVersionCode();

	public void execute() {
		// Each response body the host delivers starts its own ParseTask on the parallel executor,
		// so parsing does not run on the callback's thread.
		long taskId = WlqqTaskRequester.request(mHost, mHostType, mServiceApiUrl, appendCommonParams(mParams), mIsEncrypt, mIsSecuredAction, mIsNewEncrypt, mDispatchApi, mIsNoSessionApi, mIsProxyEnabled, mIsSilent, mIsHttpCodeSilent, mIsErrorCodeSilent, mHeaders, new WlqqTaskRequester.Callback() {
			@Override
			public void onData(String data) {
				AsyncTaskCompat.executeParallel(new ParseTask(), new String[]{data});
			}
		});
		mTaskId = taskId;
		// The failure is posted rather than called directly, so the listener is never invoked from
		// inside execute itself.
		if (taskId < 0) {
			ThreadUtil.post(new Runnable() {
				@Override
				public void run() {
					Status status = Status.UNKNOWN_ERROR;
					mListener.onFailure(status, getFailureMessage(status));
				}
			});
		}
	}

	/**
	 * 向请求参数中增加客户端插件信息
	 *
	 * @param params 请求参数
	 * @return 增加了客户端插件信息的请求参数
	 */
	private Map<String, Object> appendCommonParams(Map<String, Object> params) {
		// Builds a new map so the caller's params stay unchanged. The three plugin keys are put
		// last and override any caller keys of the same name.
		Map<String, Object> allParams;
		if (params == null) {
			allParams = new ArrayMap<>(3);
		} else {
			allParams = new ArrayMap<>(params.size() + 3);
			allParams.putAll(params);
		}

		allParams.put("_ppn_", getPluginApplicationId());
		allParams.put("_pvn_", getPluginVersionName());
		allParams.put("_pvc_", getPluginVersionCode());
		return allParams;
	}


	/**
	 * Does nothing before execute or after a failed request, because mTaskId is then 0 or -1.
	 */
	public void cancel() {
		if (mTaskId > 0) {
			WlqqTaskRequester.cancel(mTaskId);
		}
	}

	public String getUUID() {
		return mUUID;
	}

	/**
	 * 当请求失败，根据status获取对对应的提示语
	 *
	 * @param status 请求失败的结果
	 * @return 请求失败的提示语
	 */
	private String getFailureMessage(Status status) {

		// Messages come from string resources. UNKNOWN_ERROR and any status not listed below use
		// err_unknown_error.
		Context context = AppContext.getContext();

		int msgResId = R.string.err_unknown_error;

		switch (status) {
			case IO_ERROR:
				msgResId = R.string.err_cannot_connect_server;

				break;

			case JSON_ERROR:
				msgResId = R.string.err_internal_error;
				break;

			case TIMEOUT_ERROR:
				msgResId = R.string.err_connect_server_timeout_error;
				break;

			case INTERNAL_ERROR:
				msgResId = R.string.err_server_internal_error;
				break;

			case DNS_ERROR:
				msgResId = R.string.err_cannot_connect_server_dns_error;
				break;

		}

		return context.getString(msgResId);
	}

	/**
	 * As with any AsyncTask, parsing runs on a background thread and onPostExecute runs on the UI
	 * thread. mListener and mMsgListener are read only at delivery, so setting them after execute
	 * still takes effect.
	 */
	class ParseTask extends AsyncTask<String, Void, ParseResult<T>> {

		@Override
		protected ParseResult<T> doInBackground(String... args) {

			String httpData = args[0];

			LogUtil.d("request", "" + httpData);
			ParseResult<T> parseResult = new ParseResult<T>();

			RespModel respModel = JsonHelper.getInstance().fromJson(httpData, RespModel.class);
			if (respModel == null) {
				parseResult.mResult = 2;
				parseResult.mStatus = WlqqTaskResult.Status.JSON_ERROR;
				return parseResult;
			}
			// The contains check is only a filter. If msg is not a JSON object with a uuid string,
			// the exception is printed and the previous mUUID stays.
			if (!TextUtils.isEmpty(respModel.msg) && respModel.msg.contains("uuid")) {
				try {
					JSONObject msgJson = new JSONObject(respModel.msg);
					mUUID = msgJson.getString("uuid");
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			switch (respModel.status) {

				case 0:
					// Success keeps the envelope msg so that onPostExecute can hand it to the
					// message listener.
					parseResult.mSuccessMsg = respModel.msg;
					if (Void.class.equals(mType)) {
						parseResult.mResult = 0;
						parseResult.mObject = null;
					}
					else {
						T data = JsonHelper.getInstance().fromJson(respModel.data, mType);
						// Without compatible mode, data that deserializes to null becomes a
						// JSON_ERROR failure. With it, the result is a success with a null object.
						if (data == null && !isUseCompatibleMode()) {
							parseResult.mResult = 2;
							parseResult.mStatus = WlqqTaskResult.Status.JSON_ERROR;
						}
						else {
							parseResult.mResult = 0;
							parseResult.mObject = data;
						}
					}
					break;

				case 2:
					try {
						parseResult.mResult = 1;
						// Invalid JSON in msg downgrades the result from 1 to 2 with JSON_ERROR.
						// Missing keys give empty strings.
						JSONObject errorJson = new JSONObject(respModel.msg);
						parseResult.mErrorCode = errorJson.optString("errorCode");
						parseResult.mErrorMsg = errorJson.optString("errorMsg");
					}
					catch (JSONException e) {
						parseResult.mResult = 2;
						parseResult.mStatus = WlqqTaskResult.Status.JSON_ERROR;
					}
					break;

				case 3:
					parseResult.mResult = 2;
					try {
						// For example, msg "DNS_ERROR" yields that constant. An unknown name or a
						// null msg throws and becomes UNKNOWN_ERROR.
						parseResult.mStatus = WlqqTaskResult.Status.valueOf(respModel.msg);
					}
					catch (Exception e) {
						parseResult.mStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
					}
					break;

				default:
					parseResult.mResult = 2;
					parseResult.mStatus = WlqqTaskResult.Status.UNKNOWN_ERROR;
					break;

			}

			return parseResult;
		}

		@Override
		protected void onPostExecute(ParseResult<T> parseResult) {
			// mResult: 0 成功, 1 错误码, 2 失败
			switch (parseResult.mResult) {

				// onSuccess runs first, and only then does the message listener receive the msg.
				case 0:
					mListener.onSuccess(parseResult.mObject);
					if (mMsgListener != null) {
						mMsgListener.getMsg(parseResult.mSuccessMsg);
					}
					break;

				case 1:
					mListener.onError(parseResult.mErrorCode, parseResult.mErrorMsg);
					break;

				case 2:
					mListener.onFailure(parseResult.mStatus, getFailureMessage(parseResult.mStatus));
					break;

				default:
					break;
			}
		}
	}

	// ==== Accessors ====
	public WlqqTaskListener<T> getTaskListener() {
		return mListener;
	}

	public void setTaskListener(WlqqTaskListener<T> listener) {
		this.mListener = listener;
	}

	public Map<String, Object> getTaskParams() {
		return mParams;
	}

	public void setTaskParams(Map<String, Object> params) {
		this.mParams = params;
	}

	public WlqqTaskMsgListener getTaskMsgListener() {
		return mMsgListener;
	}

	public void setTaskMsgListener(WlqqTaskMsgListener msgListener) {
		this.mMsgListener = msgListener;
	}
}
