/*
 * Left and right button callbacks, each receiving the dialog and the clicked view.
 */
package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * dialog 左右按钮的点击回调
 */
public interface DialogButtonListener {
    void onLeftButtonClick(BaseDialog dialog, View v);

    void onRightButtonClick(BaseDialog dialog, View v);
}
