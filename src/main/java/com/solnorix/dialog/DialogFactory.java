/*
 * Builds a ButtonDialog from a DialogParams model: button texts, text size, cancelable flag, close
 * button, title weight, colours and highlight are applied first, then bindParams applies custom
 * content, title, content, level and the listener. Throws IllegalArgumentException for a null
 * activity or null params.
 */
package com.solnorix.dialog;

import android.app.Activity;
import android.view.View;

import com.solnorix.dialog.listener.DialogButtonListener;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogParams;

/**
 * 生成dialog的工厂类
 */
public class DialogFactory {

    /**
     * 根据dialog参数模型初始化对话框，同时设置listener。
     */
    public static BaseDialog create(Activity activity, final DialogParams dialogParam, DialogListener dialogListener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为空");
        }

        // The dialog is fully inflated here, before the params are checked, so a null dialogParam
        // still constructs a dialog that is then discarded.
        ButtonDialog dialog = new ButtonDialog(activity, ResourceIds.StyleRes.Dialog_Style);

        if(dialogParam != null) {
            dialog.setLeftButtonText(dialogParam.leftBtnTxt);
            dialog.setRightButtonText(dialogParam.rightBtnTxt);
            dialog.setContentTextSize(dialogParam.mContentTextSize);
            dialog.setCancelable(dialogParam.isCancelable);
            dialog.setCloseButtonVisible(dialogParam.isShowCloseBtn());
            dialog.setTitleBold(dialogParam.isTitleBold());
            // A colour of 0 means unset and leaves the layout's colour in place.
            if (dialogParam.rightBtnClolr != 0)
                dialog.setRightButtonTextColor(dialogParam.rightBtnClolr);
            if (dialogParam.leftBtnColor != 0)
                dialog.setLeftButtonTextColor(dialogParam.leftBtnColor);
            // Runs after the custom colours, so a highlighted button's colour replaces them.
            dialog.highlightButton(dialogParam.getHighLightBtnPostion());
            // 设置样式
            bindParams(dialog, dialogParam, dialogListener);
        } else {
            throw new IllegalArgumentException("对话框基本参数信息不能为空");
        }
        return dialog;
    }

    private static void bindParams(BaseDialog dialog, DialogParams params, DialogButtonListener listener) {
        if (dialog == null) {
            return;
        }
        // 先判断是否有自定的布局(不包含button)
        if (params.customContentViewWithOutButton != null) {
            // If both custom views are set, setCustomContentView below removes every child, this
            // one included, so the full custom view wins.
            dialog.setCustomContentWithoutButton(params.customContentViewWithOutButton);
        }

        // 先判断是否有自定的布局
        if (params.customContentView != null) {
            dialog.setCustomContentView(params.customContentView);
        }
        // 判读是否显示标题
        if (params.isShowTitle()) {
            dialog.setTitleVisibility(View.VISIBLE);
        } else {
            dialog.setTitleVisibility(View.GONE);
        }
        // Title and content are set even when a custom view replaced them; the setters then update
        // detached views.
        dialog.setTitleText(params.title);
        dialog.setContentTextWithGravity(params.content,params.mContentGravity);
        dialog.setLevel(params.level);
        dialog.setButtonListener(listener);
        dialog.setContentTextSize(params.mContentTextSize);
    }
}
