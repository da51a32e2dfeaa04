/*
 * A single-method callback that receives a CallbackResult when the work completes.
 */
package com.solnorix.admin.commons.callback;

public interface Callback<T> {

    void onCallback(CallbackResult<T> result);
}
