package com.solnorix.admin.commons.callback;

/**
 * success tells whether data was loaded; data is null on failure.
 */
public class CallbackResult<T> {
    public final boolean success;
    public final T data;

    public CallbackResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
