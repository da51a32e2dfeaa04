package com.solnorix.plugincommons.app;

import android.text.TextUtils;

import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.solnorix.ui.toast.ToastUtil;

/**
 * Adds toast helpers that go through the ToastUtil singleton.
 */
public abstract class BaseUtilsActivity extends PluginInterceptActivity {

    protected void showToast(CharSequence content) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(content))
            ToastUtil.getInstance().show(content);
    }

    protected void showToast(int resid) {
        ToastUtil.getInstance().show(resid);
    }
}
