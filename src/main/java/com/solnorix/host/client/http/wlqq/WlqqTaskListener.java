/*
 * Receives one outcome: a response, a business error, or a failure status.
 */
package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskListener<T> {

    void onSuccess(T response);

    void onError(String errorCode, String errorMessage);

    void onFailure(WlqqTaskResult.Status status, String message);
}
