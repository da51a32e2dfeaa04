/*
 * Process-wide singleton that shows text through a new CustomToast each time, hiding the one shown
 * by the previous call first.
 */
package com.solnorix.toast;

import android.widget.Toast;

import com.solnorix.utils.AppContext;

/**
 * Toast 管理
 */
public class ToastManager {
    private static final ToastManager instance = new ToastManager();

    private CustomToast currentToast;
    private CustomToast previousToast;
    private SafeToast cachedToast;

    /**
     * The one manager every screen's toast goes through.
     */
    public static ToastManager getInstance() {
        return instance;
    }

    public Toast showText(CharSequence text) {
        currentToast = new CustomToast(AppContext.getContext());
        currentToast.setText(text);

        if (previousToast != null) {
            previousToast.hide();
        }
        // From here on previousToast refers to the toast just shown, so the next call hides it.
        previousToast = currentToast;

        // 展示toast
        previousToast.show();

        // 返回一个已取消的原生Toast
        if (cachedToast == null) {
            cachedToast = new SafeToast(AppContext.getContext());
        }
        // The caller gets this cancelled SafeToast with no view, not the CustomToast on screen, so
        // calling show or cancel on the result has no effect on the visible message.
        cachedToast.cancel();
        return cachedToast;
    }

    public Toast showResId(int resId) {
        return showText(AppContext.getContext().getString(resId));
    }
}
