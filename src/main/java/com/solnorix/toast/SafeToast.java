/*
 * Toast whose show and cancel catch any Throwable and log it as a warning instead of letting it
 * crash the app.
 */
package com.solnorix.toast;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 捕获Toast显示和取消时出现的异常，避免app运行中断；
 */
class SafeToast extends Toast {

    private static final String TAG = SafeToast.class.getSimpleName();

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // A toast with no view set returns here without showing anything.
        if (getView() == null) {
            return;
        }
        try {
            super.show();
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
    }

}
