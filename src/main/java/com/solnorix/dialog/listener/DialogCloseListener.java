/*
 * Callback for the close button, receiving the clicked view.
 */
package com.solnorix.dialog.listener;

import android.view.View;

/**
 * dialog 关闭按钮的点击回调
 */
public interface DialogCloseListener {
    void onCloseClick(View v);
}
