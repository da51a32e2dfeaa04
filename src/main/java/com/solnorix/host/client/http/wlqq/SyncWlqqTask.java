/*
 * Issues a host-service request for a plugin and turns the returned JSON into a typed listener
 * callback. execute adds the plugin's identity to the params and hands everything to
 * SyncWlqqTaskRequester. The requester's callback runs onHttpData, which maps the response
 * envelope into a ParseResult, and the result is then routed to exactly one of onSuccess, onError
 * or onFailure. A negative task id from the requester is reported as an UNKNOWN_ERROR failure. The
 * header, silence and compatible-mode setters matter only if called before execute, because
 * execute reads those fields when it builds the request.
 */
package com.solnorix.host.client.http.wlqq;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult.Status;
import com.solnorix.host.client.model.ParseResult;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.json.JsonHelper;
import com.solnorix.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncWlqqTask<T> {
    public static final String API_URL_PLATFORM_DISPATCH = "/v2.0/mobile/dispatch.do";
    public static final String API_URL_PLATFORM_OLD_DISPATCH = "/v1.1/mobile/dispatch.do";


    /**
     * Holds "-1" until a response msg yields a uuid. A later msg that fails to parse leaves the
     * previous value in place.
     */
    private String mUUID = "-1";
    private final String mHost;
    private final String mHostType;
    private final String mServiceApiUrl;
    private final Map<String, Object> mParams;
    private final boolean mIsEncrypt;
    private final boolean mIsNewEncrypt;
    private final boolean mIsSecuredAction;
    private final String mDispatchApi;
    private final boolean mIsNoSessionApi;
    private final boolean mIsProxyEnabled;
    /**
     * The requester sends this as bit 0x20. The two finer-grained flags below are sent as 0x40 and
     * 0x80.
     */
    private boolean mIsSilent=false;
    private boolean mIsHttpCodeSilent;
    private boolean mIsErrorCodeSilent;
    private final WlqqTaskListener<T> mListener;
    /**
     * Target type for deserializing the response data. Void.class skips deserialization and
     * reports success with a null object.
     */
    private final Type mType;
    private Map<String, String> mHeaders;
    /**
     * When true, data that deserializes to null still counts as a success with a null object
     * instead of a JSON_ERROR failure.
     */
    private boolean mUseCompatibleMode;

    public SyncWlqqTask(String host, String hostType, String serviceApiUrl, Map<String, Object> params,
                    boolean isEncrypt, boolean isSecuredAction, boolean isNewEncrypt, String dispatchApi,
                    boolean isNoSessionApi, boolean isProxyEnabled, WlqqTaskListener<T> listener,
                    Type type) {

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

    public void execute(){
        // The params passed on are a new map with the plugin keys added, so the caller's mParams
        // map gets no new entries.
        long taskId = SyncWlqqTaskRequester.request(mHost, mHostType, mServiceApiUrl,
                appendCommonParams(mParams), mIsEncrypt, mIsSecuredAction, mIsNewEncrypt,
                mDispatchApi, mIsNoSessionApi, mIsProxyEnabled, mIsSilent, mIsHttpCodeSilent, mIsErrorCodeSilent,
                mHeaders, new SyncWlqqTaskRequester.Callback() {
                    @Override
                    public void onData(String jsonData) {
                        // The result code picks one listener method. A code outside 0 to 2 calls
                        // none, so the listener would hear nothing.
                        ParseResult<T> parseResult = onHttpData(jsonData);
                        // mResult: 0 成功, 1 错误码, 2 失败
                        switch (parseResult.mResult) {
                            case 0: {
                                mListener.onSuccess(parseResult.mObject);
                                break;
                            }
                            case 1: {
                                mListener.onError(parseResult.mErrorCode, parseResult.mErrorMsg);
                                break;
                            }
                            case 2: {
                                mListener.onFailure(parseResult.mStatus, getFailureMessage(parseResult.mStatus));
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });
        // The requester returns -1 whenever the host did not answer OK or a step threw. This
        // branch makes sure the listener still hears of that failure.
        if (taskId < 0) {
            Status status = Status.UNKNOWN_ERROR;
            mListener.onFailure(status, getFailureMessage(status));
        }
    }

    /**
     * 向请求参数中增加客户端插件信息
     *
     * @param params 请求参数
     * @return 增加了客户端插件信息的请求参数
     */
    private Map<String, Object> appendCommonParams(Map<String, Object> params) {
        // The plugin keys are written after putAll, so they overwrite any caller entries of the
        // same name. The capacity is the caller's size plus the three added keys; for example, 5
        // params give 8.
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
     * Maps the envelope status to a result. Status 0 is success with data. Status 2 is a server
     * error whose msg is a JSON object with errorCode and errorMsg. Status 3 is a failure whose
     * msg names a Status constant. Any other status is UNKNOWN_ERROR, and an envelope that does
     * not parse at all is a JSON_ERROR failure.
     */
    private ParseResult<T> onHttpData(String httpData) {

        LogUtil.d("request", "" + httpData);
        ParseResult<T> parseResult = new ParseResult<T>();

        RespModel respModel = JsonHelper.getInstance().fromJson(httpData, RespModel.class);
        if (respModel == null) {
            parseResult.mResult = 2;
            parseResult.mStatus = Status.JSON_ERROR;
            return parseResult;
        }
        // The contains check is only a cheap filter. msg must still be a JSON object with a uuid
        // string; otherwise the JSONException is printed and mUUID keeps its old value.
        if(!TextUtils.isEmpty(respModel.msg) && respModel.msg.contains("uuid")){
            try {
                JSONObject msgJson = new JSONObject(respModel.msg);
                mUUID = msgJson.getString("uuid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (respModel.status) {

            case 0:
                if (Void.class.equals(mType)) {
                    parseResult.mResult = 0;
                    parseResult.mObject = null;
                } else {
                    T data = JsonHelper.getInstance().fromJson(respModel.data, mType);
                    // A null result from deserializing data is treated as a parse failure unless
                    // compatible mode is on.
                    if (data == null && !isUseCompatibleMode()) {
                        parseResult.mResult = 2;
                        parseResult.mStatus = Status.JSON_ERROR;
                    } else {
                        parseResult.mResult = 0;
                        parseResult.mObject = data;
                    }
                }
                break;

            case 2:
                try {
                    parseResult.mResult = 1;
                    // If msg is not valid JSON, the result is downgraded from 1 to 2 with
                    // JSON_ERROR. Missing keys give empty strings through optString rather than
                    // failing.
                    JSONObject errorJson = new JSONObject(respModel.msg);
                    parseResult.mErrorCode = errorJson.optString("errorCode");
                    parseResult.mErrorMsg = errorJson.optString("errorMsg");
                } catch (JSONException e) {
                    parseResult.mResult = 2;
                    parseResult.mStatus = Status.JSON_ERROR;
                }
                break;

            case 3:
                parseResult.mResult = 2;
                try {
                    // For example, msg "TIMEOUT_ERROR" yields that constant. An unknown name or a
                    // null msg throws and falls to UNKNOWN_ERROR.
                    parseResult.mStatus = Status.valueOf(respModel.msg);
                } catch (Exception e) {
                    parseResult.mStatus = Status.UNKNOWN_ERROR;
                }
                break;

            default:
                parseResult.mResult = 2;
                parseResult.mStatus = Status.UNKNOWN_ERROR;
                break;

        }
        return parseResult;
    }
    
    public String getUUID(){
    	return mUUID;
    }

    /**
     * 当请求失败，根据status获取对对应的提示语
     *
     * @param status 请求失败的结果
     * @return 请求失败的提示语
     */
    private String getFailureMessage(Status status) {
        // The default text is used for UNKNOWN_ERROR and for any status not listed in the switch
        // below.
        String message = "运行异常，请稍后再试哟 (^_^)";
        switch (status) {
            case IO_ERROR:
                message = "当前网络无法连接服务器，请查看网络设置";
                break;
            case JSON_ERROR:
                message = "出现内部错误，请拨打我们的客服热线0000\u201300000000或稍后再试";
                break;
            case TIMEOUT_ERROR:
                message = "请求服务器超时，请稍后再试";
                break;
            case INTERNAL_ERROR:
                message = "服务器繁忙，请稍后再试";
                break;
            case DNS_ERROR:
                message = "DNS解析错误，请重新登录！";
                break;
        }
        return message;
    }

}
