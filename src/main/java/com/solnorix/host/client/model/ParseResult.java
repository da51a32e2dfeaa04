package com.solnorix.host.client.model;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;

/**
 * A parsed response. mResult: 0 success (mObject, mSuccessMsg), 1 business error (mErrorCode,
 * mErrorMsg), 2 failure (mStatus).
 */
public class ParseResult<T> {
    public int mResult;
    public T mObject;
    public String mSuccessMsg;
    public String mErrorCode;
    public String mErrorMsg;
    public WlqqTaskResult.Status mStatus;
}
