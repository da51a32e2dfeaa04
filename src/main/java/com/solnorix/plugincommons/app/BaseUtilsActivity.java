/*
 * Intermediate base between PluginInterceptActivity and the plugin's own activities.
 */
package com.solnorix.plugincommons.app;

import android.text.TextUtils;

import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.solnorix.toast.ToastManager;

/**
 * Adds toast helpers that go through the shared ToastManager.
 */
public abstract class BaseUtilsActivity extends PluginInterceptActivity {

    protected void showToast(CharSequence content) {
        // Null or empty text is dropped here, while the resource-id overload passes any id on
        // unchecked.
        if (!TextUtils.isEmpty(content))
            ToastManager.getInstance().showText(content);
    }

    protected void showToast(int resid) {
        ToastManager.getInstance().showResId(resid);
    }
}
